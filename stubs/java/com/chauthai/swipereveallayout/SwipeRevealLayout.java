// Stand-in for swipe-reveal-layout: a row whose top (last) child slides left by drag to uncover the first child at its right edge.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    private final int mTouchSlop;
    private boolean mOpen;
    private float mDownX;
    private float mDownY;
    private float mDownTranslation;
    /** Set by ViewBinderHelper.bind: told when a drag opens or closes this row. */
    ViewBinderHelper mBinder;
    String mBoundId;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Opens or closes the row at once, without telling the binder. */
    void setOpen(boolean open) {
        mOpen = open;
        View main = mainView();
        if (main != null) {
            main.setTranslationX(open ? -revealWidth() : 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the right edge is laid out here, whereas the library also supports other drag edges
        // set through attributes.
        View secondary = secondaryView();
        if (secondary != null) {
            int width = secondary.getMeasuredWidth();
            int parentRight = right - left - getPaddingRight();
            secondary.layout(parentRight - width, secondary.getTop(), parentRight, secondary.getBottom());
        }
        setOpen(mOpen);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (secondaryView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownTranslation = mainView().getTranslationX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View main = mainView();
        if (secondaryView() == null) {
            return false;
        }
        int revealWidth = revealWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownTranslation = main.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float translation = mDownTranslation + ev.getX() - mDownX;
                main.setTranslationX(Math.max(-revealWidth, Math.min(0, translation)));
                return true;
            // On release the row snaps at once past half the reveal width, without the settle
            // animation or fling velocity that the library's drag handling uses.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean open = main.getTranslationX() < -revealWidth / 2f;
                setOpen(open);
                if (mBinder != null) {
                    mBinder.onStateChanged(mBoundId, open);
                }
                return true;
            default:
                return true;
        }
    }

    private View mainView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View secondaryView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int revealWidth() {
        View secondary = secondaryView();
        return secondary == null ? 0 : secondary.getWidth();
    }
}
