/*
 * Decides, for each touch gesture, whether the pull-to-refresh container takes the stream or
 * leaves it to a horizontally scrolling child. A gesture whose first judged move is mostly
 * sideways goes to the child until it ends. A clear downward drag near the top is claimed early.
 */
package com.selnolin.qswl_siji.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Set when a gesture's first judged move is mostly horizontal; while set, every later move is
     * declined, and DOWN, UP and CANCEL clear it.
     */
    private boolean mIsVpDragger;
    private float startY;
    private float startX;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsVpDragger) {
                    float endY = ev.getY();
                    float endX = ev.getX();
                    float distanceX = Math.abs(endX - startX);
                    float distanceY = Math.abs(endY - startY);

                    // 如果X轴位移大于Y轴，则不拦截，把事件留给ViewPager
                    if (distanceX > distanceY) {
                        mIsVpDragger = true;
                        return false;
                    } else if (startY < 400 && endY - startY > 50 && !canChildScrollUp() && !isRefreshing()) {
                        return true;
                    }
                } else {
                    return false;
                }
                break;
        }

        // Cases not decided above, such as a vertical move below these thresholds, fall through to
        // the stock pull-to-refresh logic.
        return super.onInterceptTouchEvent(ev);
    }
}
