package com.elmelor.views.scrollrefresg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elmelor.views.XListViewFooter;
import com.elmelor.views.pulltorefresh.XListViewHeader;

/**
 * 下拉刷新、上拉加载更多的ScrollView：内容由setView放入，上方是下拉刷新的头部，下方是加载更多的底部
 */
public class XScrollView extends ScrollView {

    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private LinearLayout contentLayout;
    private XListViewHeader header;
    private XListViewFooter footer;
    private IXScrollViewListener listener;
    private float lastY = -1;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoLoadEnable = true;
    private boolean refreshing;
    // 到达底部只通知一次，离开底部后重新计
    private boolean bottomNotified;

    public XScrollView(Context context) {
        super(context);
        initViews(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        header = new XListViewHeader(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        footer = new XListViewFooter(context);
        footer.hideContent();
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        layout.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 放入滚动的内容 */
    public void setView(View content) {
        contentLayout.removeAllViews();
        contentLayout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setIXScrollViewListener(IXScrollViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable && !refreshing) {
            header.setVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            footer.showContent();
            footer.setState(XListViewFooter.STATE_NORMAL);
        } else {
            footer.hideContent();
        }
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            header.release(false);
        }
    }

    private boolean isAtBottom() {
        View child = getChildAt(0);
        return child != null && getScrollY() + getHeight() >= child.getMeasuredHeight();
    }

    private void loadMore() {
        if (pullLoadEnable && listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!isAtBottom()) {
            bottomNotified = false;
        } else if (autoLoadEnable && pullLoadEnable && !bottomNotified && t > oldt) {
            bottomNotified = true;
            loadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && getScrollY() == 0 && header.pull(deltaY)) {
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (!refreshing && header.getVisibleHeight() > 0) {
                    if (header.release(pullRefreshEnable)) {
                        refreshing = true;
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                } else if (!autoLoadEnable && pullLoadEnable && !bottomNotified && isAtBottom()) {
                    bottomNotified = true;
                    loadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
