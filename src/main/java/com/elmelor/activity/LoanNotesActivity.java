/*
 * Screen that only supplies layout jw to BaseActivity; its view, data and listener hooks are empty
 * and its page name is null.
 */
package com.elmelor.activity;

import com.dkhelperpro.R;

public class LoanNotesActivity extends BaseActivity {
    /**
     * init views
     */
    @Override
    protected void initViews() {

    }

    /**
     * init Data
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.jw;
    }

    /**
     * get String about page name
     */
    @Override
    protected String getPageName() {
        return null;
    }
}
