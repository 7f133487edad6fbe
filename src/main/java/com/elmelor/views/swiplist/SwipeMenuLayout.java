package com.elmelor.views.swiplist;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 侧滑列表的一行：内容左滑露出右侧菜单，滑开时即为打开状态
 */
public class SwipeMenuLayout extends FrameLayout {

    public SwipeMenuLayout(Context context) {
        super(context);
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }
}
