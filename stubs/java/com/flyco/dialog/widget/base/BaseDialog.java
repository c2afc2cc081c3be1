// Stand-in for FlycoDialog_Lib: a Dialog whose content comes from onCreateView(), centred at a share of the screen width.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    private float mWidthScale = 1f;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    /** Builds the dialog's content view; called once when the dialog is first shown. */
    public abstract View onCreateView();

    /** Wires the views built by onCreateView(); called right after them, before the dialog appears. */
    public abstract void setUiBeforShow();

    /** Sets the window width to this share (0..1) of the screen width. */
    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        applyWidth();
        return (T) this;
    }

    protected int dp2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A clear window lets the rounded background of the content show its corners.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(onCreateView());
        applyWidth();
        setUiBeforShow();
    }

    private void applyWidth() {
        Window window = getWindow();
        if (window != null) {
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            window.setLayout((int) (screenWidth * mWidthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
