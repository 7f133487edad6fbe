/*
 * Empty activity: every hook does nothing, getLayoutId returns 0 and getPageName returns null.
 */
package com.elmelor.activity;

public class DetaileResultsActivity extends BaseActivity {
    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected String getPageName() {
        return null;
    }
}
