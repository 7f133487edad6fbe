package com.elmelor.views.pullscrollview;

/**
 * 首页下拉：头部显示一句标语，稍后自动收起
 */
public class PullScrollViewListener implements PullToRefreshLayout.OnRefreshListener {

    private static final long SHOW_MILLIS = 1000;

    @Override
    public void onRefresh(final PullToRefreshLayout layout) {
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.refreshFinish();
            }
        }, SHOW_MILLIS);
    }
}
