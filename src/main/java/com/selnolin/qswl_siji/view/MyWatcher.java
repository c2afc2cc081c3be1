/*
 * Each afterTextChanged pass corrects at most one problem. Because editing the Editable triggers
 * the watcher again, later passes handle whatever remains.
 */
package com.selnolin.qswl_siji.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 金额输入：整数部分最多 intDigits 位，小数部分最多 decimalDigits 位
 */
public class MyWatcher implements TextWatcher {
    private int intDigits;
    private int decimalDigits;

    public MyWatcher(int intDigits, int decimalDigits) {
        this.intDigits = intDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // Examples with 3 integer and 2 decimal digits: ".5" becomes "0.5"; "12345" becomes "123";
        // "1.2.3" becomes "1.2"; "12345.6" becomes "123.6"; "1.234" becomes "1.23".
        if (dot == 0) {
            s.insert(0, "0");
        } else if (dot < 0) {
            if (text.length() > intDigits) {
                s.delete(intDigits, text.length());
            }
        } else if (text.indexOf('.', dot + 1) > 0) {
            s.delete(text.indexOf('.', dot + 1), text.length());
        } else if (dot > intDigits) {
            s.delete(intDigits, dot);
        } else if (text.length() - dot - 1 > decimalDigits) {
            s.delete(dot + 1 + decimalDigits, text.length());
        }
    }
}
