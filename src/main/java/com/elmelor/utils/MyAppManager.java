package com.elmelor.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 征信报告流程中打开的页面，流程结束时一起关闭
 */
public class MyAppManager {

    private static MyAppManager instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized MyAppManager getInstance() {
        if (instance == null) {
            instance = new MyAppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : activities.toArray(new Activity[0])) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /** 结束并清空所有记录的页面 */
    public void clearActivities() {
        for (Activity activity : activities.toArray(new Activity[0])) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
