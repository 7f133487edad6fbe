package com.galsanex.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import org.apache.cordova.engine.SystemWebView;

/**
 * 承载 Cordova 网页的下拉刷新容器，刷新即重新加载当前页
 */
public class PullToRefreshWebView extends PullToRefreshBase<SystemWebView> {

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SystemWebView createRefreshableView(Context context, AttributeSet attrs) {
        return new SystemWebView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected void onRefreshing() {
        getRefreshableView().reload();
    }
}
