/*
 * Shows a full-screen popup with five wheels (year, month, day, hour and minute), preset to the
 * current time, and passes the picked values to a callback when the confirm view is clicked. The
 * year wheel covers the current year and the ten after it, so each year is its wheel index plus
 * the current year. Listeners on the year and month wheels swap the day wheel between 28, 29, 30
 * and 31 entries, using the month and the leap-year rule. They also move the selected day back
 * when it would fall past the new end of the month.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnolin.qswl_siji.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class PopupWindowUtils {

    /**
     * Receives the picked values, with month and day counted from 1, hour and minute from 0.
     */
    public interface PopupWindowCallBack {
        void doWork(int Y, int M, int D, int H, int m);
    }

    /**
     * Builds the wheels, wires the listeners and shows the window at once; nothing is returned,
     * and the only way a result comes back is through callBack on confirm.
     */
    public static void showDatePopWindow(final Context context, final PopupWindowCallBack callBack) {
        final View view = LayoutInflater.from(context).inflate(R.layout.pop_selectshifen_time, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        final WheelView wv_year = (WheelView) view.findViewById(R.id.id_year);
        final WheelView wv_month = (WheelView) view.findViewById(R.id.id_month);
        final WheelView wv_day = (WheelView) view.findViewById(R.id.id_day);
        final WheelView wv_shi = (WheelView) view.findViewById(R.id.id_shi);
        final WheelView wv_fen = (WheelView) view.findViewById(R.id.id_fen);

        // 获取当前时间，默认显示当前时间
        Calendar calendar = Calendar.getInstance();
        // Final because the confirm handler and the year-change listener both add it to a wheel
        // index to turn that index back into a year.
        final int year_now = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so this value is already the month wheel's index for the
        // current month.
        int month_now = calendar.get(Calendar.MONTH);
        int day_now = calendar.get(Calendar.DAY_OF_MONTH);
        int shi_now = calendar.get(Calendar.HOUR_OF_DAY);
        int fen_now = calendar.get(Calendar.MINUTE);

        TextView tv_ok = (TextView) view.findViewById(R.id.tv_time_popu_sure);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The year adapter starts at year_now, so index 0 is the current year and index 3
                // is three years on.
                int year = wv_year.getCurrentItem() + year_now;
                // Month and day adapters start at 1, so index 0 means the 1st month or the 1st
                // day.
                int month = wv_month.getCurrentItem() + 1;
                int day = wv_day.getCurrentItem() + 1;
                // The hour and minute adapters start at 0, so the index is the hour or minute.
                int hour = wv_shi.getCurrentItem();
                int minute = wv_fen.getCurrentItem();
                callBack.doWork(year, month, day, hour,minute);
            }
        });

        // Both ends are included, giving 11 year entries.
        wv_year.setViewAdapter(new NumericWheelAdapter(context, year_now, year_now + 10));
        wv_month.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
        wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
        wv_shi.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
        wv_fen.setViewAdapter(new NumericWheelAdapter(context, 0, 59));

        // Index 0 selects the current year; the other wheels take the current date and time, with
        // the day shifted down by one into its 0-based index.
        wv_year.setCurrentItem(0);
        wv_month.setCurrentItem(month_now);
        wv_day.setCurrentItem(day_now - 1);
        wv_shi.setCurrentItem(shi_now);
        wv_fen.setCurrentItem(fen_now);

        // Months are kept as strings, so the listeners compare String.valueOf(index + 1) against
        // these lists.
        final List<String> list_big = Arrays.asList(new String[]{"1", "3", "5", "7", "8", "10", "12"});
        final List<String> list_little = Arrays.asList(new String[]{"4", "6", "9", "11"});

        OnWheelChangedListener listener = new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 判断月份，大月31天；小月30天；2月闰年29天，非闰年28天
                if (wheel == wv_year) {
                    // Only the year wheel's new index arrives here, so the month is read from the
                    // month wheel to decide the length.
                    int year_num = newValue + year_now;
                    // 判断大小月月份和闰平年
                    if (list_big
                            .contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                        wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
                    } else if (list_little.contains(String.valueOf(wv_month
                            .getCurrentItem() + 1))) {
                        wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30));
                    } else {
                        // Leap when divisible by 4 but not by 100, or divisible by 400: 2000 gets
                        // 29 days, 1900 gets 28.
                        if ((year_num % 4 == 0 && year_num % 100 != 0)
                                || year_num % 400 == 0) {
                            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 29));
                        } else {
                            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 28));
                            // Leaving a leap February on day 29 would point past the 28-entry
                            // adapter, so the selection moves to index 27, which is day 28.
                            if (wv_day.getCurrentItem() + 1 == 29) {
                                wv_day.setCurrentItem(27, true);
                            }
                        }
                    }
                }
            }
        };
        wv_year.addChangingListener(listener);

        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == wv_month) {
                    // 判断月份，大月31天；小月30天；2月闰年29天，非闰年28天
                    int month_num = newValue + 1;
                    if (list_big.contains(month_num + "")) {
                        wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
                    } else if (list_little.contains(month_num + "")) {
                        wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30));
                        // Going from a 31-day month to a 30-day one while on day 31 moves the
                        // selection to index 29, which is day 30.
                        if (wv_day.getCurrentItem() + 1 == 31) {
                            wv_day.setCurrentItem(29, true);
                        }
                    } else {
                        // The year comes from the year wheel's index plus year_now, the same leap
                        // rule as in the year listener.
                        if (
                                ((wv_year.getCurrentItem() + year_now) % 4 == 0 &&
                                        (wv_year.getCurrentItem() + year_now) % 100 != 0)
                                        || (wv_year.getCurrentItem() + year_now) % 400 == 0
                                ) {
                            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 29));
                            // In a leap February, day 30 or 31 is pulled back to index 28, which
                            // is day 29.
                            if (wv_day.getCurrentItem() + 1 == 30) {
                                wv_day.setCurrentItem(28, true);
                            }
                            if (wv_day.getCurrentItem() + 1 == 31) {
                                wv_day.setCurrentItem(28, true);
                            }
                        } else {
                            // In a common February, any of days 29 to 31 is pulled back to index
                            // 27, which is day 28.
                            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 28));
                            if (wv_day.getCurrentItem() + 1 == 29) {
                                wv_day.setCurrentItem(27, true);
                            }
                            if (wv_day.getCurrentItem() + 1 == 30) {
                                wv_day.setCurrentItem(27, true);
                            }
                            if (wv_day.getCurrentItem() + 1 == 31) {
                                wv_day.setCurrentItem(27, true);
                            }
                        }
                    }
                }
            }
        };
        wv_month.addChangingListener(wheelListener_month);
        popupWindow.setTouchable(true);
        // A background drawable must be set for outside touches to close the window on older
        // Android versions; one with no bitmap leaves nothing visible.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
                (Bitmap) null));
        popupWindow.setFocusable(true); // 使其聚焦
        popupWindow.setOutsideTouchable(true); // 设置允许在外点击消失
        // The view is MATCH_PARENT in both directions, so placing it at 0,0 with no gravity makes
        // it cover the whole window.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.update();
    }
}
