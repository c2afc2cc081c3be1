// Stand-in for FlycoDialog_Lib: the same content dialog, full width and anchored to the bottom of the screen.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {

    public BottomBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
