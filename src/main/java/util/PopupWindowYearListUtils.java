/*
 * Shows a full-screen popup with one wheel, which lists strings from Const chosen by type. Type 1
 * lists goods types and type 2 lists car types. Type 11 lists car types without "不限", and any
 * other type lists car lengths, with type 10 also dropping "不限" and "其他". Confirm passes the
 * selected string to doWork, a click on the title calls doBack, and cancel only closes the window.
 * The same list backs the adapter and the confirm lookup, so the wheel index maps straight back to
 * its entry.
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
import com.selnolin.qswl_siji.share.Const;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class PopupWindowYearListUtils {
    private static int firstyear = 100;

    public interface PopupYearWindowCallBack {
        void doWork(String str);

        void doBack();

    }

    /**
     * type picks both the list shown and the list read on confirm; the two if-chains in this
     * method have to stay in step, or the confirmed string will not match the one on screen.
     */
    public static void showYearPopWindow(final Context context, final int type,
                                         final PopupYearWindowCallBack popupWindowCallBack) {
        final View view = LayoutInflater.from(context).inflate(R.layout.pop_list_edit, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        final WheelView wv_year = (WheelView) view.findViewById(R.id.wv_list_popu);
        // Copies: the removals below are for this picker only.
        final List<String> carType = new ArrayList<>(Const.str_CarType);
        final List<String> carLength = new ArrayList<>(Const.str_CarLength);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_list_popu_title);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_list_popu_sure);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_list_popu_cancle);
        // The title acts as a back control: it closes the window and hands control back through
        // doBack instead of reporting a value.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindowCallBack.doBack();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup runs at click time, so for types 10 and 11 it reads the lists after
                // the removals below have run.
                popupWindow.dismiss();
                String typeStr;
                if (type == 1) {
                    typeStr = Const.str_GoodsType.get(wv_year.getCurrentItem());
                } else if (type == 2) {
                    typeStr = Const.str_CarType.get(wv_year.getCurrentItem());
                } else if (type == 11) {
                    typeStr = carType.get(wv_year.getCurrentItem());
                } else {
                    typeStr = carLength.get(wv_year.getCurrentItem());
                }

                popupWindowCallBack.doWork(typeStr);
            }
        });
        // Only type 10 trims lengths; other types that reach the final else show the full copied
        // list.
        if (type == 10 && carLength.size() != 0) {
            if (carLength.contains("不限")) {
                carLength.remove("不限");
            }
            if (carLength.contains("其他")) {
                carLength.remove("其他");
            }
        }
        // Only type 11 shows the trimmed car-type copy; type 2 reads Const.str_CarType directly,
        // with "不限" still in it.
        if (type == 11 && carType.size() != 0) {
            if (carType.contains("不限")) {
                carType.remove("不限");
            }
        }

        if (type == 1) {
            wv_year.setViewAdapter(new ArrayWheelAdapter<>(
                    context, Const.str_GoodsType.toArray(new String[Const.str_GoodsType.size()])));
        } else if (type == 2) {
            wv_year.setViewAdapter(new ArrayWheelAdapter<>(
                    context, Const.str_CarType.toArray(new String[Const.str_CarType.size()])));
        } else if (type == 11) {
            wv_year.setViewAdapter(new ArrayWheelAdapter<>(
                    context, carType.toArray(new String[carType.size()])));
        } else {
            wv_year.setViewAdapter(new ArrayWheelAdapter<>(
                    context, carLength.toArray(new String[carLength.size()])));
        }

        popupWindow.setTouchable(true);
        // A background drawable with no bitmap is set so that touches outside the window can close
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
                (Bitmap) null));
        popupWindow.setFocusable(true); // 使其聚焦
        popupWindow.setOutsideTouchable(true); // 设置允许在外点击消失
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.update();
    }

}
