/*
 * Shows a sample repayment detail chosen by the repayType intent extra. Values 0, 1 and 2 index
 * the parallel titles and fragments arrays (car, house, credit card), and switchFragment puts the
 * chosen fragment into R.id.ya. A value of 3, or any other value, sets neither a title nor a
 * fragment.
 */
package com.elmelor.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.elmelor.ui.fragment.RepaymentNoticeDemoCarFragment;
import com.elmelor.ui.fragment.RepaymentNoticeDemoHouseFragment;
import com.elmelor.ui.fragment.RepaymentNoticeDemoItFragment;
import com.dkhelperpro.R;

/**
 * 还款提醒demo
 */
public class RepaymentNoticeDemoActivity extends BaseActivity {

    /**
     * Built once per activity instance as fields; index i pairs with titles[i].
     */
    private Fragment[] fragments = new Fragment[]{new RepaymentNoticeDemoCarFragment(),
            new RepaymentNoticeDemoHouseFragment(), new RepaymentNoticeDemoItFragment()

    };

    private String[] titles = new String[]{"车贷还款详情", "房贷还款详情", "信用卡还款详情"};
    private int repayType;
    private String id;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private ImageView imageView;

    @Override
    protected int getLayoutId() {
        return R.layout.nz;
    }

    @Override
    protected void initViews() {
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initData() {

        Intent intent = getIntent();
        // A missing extra gives 0, the car sample.
        repayType = intent.getIntExtra("repayType", 0);
        id = intent.getStringExtra("id");

        setRightStutesBtn(false, false, 0, "");

        if (repayType == 0) {
            setTitle(titles[0]);
            switchFragment(fragments[0]);
        } else if (repayType == 1) {
            setTitle(titles[1]);
            switchFragment(fragments[1]);
        } else if (repayType == 2) {
            setTitle(titles[2]);
            switchFragment(fragments[2]);
        } else if (repayType == 3) {
        }

    }

    @Override
    protected void initListeners() {

    }

    public void switchFragment(Fragment fragment) {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // replace rather than add, so a later call swaps out whatever fragment the container holds
        // instead of stacking another on it.
        transaction.replace(R.id.ya, fragment);
        transaction.commit();
    }

    @Override
    protected String getPageName() {
        return null;
    }
}
