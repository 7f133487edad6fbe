package com.elmelor.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 报告各分段的头部：上方一条灰色间隔，下方一行状态文字
 */
public class CommonTopLayout extends LinearLayout {

    private View topView;
    private TextView statusText;

    public CommonTopLayout(Context context) {
        super(context);
        initViews(context);
    }

    public CommonTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        topView = new View(context);
        topView.setBackgroundColor(Color.parseColor("#F2F2F2"));
        addView(topView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, gap));

        statusText = new TextView(context);
        statusText.setTextColor(Color.parseColor("#333333"));
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        statusText.setGravity(Gravity.CENTER_VERTICAL);
        statusText.setPadding(gap, gap, gap, gap);
        addView(statusText, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 是否显示顶部间隔 */
    public void setTopVisible(boolean visible) {
        topView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 分段的检测状态 */
    public void setStatusStr(String status) {
        statusText.setText(status);
    }
}
