// Stand-in for Umeng share (share service): a share that always succeeds; share() reports onStart then onResult on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    /**
     * Nothing is sent to any platform, and onError and onCancel are never called, whereas Umeng
     * opens the chosen app and reports what really happened there.
     */
    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                listener.onResult(target);
            }
        });
    }
}
