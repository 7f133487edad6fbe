/*
 * Shows a static page from layout cR with a fixed title, the base activity's right status button
 * turned off and image view afl hidden; it loads no data and sets no listeners.
 */
package com.elmelor.activity;

import android.view.View;
import android.widget.ImageView;

import com.dkhelperpro.R;

public class CreditCardNotesActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setTitle("更多");
        setRightStutesBtn(false,false,0,"");
        ImageView imageView  = (ImageView) findViewById(R.id.afl);
        imageView.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.cR;
    }

    @Override
    protected String getPageName() {
        return null;
    }
}
