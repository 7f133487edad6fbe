/*
 * Screen that only inflates layout nA: its view, data and listener hooks are empty, and its page
 * name is null.
 */
package com.elmelor.activity;

import com.dkhelperpro.R;

/**
 * 还款提醒页面
 */
public class ReplayAlertActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.nA;
    }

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
    protected String getPageName() {
        return null;
    }

}
