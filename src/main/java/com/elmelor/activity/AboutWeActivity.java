/*
 * Screen that only supplies its layout resource to BaseActivity; its init hooks are empty and it
 * reports no page name.
 */
package com.elmelor.activity;

import com.dkhelperpro.R;

class AboutWeActivity extends BaseActivity {
    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    protected void afterInit() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.z;
    }

    @Override
    protected String getPageName() {
        return null;
    }
}
