// Stand-in for swipe-reveal-layout: remembers which recycled rows are open, by row id, across binds and saved state.
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ViewBinderHelper {

    private static final String KEY_OPEN_IDS = "swipe_reveal_open_ids";

    private final Set<String> mOpenIds = new HashSet<>();

    /** Ties the row view to this id and shows it open or closed as the id was last left. */
    public void bind(SwipeRevealLayout swipeLayout, String id) {
        swipeLayout.mBinder = this;
        swipeLayout.mBoundId = id;
        swipeLayout.setOpen(mOpenIds.contains(id));
    }

    public void saveStates(Bundle outState) {
        if (outState != null) {
            outState.putStringArrayList(KEY_OPEN_IDS, new ArrayList<>(mOpenIds));
        }
    }

    public void restoreStates(Bundle inState) {
        if (inState != null && inState.getStringArrayList(KEY_OPEN_IDS) != null) {
            mOpenIds.clear();
            mOpenIds.addAll(inState.getStringArrayList(KEY_OPEN_IDS));
        }
    }

    void onStateChanged(String id, boolean open) {
        if (open) {
            mOpenIds.add(id);
        } else {
            mOpenIds.remove(id);
        }
    }
}
