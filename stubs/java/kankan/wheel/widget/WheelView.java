// Stand-in for android-wheel: a vertical picker drawn in code; it shows the current item between two lines with its neighbours and moves item by item on a vertical drag.
package kankan.wheel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * A vertical picker that draws item text and two band lines on the Canvas; a drag moves
 * mScrollOffset, and each full row passed makes a neighbouring item current and tells every
 * changing listener. Unlike android-wheel, this stub shows no item views from the adapter and has
 * no cyclic mode.
 */
public class WheelView extends View {

    /** Rows shown: the current item and two neighbours on each side. */
    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final int mItemHeight;
    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem;
    /** How far, in px, the rows are drawn below their rest place (negative: above). */
    private float mScrollOffset;
    private float mLastY;
    private ValueAnimator mAnimator;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(density);
        mItemHeight = (int) (40 * density);
    }

    /** Shows these items; the current index is kept, pulled back to the last item if the new list is shorter. */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        if (mCurrentItem >= itemsCount()) {
            mCurrentItem = Math.max(0, itemsCount() - 1);
        }
        mScrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** An index outside the items is ignored. */
    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** With animated the rows roll from the old item to the new one. */
    public void setCurrentItem(int index, boolean animated) {
        if (index < 0 || index >= itemsCount() || index == mCurrentItem) {
            return;
        }
        int oldItem = mCurrentItem;
        stopAnimation();
        changeCurrentItem(index);
        if (animated) {
            mAnimator = ValueAnimator.ofFloat((index - oldItem) * mItemHeight, 0);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mScrollOffset = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < itemsCount(); i++) {
            textWidth = Math.max(textWidth, mTextPaint.measureText(mViewAdapter.getItemText(i).toString()));
        }
        int width = (int) textWidth + mItemHeight + getPaddingLeft() + getPaddingRight();
        int height = VISIBLE_ITEMS * mItemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int reach = VISIBLE_ITEMS / 2 + 1;
        for (int i = mCurrentItem - reach; i <= mCurrentItem + reach; i++) {
            if (i < 0 || i >= itemsCount()) {
                continue;
            }
            float itemCenter = centerY + (i - mCurrentItem) * mItemHeight + mScrollOffset;
            boolean inBand = Math.abs(itemCenter - centerY) < mItemHeight / 2f;
            mTextPaint.setColor(inBand ? 0xFF333333 : 0xFFAAAAAA);
            float baseline = itemCenter - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(mViewAdapter.getItemText(i).toString(), centerX, baseline, mTextPaint);
        }
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragBy(event.getY() - mLastY);
                mLastY = event.getY();
                return true;
            // On release the wheel snaps straight to the nearest item, with no momentum. In
            // android-wheel, a fling keeps the wheel scrolling for a while before it stops on an
            // item.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wheel settles on the item nearest the centre band.
                if (mScrollOffset > mItemHeight / 2f) {
                    changeCurrentItem(mCurrentItem - 1);
                } else if (mScrollOffset < -mItemHeight / 2f) {
                    changeCurrentItem(mCurrentItem + 1);
                }
                mScrollOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** Moves the rows with the finger; each full row passed makes the next item current. */
    private void dragBy(float dy) {
        mScrollOffset += dy;
        while (mScrollOffset >= mItemHeight && mCurrentItem > 0) {
            mScrollOffset -= mItemHeight;
            changeCurrentItem(mCurrentItem - 1);
        }
        while (mScrollOffset <= -mItemHeight && mCurrentItem < itemsCount() - 1) {
            mScrollOffset += mItemHeight;
            changeCurrentItem(mCurrentItem + 1);
        }
        // No pulling past the first or the last item.
        if (mCurrentItem == 0 && mScrollOffset > 0 || mCurrentItem == itemsCount() - 1 && mScrollOffset < 0) {
            mScrollOffset = 0;
        }
        invalidate();
    }

    private void changeCurrentItem(int index) {
        int oldItem = mCurrentItem;
        mCurrentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, oldItem, index);
        }
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mScrollOffset = 0;
    }

    private int itemsCount() {
        return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
    }
}
