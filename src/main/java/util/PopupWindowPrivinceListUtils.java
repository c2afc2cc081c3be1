/*
 * Shows a full-screen popup with three linked wheels for province, city and district, built from a
 * region JSON array. The singleton caches that array after the first successful read. Each
 * province object carries id, name and a city array, and each city carries id, name and an area
 * array. Changing the province rebuilds the city and district wheels, and changing the city
 * rebuilds the district wheel. Confirming stores the chosen names and ids in Const fields before
 * passing them to the callback.
 */
package util;

import android.app.Activity;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 省、市、区三级联动选择（数据在 assets/region.json）。
 * type 2 时区县列表最前面多一项“不限”，它的 id 为 "1"，表示整个城市。
 */
public class PopupWindowPrivinceListUtils {
    private static PopupWindowPrivinceListUtils popupWindowPrivinceListUtils;

    /**
     * Stays null after a failed read, so the next call tries the asset again.
     */
    private JSONArray provinces;

    /**
     * Synchronized lazy creation of one shared instance, which lets the region data be read only
     * once.
     */
    public static synchronized PopupWindowPrivinceListUtils getInstance() {
        if (popupWindowPrivinceListUtils == null) {
            popupWindowPrivinceListUtils = new PopupWindowPrivinceListUtils();
        }
        return popupWindowPrivinceListUtils;
    }

    public void showYearPopWindow(final Context context, final int type, final PopupYearWindowCallBack popupWindowCallBack) {
        if (provinces == null) {
            provinces = readRegion(context);
            if (provinces == null) {
                CommonUtil.showToask(context, "地区数据读取失败");
                return;
            }
        }

        View view = LayoutInflater.from(context).inflate(R.layout.pop_privince, null);
        // The last argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        final WheelView wv_province = (WheelView) view.findViewById(R.id.wv_province);
        final WheelView wv_city = (WheelView) view.findViewById(R.id.wv_city);
        final WheelView wv_district = (WheelView) view.findViewById(R.id.wv_district);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_privince_sure);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_privince_cancle);

        // Starts on the first province; showCities also resets the city wheel and fills the
        // district wheel for its first city.
        wv_province.setViewAdapter(new ArrayWheelAdapter<String>(context, names(provinces)));
        wv_province.setCurrentItem(0);
        showCities(context, wv_city, wv_district, 0, type);

        wv_province.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                showCities(context, wv_city, wv_district, newValue, type);
            }
        });
        wv_city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Uses the province wheel's current item to find which city array the new index
                // belongs to.
                showDistricts(context, wv_district, getCities(wv_province.getCurrentItem()).optJSONObject(newValue), type);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The popup is dismissed before the callback runs, on both cancel and confirm.
                popupWindowCallBack.doBack();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                JSONObject province = provinces.optJSONObject(wv_province.getCurrentItem());
                JSONObject city = getCities(wv_province.getCurrentItem()).optJSONObject(wv_city.getCurrentItem());
                // The district list is rebuilt with the same type so the wheel indexes line up
                // with it. For type 2, index 0 is the added 不限 entry with id "1", and index 2 is
                // the city's second area.
                JSONArray districts = getDistricts(city, type);
                JSONObject district = districts.optJSONObject(wv_district.getCurrentItem());

                // These Const fields are written before doWork, so they hold the last confirmed
                // choice even after the popup closes.
                Const.ShengName = province.optString("name");
                Const.pCode = province.optString("id");
                Const.ShiName = city.optString("name");
                Const.cCode = city.optString("id");
                Const.QuName = district.optString("name");
                Const.aCode = district.optString("id");
                popupWindowCallBack.doWork(Const.ShengName, Const.pCode, Const.ShiName, Const.cCode, Const.QuName, Const.aCode);
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Anchors to the Activity's decor view when possible; showAtLocation uses the anchor for
        // its window token, and the zero offsets place the popup at the top-left.
        View parent = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : view;
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.update();
    }

    private void showCities(Context context, WheelView wv_city, WheelView wv_district, int provinceIndex, int type) {
        JSONArray cities = getCities(provinceIndex);
        wv_city.setViewAdapter(new ArrayWheelAdapter<String>(context, names(cities)));
        // Resetting to 0 keeps the city index inside the new, possibly shorter, list.
        wv_city.setCurrentItem(0);
        showDistricts(context, wv_district, cities.optJSONObject(0), type);
    }

    private void showDistricts(Context context, WheelView wv_district, JSONObject city, int type) {
        wv_district.setViewAdapter(new ArrayWheelAdapter<String>(context, names(getDistricts(city, type))));
        // Same reset for districts, since the new city may have fewer areas.
        wv_district.setCurrentItem(0);
    }

    private JSONArray getCities(int provinceIndex) {
        // Each province's cities are read from its "city" array.
        return provinces.optJSONObject(provinceIndex).optJSONArray("city");
    }

    private JSONArray getDistricts(JSONObject city, int type) {
        // A fresh array on each call, so the added 不限 entry never accumulates.
        JSONArray districts = new JSONArray();
        try {
            if (type == 2) {
                districts.put(new JSONObject().put("id", "1").put("name", "不限"));
            }
            // A null city, or one with no "area" array, gives only the 不限 entry for type 2 and an
            // empty list otherwise.
            JSONArray area = city == null ? null : city.optJSONArray("area");
            for (int i = 0; area != null && i < area.length(); i++) {
                districts.put(area.getJSONObject(i));
            }
        } catch (Exception e) {
            // A JSON error stops the copy and returns what was gathered so far.
            e.printStackTrace();
        }
        return districts;
    }

    private String[] names(JSONArray array) {
        String[] names = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            // One wheel label per object, taken from its "name" field.
            names[i] = array.optJSONObject(i).optString("name");
        }
        return names;
    }

    private JSONArray readRegion(Context context) {
        try {
            InputStream in = context.getAssets().open("region.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // Decoding only after all bytes are read avoids splitting a multi-byte UTF-8 character
            // across buffer reads.
            return new JSONArray(out.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or parse error gives null, which showYearPopWindow reports with a toast.
            return null;
        }
    }

    /**
     * doWork 收到省、市、区的名称和 id；点取消时调用 doBack
     */
    public interface PopupYearWindowCallBack {
        /**
         * Receives the same values just written to the Const fields.
         */
        void doWork(String pName, String pId, String sName, String sId, String qName, String qId);

        void doBack();
    }
}
