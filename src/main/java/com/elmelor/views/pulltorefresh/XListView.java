package com.elmelor.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.elmelor.views.XListViewFooter;

/**
 * 下拉刷新、上拉加载更多的列表：在com.elmelor.views.XListView(加载更多的底部)之上加一个下拉刷新的头部，
 * 头部占列表的第0行。列表自身滚动，高度按父布局给的大小。
 */
public class XListView extends com.elmelor.views.XListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private XListViewHeader header;
    private IXListViewListener listener;
    private float lastY = -1;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;

    public XListView(Context context) {
        super(context);
        initHeader(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader(context);
    }

    private void initHeader(Context context) {
        header = new XListViewHeader(context);
        addHeaderView(header, null, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 父类按全部行的高度测量(用于嵌在滚动控件里)，这里的列表自己滚动，取父布局给的高度
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), resolveSize(getMeasuredHeight(), heightMeasureSpec));
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
        super.setXListViewListener(new com.elmelor.views.XListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                loadingMore = true;
                if (listener != null) {
                    listener.onLoadMore();
                }
            }

            @Override
            public void onRefresh() {
            }
        });
    }

    @Override
    public void setPullRefreshEnable(boolean enable) {
        super.setPullRefreshEnable(enable);
        pullRefreshEnable = enable;
        if (!enable && !refreshing) {
            header.setVisibleHeight(0);
        }
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        super.setPullLoadEnable(enable);
        pullLoadEnable = enable;
        loadingMore = false;
    }

    /** 滑到底部时自动加载更多 */
    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            header.release(false);
        }
    }

    @Override
    public void stopLoadMore() {
        super.stopLoadMore();
        loadingMore = false;
    }

    @Override
    public void setRefreshTime(String time) {
        header.setRefreshTime(time);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (autoLoadEnable && pullLoadEnable && !loadingMore && totalItemCount > getHeaderViewsCount() + 1
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // 底部可见时等同点击底部"加载更多"
            View last = getChildAt(getChildCount() - 1);
            if (last instanceof XListViewFooter) {
                last.performClick();
            }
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
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && header.pull(deltaY)) {
                    setSelection(0);
                }
                break;
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0 && !refreshing && header.getVisibleHeight() > 0) {
                    if (header.release(pullRefreshEnable)) {
                        refreshing = true;
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    if (pullLoadEnable && !loadingMore) {
                        // 下拉的这次松手不算上拉：父类在底部可见时松手就会加载更多
                        super.setPullLoadEnable(false);
                        boolean handled = super.onTouchEvent(ev);
                        super.setPullLoadEnable(true);
                        return handled;
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
