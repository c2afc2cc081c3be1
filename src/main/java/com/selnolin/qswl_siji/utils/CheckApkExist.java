/*
 * Checks whether an app is installed by asking PackageManager for its ApplicationInfo; an empty
 * package name and a NameNotFoundException both give false.
 */
package com.selnolin.qswl_siji.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 判断手机上是否安装了某个应用
 */
public class CheckApkExist {

    public static boolean checkApkExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
