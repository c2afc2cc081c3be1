// Stand-in for rollviewpager: a row of dots, one per banner page, the current one in the focus color.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ColorPointHintView extends View {

    private final int mFocusColor;
    private final int mNormalColor;
    private final int mDotSize;
    private final int mGap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mCurrent;

    /** dotSize is the dot diameter in dp; 0 takes 6 dp. */
    public ColorPointHintView(Context context, int focusColor, int normalColor, int dotSize) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mFocusColor = focusColor;
        mNormalColor = normalColor;
        mDotSize = (int) ((dotSize > 0 ? dotSize : 6) * density + 0.5f);
        mGap = mDotSize;
    }

    /** Called by RollPagerView with the number of real pages. */
    public void setCount(int count) {
        mCount = count;
        requestLayout();
        invalidate();
    }

    /** Called by RollPagerView with the real index of the shown page. */
    public void setCurrent(int current) {
        mCurrent = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mCount > 0 ? mCount * mDotSize + (mCount - 1) * mGap : 0;
        setMeasuredDimension(width, mDotSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = mDotSize / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? mFocusColor : mNormalColor);
            canvas.drawCircle(radius + i * (mDotSize + mGap), radius, radius, mPaint);
        }
    }
}
