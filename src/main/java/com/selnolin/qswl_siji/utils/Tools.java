/*
 * Small static helpers for toasts, two-part address text and converting Baidu coordinates to
 * GCJ-02.
 */
package com.selnolin.qswl_siji.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class Tools {

    public static void showToast(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * 省市区三级地址只显示两级：有区县时显示“市 区”，没有时显示“省 市”
     */
    public static String dealAds3To2(String province, String city, String district) {
        // Example: ("Guangdong", "Guangzhou", "") gives "Guangdong Guangzhou"; with district
        // "Tianhe" it gives "Guangzhou Tianhe".
        if (TextUtils.isEmpty(district)) {
            return province + " " + city;
        }
        return city + " " + district;
    }

    /**
     * 百度坐标(BD-09)转高德坐标(GCJ-02)，返回 {经度, 纬度}
     */
    public static double[] bdToGaoDe(double bdLat, double bdLng) {
        // Shifts the point, converts it to polar form, adjusts its radius and angle slightly, then
        // converts back. The arguments are latitude first, but the result is longitude first.
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = bdLng - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }
}
