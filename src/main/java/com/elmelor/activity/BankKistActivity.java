/*
 * Shows a screen titled for choosing a repayment bank, with layout H and the right status button
 * hidden; view setup and listeners are empty. Each click runs the base click handling and then
 * logs a search-result cancel event, and touch dispatch goes straight to the superclass.
 */
package com.elmelor.activity;

import android.view.MotionEvent;
import android.view.View;

import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

public class BankKistActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setTitle("选择还款银行");
        setRightStutesBtn(false,false,0,"");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        UtilEvent.onEvent(this, "搜索结果-取消");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.H;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getPageName() {
        return "选择还款银行";
    }
}
