// Stand-in for rollviewpager: told the real (unlooped) index of the banner page that was tapped.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
