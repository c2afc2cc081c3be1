// Stand-in for Umeng share (share service): an image to share, from a bitmap or a resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public enum CompressStyle {
        QUALITY
    }

    public CompressStyle compressStyle;

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, int resourceId) {
    }
}
