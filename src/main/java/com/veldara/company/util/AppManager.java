/*
 * Keeps a static, ordered list of open activities without duplicates, and finishAllActivity
 * finishes every one still running and empties the list. Each entry stays referenced until it is
 * removed.
 */
package com.veldara.company.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录所有打开的页面（BaseActivity 自动登记），用于一次关闭全部页面。
 */
public class AppManager {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * 关闭当前所有页面
     */
    public static void finishAllActivity() {
        // Iterates over a copy after clearing, so removeActivity calls made while activities
        // finish cannot change the list being looped over.
        List<Activity> activities = new ArrayList<>(sActivities);
        sActivities.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
