/*
 * Hosts a FragmentBankLogin, created with true, in container yj under a login title, after hiding
 * the keyboard and the right status button. The fragment is added once in initData. A click on
 * view IS finishes the activity; clicks on any other view do nothing.
 */
package com.elmelor.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.elmelor.ui.fragment.FragmentBankLogin;
import com.dkhelperpro.R;

public class BankLoginActivity extends BaseActivity implements View.OnClickListener {
    private Fragment loginFragment;

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.I;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        hideKeyboard();
        loginFragment = FragmentBankLogin.newInstance(true);
        // Replaces anything already in yj, so only one login fragment is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.yj, loginFragment).commit();

        setTitle("登录征信账号");
        setRightStutesBtn(false, false, 0, "");
    }

    @Override
    protected String getPageName() {
        return "登录征信账号";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.IS:
                this.finish();
                break;
        }
    }
}
