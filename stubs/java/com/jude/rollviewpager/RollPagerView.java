// Stand-in for rollviewpager: a banner holding a looping ViewPager that auto-plays, reports taps and shows page dots.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends RelativeLayout {

    /** Time each page stays before auto-play moves on. */
    private static final long PLAY_DELAY = 3000;

    private final PagerView mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector mTapDetector;
    private PagerAdapter mAdapter;
    private ColorPointHintView mHintView;
    private OnItemClickListener mOnItemClickListener;

    private final Runnable mPlayNext = new Runnable() {
        @Override
        public void run() {
            if (realCount() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                schedulePlay();
            }
        }
    };

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }
    };

    /**
     * The layout attributes reach only RelativeLayout, so rollviewpager's own attributes, such as
     * the play delay, have no effect here and the delay stays fixed at PLAY_DELAY.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new PagerView(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHint();
            }
        });
        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int realCount = realCount();
                if (mOnItemClickListener != null && realCount > 0) {
                    mOnItemClickListener.onItemClick(mViewPager.getCurrentItem() % realCount);
                }
                return false;
            }
        });
    }

    /** Shows the adapter's pages, starting on the first real page, and starts auto-play. */
    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(mDataObserver);
        onDataChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Replaces the dots shown at the bottom centre. */
    public void setHintView(ColorPointHintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = hintView;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(hintView, params);
        updateHint();
    }

    /** Stops auto-play until the data changes or the banner is touched or attached again. */
    public void pause() {
        mHandler.removeCallbacks(mPlayNext);
    }

    /** From now on the pages no longer follow the finger; taps are still reported. */
    public void stopViewPagerScroll() {
        mViewPager.scrollable = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mTapDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mPlayNext);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedulePlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedulePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mPlayNext);
        super.onDetachedFromWindow();
    }

    private void onDataChanged() {
        int count = mAdapter.getCount();
        int realCount = realCount();
        if (count > 0) {
            // The middle copy of the first page, so the loop can go either way.
            int half = count / 2;
            mViewPager.setCurrentItem(half - half % realCount, false);
        }
        updateHint();
        schedulePlay();
    }

    private void schedulePlay() {
        mHandler.removeCallbacks(mPlayNext);
        if (realCount() > 1 && ViewCompat.isAttachedToWindow(this)) {
            mHandler.postDelayed(mPlayNext, PLAY_DELAY);
        }
    }

    private void updateHint() {
        if (mHintView != null) {
            int realCount = realCount();
            mHintView.setCount(realCount);
            mHintView.setCurrent(realCount > 0 ? mViewPager.getCurrentItem() % realCount : 0);
        }
    }

    private int realCount() {
        if (mAdapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) mAdapter).getRealCount();
        }
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /** The inner pager; it ignores drags once scrolling is stopped. */
    private static class PagerView extends ViewPager {
        boolean scrollable = true;

        PagerView(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        /** Once stopped it still takes the touch, so a tap on a plain page reaches the tap detector. */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return !scrollable || super.onTouchEvent(ev);
        }
    }
}
