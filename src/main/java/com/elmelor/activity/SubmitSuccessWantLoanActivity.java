/*
 * Shows a post-submission page that hosts one of several fragments, chosen by the integer extra
 * changeFragment. initData reads that type and the two serializable application objects from the
 * launching Intent, then calls showFragment. showFragment builds the matching fragment from both
 * objects and swaps it into the layout. The title is fixed, both side buttons are hidden, and key
 * presses skip the superclass handling.
 */
package com.elmelor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.LoanApplyInfo;
import com.elmelor.fragment.PingAnFragment;
import com.elmelor.fragment.YiXinGuangDong;
import com.elmelor.fragment.YiXinSubWLFragment;
import com.dkhelperpro.R;

public class SubmitSuccessWantLoanActivity extends BaseActivity {
    private Fragment currentFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private RelativeLayout container;
    /**
     * Copied from the changeFragment extra, or 0 when the extra is absent. Both showFragment and
     * getPageName read it.
     */
    private int fragmentType;
    private LoanApplicationInfo loanApplicationInfo;
    private LoanApplyInfo loanApplyInfo;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while BaseActivity's onCreate
        // runs.
        setExsitFragment(true);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        container = (RelativeLayout) findViewById(R.id.api);
        setLeftStutesBtn(false, false);
        setRightStutesBtn(false, false, 0, "");
        setTitle("提交成功");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, for which showFragment builds no fragment.
        fragmentType = getIntent().getIntExtra("changeFragment", 0);
        loanApplicationInfo = (LoanApplicationInfo) getIntent().getSerializableExtra("loanApplicationInfo");
        loanApplyInfo = (LoanApplyInfo) getIntent().getSerializableExtra("loanApplyInfo");

        showFragment(fragmentType);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ox;
    }

    @Override
    protected String getPageName() {
        // Only types 0, 4 and 5 map to a name resource; for any other type nameResId stays 0.
        int nameResId = 0;
        switch (fragmentType) {

            case 0:
                nameResId = R.string.Ik;
                break;
            case 4:
                nameResId = R.string.Il;
                break;
            case 5:
                nameResId = R.string.Ij;
                break;
            default:
                break;

        }
        return getString(nameResId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the superclass key handling, back-key tracking
        // included, is skipped on this page.
        return false;
    }


    /**
     * Builds a fragment for type 3, 4 or 5 and replaces whatever occupies the container. Other
     * types leave currentFragment as it was, and nothing is shown while it is null.
     */
    public void showFragment(int changeFragmentType) {
        switch (changeFragmentType) {
            case 3:
                currentFragment = PingAnFragment.newInstance(loanApplicationInfo, loanApplyInfo);
                break;
            case 4:
                currentFragment = YiXinGuangDong.newInstance(loanApplicationInfo, loanApplyInfo);
                break;
            case 5:
                currentFragment = YiXinSubWLFragment.newInstance(loanApplicationInfo, loanApplyInfo);
                break;
            default:
                break;
        }
        if (currentFragment == null) {
            return;
        }
        // commit only schedules the transaction, so the fragment is attached after this method
        // returns. replace removes whatever fragment already sits in that container.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.apd, currentFragment);
        fragmentTransaction.commit();
    }
}
