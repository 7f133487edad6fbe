/*
 * Takes an account and password for an e-commerce assessment and passes them on to
 * VerifyLoanAssessmentActivity. Two TextWatchers recheck isInputValid after every edit, so the
 * submit button is enabled only while both fields are non-empty. onClick forwards the credentials
 * when the network is available and shows a toast otherwise. The underlined text link just closes
 * the screen, and both taps report an analytics event.
 */
package com.elmelor.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elmelor.request.DKHelperUpload;
import com.dkhelperpro.R;

/**
 * 电商评测页
 */
public class CommerceAuthActivity extends BaseActivity implements View.OnClickListener {

    private EditText accountEdit;
    private EditText passwordEdit;
    private TextView forgotText;
    private Button submitButton;

    @Override
    protected void initViews() {
        accountEdit = (EditText) findViewById(R.id.mf);
        passwordEdit = (EditText) findViewById(R.id.mk);
        forgotText = (TextView) findViewById(R.id.atD);
        submitButton = (Button) findViewById(R.id.ed);
    }

    @Override
    protected void initData() {
        setRightStutesBtn(false, false, 0, "");
        setTitle(getString(R.string.gf));
        // setFlags replaces every paint flag already set, which is why anti-aliasing is switched
        // back on in the next line; the underline makes the text look like a link.
        forgotText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgotText.getPaint().setAntiAlias(true);
        submitButton.setOnClickListener(this);
        forgotText.setOnClickListener(this);
        accountEdit.addTextChangedListener(accountWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.jf;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.gf);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ed: //确定按钮
                if (isNetworkAvailable()) {
                    Bundle bundle = new Bundle();
                    // item 1 and the two credential strings go into the bundle that overlay hands
                    // to the verify screen.
                    bundle.putInt("item", 1);
                    bundle.putString("account", accountEdit.getText().toString());
                    bundle.putString("account_pwd", passwordEdit.getText().toString());
                    overlay(VerifyLoanAssessmentActivity.class, bundle);
                } else {
                    showToast(getString(R.string.yJ));
                }
                // Reported on every submit tap, online or not.
                DKHelperUpload.reportEventWithExtra("电商评测页","确认","5.0.0");
                break;
            case R.id.atD: // 我没有京东账号
                finish();
                // finish() only schedules the screen to close, so this report still runs.
                DKHelperUpload.reportEventWithExtra("电商评测页","我没有京东账号","5.0.0");
                break;
        }
    }

    /**
     * 帐号输入监听器
     */
    TextWatcher accountWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Rechecks both fields, not just this one, so the button state stays correct whichever
        // field changed last.
        @Override
        public void afterTextChanged(Editable s) {
            submitButton.setEnabled(isInputValid());
        }
    };


    /**
     * 密码输入监听器
     */
    TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            submitButton.setEnabled(isInputValid());
        }
    };

    /**
     * TextUtils.isEmpty treats only null or zero-length text as empty, so a field holding only
     * spaces counts as filled.
     */
    private boolean isInputValid() {
        Editable accountEditable = accountEdit.getText();
        Editable passwordEditable = passwordEdit.getText();
        String account = accountEditable.toString();
        String password = passwordEditable.toString();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            return true;
        }
        return false;
    }
}
