package com.elmelor.views.swiplist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 行可侧滑出菜单(SwipeMenuView)的列表
 */
public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
