/*
 * Tracks open activities in one lazily created shared instance, so a screen can close every other
 * one.
 */
package com.selnolin.qswl_siji.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 记录打开着的页面，BaseActivity 创建时入栈、销毁时出栈
 */
public class ActivityStack {
    private static ActivityStack instance;
    private Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * Synchronized, so two threads calling at once can't create two instances.
     */
    public static synchronized ActivityStack getScreenManager() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭除 cls 之外的所有页面
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        // Loops over a copy, so removing from the stack inside the loop throws no
        // ConcurrentModificationException; every instance of cls stays open.
        List<Activity> list = new ArrayList<Activity>(activityStack);
        for (Activity activity : list) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }
}
