package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 字母索引条：还款提醒搜索页用的是com.sortlistview.SideBar同一个控件
 */
public class SideBar extends com.sortlistview.SideBar {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
