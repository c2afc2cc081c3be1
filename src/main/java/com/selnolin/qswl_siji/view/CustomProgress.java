/*
 * Builds a loading dialog entirely in code, as a horizontal row of a spinner and a message, and
 * shows it before returning it. The caller keeps the returned dialog and must dismiss it.
 */
package com.selnolin.qswl_siji.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import util.CommonUtil;

/**
 * 加载中对话框：转圈加一行文字
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context) {
        super(context);
    }

    /**
     * 创建并显示加载框；cancelListener 为 null 时不能按返回键取消
     */
    public static CustomProgress setDialog(Context context, String message, DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16dp converted to pixels, used around the row and between the spinner and the text.
        int padding = CommonUtil.dip2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.parseColor("#cc000000"));

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        TextView tv_Message = new TextView(context);
        tv_Message.setTextColor(Color.WHITE);
        tv_Message.setPadding(padding, 0, 0, 0);
        // An empty or null message leaves the text view blank but still in the row.
        if (!TextUtils.isEmpty(message)) {
            tv_Message.setText(message);
        }
        layout.addView(tv_Message);

        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // A transparent window background keeps the dialog frame from showing around the row's
            // own colored background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // setCancelable ties the back key to whether a listener was passed; touches outside never
        // cancel.
        dialog.setCancelable(cancelListener != null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
