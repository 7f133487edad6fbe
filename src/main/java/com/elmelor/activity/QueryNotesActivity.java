/*
 * Activity that only supplies its layout resource; its setup hooks do nothing and it reports no
 * page name.
 */
package com.elmelor.activity;

import com.dkhelperpro.R;

public class QueryNotesActivity extends BaseActivity {

    @Override protected void initViews() {

    }

    @Override protected void initData() {

    }

    @Override protected void initListeners() {

    }

    @Override protected int getLayoutId() {
        return R.layout.activity_query_notes;
    }

    @Override protected String getPageName() {
        return null;
    }
}
