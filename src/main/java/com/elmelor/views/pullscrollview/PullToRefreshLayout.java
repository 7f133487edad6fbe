package com.elmelor.views.pullscrollview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的容器：内容(如PullableScrollView)在顶部时向下拉出头部文字，
 * 拉过头部高度后松手即刷新，refreshFinish后收起
 */
public class PullToRefreshLayout extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout layout);
    }

    private static final float PULL_RATIO = 2f;

    private TextView headerText;
    private int headerHeight;
    private OnRefreshListener onRefreshListener;
    private float lastY;
    private boolean refreshing;

    public PullToRefreshLayout(Context context) {
        super(context);
        initHeader(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    private void initHeader(Context context) {
        setOrientation(VERTICAL);
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setTextColor(Color.parseColor("#999999"));
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(headerText, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /** 头部显示的文字 */
    public void setText(String text) {
        headerText.setText(text);
    }

    /** 刷新结束，收起头部 */
    public void refreshFinish() {
        refreshing = false;
        setHeaderHeight(0);
    }

    private int getHeaderHeight() {
        return headerText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) headerText.getLayoutParams();
        lp.height = Math.max(0, height);
        headerText.setLayoutParams(lp);
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        if (content instanceof PullableScrollView) {
            return ((PullableScrollView) content).canPullDown();
        }
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                return !refreshing && ev.getRawY() > lastY && contentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing) {
                    setHeaderHeight(getHeaderHeight() + (int) ((ev.getRawY() - lastY) / PULL_RATIO));
                }
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && getHeaderHeight() >= headerHeight) {
                    refreshing = true;
                    setHeaderHeight(headerHeight);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
