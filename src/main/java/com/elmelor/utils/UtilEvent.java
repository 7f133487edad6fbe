package com.elmelor.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UtilEvent {

    /**
     * 触发事件统计
     * @param context
     * @param event
     */
    public static void onEvent(Context context,String event){
        MobclickAgent.onEvent(context, event);
    }

    /**
     * 触发事件统计（带事件标签）
     * @param context
     * @param event
     * @param label
     */
    public static void onEventWithLabel(Context context,String event,String label){
        MobclickAgent.onEvent(context, event,label);
    }
}
