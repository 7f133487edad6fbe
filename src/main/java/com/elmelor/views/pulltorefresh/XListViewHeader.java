package com.elmelor.views.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的头部：高度随下拉变化，文字提示"下拉刷新/松开刷新/正在刷新"和上次刷新时间
 */
public class XListViewHeader extends LinearLayout {

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private static final float PULL_RATIO = 1.8f;

    private LinearLayout container;
    private TextView hintText;
    private TextView timeText;
    private int state = STATE_NORMAL;
    /** 松手后超过这个高度就刷新 */
    private int contentHeight;

    public XListViewHeader(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        contentHeight = (int) (60 * density);

        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        container.setGravity(Gravity.CENTER);
        hintText = new TextView(context);
        hintText.setTextColor(Color.parseColor("#999999"));
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintText.setText("下拉刷新");
        timeText = new TextView(context);
        timeText.setTextColor(Color.parseColor("#999999"));
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeText.setVisibility(GONE);
        container.addView(hintText);
        container.addView(timeText);
        // 初始高度为0，即隐藏
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
    }

    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        if (state == STATE_READY) {
            hintText.setText("松开刷新数据");
        } else if (state == STATE_REFRESHING) {
            hintText.setText("正在刷新…");
        } else {
            hintText.setText("下拉刷新");
        }
        this.state = state;
    }

    public void setVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        return container.getLayoutParams().height;
    }

    /** 下拉deltaY：头部已露出或向下拉时随手指拉高，拉过内容高度为"松开刷新"；返回是否拉动了头部 */
    public boolean pull(float deltaY) {
        if (getVisibleHeight() <= 0 && deltaY <= 0) {
            return false;
        }
        setVisibleHeight(getVisibleHeight() + (int) (deltaY / PULL_RATIO));
        setState(getVisibleHeight() > contentHeight ? STATE_READY : STATE_NORMAL);
        return true;
    }

    /** 松手：可刷新且拉过内容高度时停在"正在刷新"并返回true，否则收起头部 */
    public boolean release(boolean refresh) {
        if (refresh && getVisibleHeight() > contentHeight) {
            setState(STATE_REFRESHING);
            setVisibleHeight(contentHeight);
            return true;
        }
        setState(STATE_NORMAL);
        setVisibleHeight(0);
        return false;
    }

    public void setRefreshTime(String time) {
        timeText.setText(time);
        timeText.setVisibility(TextUtils.isEmpty(time) ? GONE : VISIBLE);
    }
}
