/*
 * Shows a full-screen popup with a year wheel covering the 21 years from twenty years ago up to
 * the current year. It reports the chosen year, or a cancel, through a callback. The views, range
 * and listeners are all built anew inside the single static method on each call.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class PopupWindowOnlyYearUtils {
    // default values


    private static int firstyear = 100;

    public static void showYearPopWindow(final Context context, PopupYearWindowCallBack popupWindowCallBack) {
        final PopupYearWindowCallBack callBack = popupWindowCallBack;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_list_edit, null);
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT, true);
        final WheelView wv_year = (WheelView) view.findViewById(R.id.wv_list_popu);
        Calendar calendar = Calendar.getInstance();
        final int year_now = calendar.get(Calendar.YEAR);

        TextView view1 = (TextView) view.findViewById(R.id.tv_list_popu_title);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_list_popu_sure);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_list_popu_cancle);
        wv_year.setViewAdapter(new NumericWheelAdapter(context, year_now - 20, year_now));
        // Evaluates to 20, the last of the 21 entries, so the wheel opens on the current year.
        wv_year.setCurrentItem(year_now - (year_now - 20));

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup and calls doBack; confirm never calls doBack.
                popupWindow.dismiss();
                callBack.doBack() ;
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Maps the wheel index back to a year; index 0 gives year_now - 20 and index 5
                // gives year_now - 15.
                int year = wv_year.getCurrentItem() + (year_now - 20);
                callBack.doWork(year);

            }
        });

        popupWindow.setTouchable(true);
        // A background drawable is set so that outside-touch dismissal works; that path calls
        // neither callback method.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.update();
    }


    public interface PopupYearWindowCallBack {
        void doWork(int free);

        void doBack() ;
    }
}
