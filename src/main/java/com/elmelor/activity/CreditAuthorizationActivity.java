/*
 * Declares an authorization screen that supplies only its layout R.layout.cE; its setup hooks are
 * empty and its page name is null.
 */
package com.elmelor.activity;

import android.view.View;

import com.dkhelperpro.R;

/***
 * Desc   : 授权认证
 */
public class CreditAuthorizationActivity extends BaseActivity implements View.OnClickListener {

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
        return R.layout.cE;
    }

    @Override
    protected String getPageName() {
        return null;
    }
}
