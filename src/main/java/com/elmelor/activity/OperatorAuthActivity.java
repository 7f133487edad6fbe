/*
 * Shows the saved secondary code formatted as a phone number, collects a password, and on submit
 * opens VerifyMobileAuthActivity with the user id and that password while reporting an analytics
 * event. initData uses the views looked up in initViews, so initViews must have run first. Tapping
 * the underlined agreement text opens PopWindowGnhMobileAuth anchored to the container layout.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.views.PopWindowGnhMobileAuth;
import com.dkhelperpro.R;

/**
 * 运营商
 */
public class OperatorAuthActivity extends BaseActivity implements View.OnClickListener {

    private Button submitButton;
    private TextView phoneText, agreementText;
    private EditText passwordInput;
    private LinearLayout container;
    /**
     * Read from the "id" extra, -1010 when the extra is absent; stays 0 if there is no intent at
     * all, and is forwarded unchanged to the next page.
     */
    private int userId;

    @Override
    protected void initViews() {
        phoneText = (TextView) findViewById(R.id.Vk);
        agreementText = (TextView) findViewById(R.id.jQ);
        passwordInput = (EditText) findViewById(R.id.tL);
        submitButton = (Button) findViewById(R.id.fh);
        container = (LinearLayout) findViewById(R.id.JT);
    }

    @Override
    protected void initData() {
        setRightStutesBtn(false, false, 0, "");
        setTitle(getString(R.string.mf));
        submitButton.setText(R.string.ml);
        submitButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(passwordWatcher);
        String secondaryCode = DkHelperAppaction.getInstance().getSavedSecondaryCode();
        // Only an 11-character code is split 3-4-4, e.g. "13812345678" becomes "138 1234 5678";
        // any other length, empty or null, is shown as stored.
        if (!TextUtils.isEmpty(secondaryCode) && secondaryCode.length() == 11) {
            secondaryCode = secondaryCode.substring(0, 3) + " " + secondaryCode.substring(3, 7) + " "
                    + secondaryCode.substring(7, 11);
        }
        phoneText.setText(getString(R.string.db, secondaryCode));
        // setFlags replaces every paint flag with just the underline flag, which clears
        // anti-aliasing, so the next line turns it back on.
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        agreementText.getPaint().setAntiAlias(true);
        agreementText.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getIntExtra("id", -1010);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bt;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.mf);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the switch below then handles only the agreement
        // text and the submit button.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.jQ:
                new PopWindowGnhMobileAuth(OperatorAuthActivity.this, 0).show(container);
                break;
            case R.id.fh:
                // When offline no page is opened and no event is reported; only a toast is shown.
                if (isNetworkAvailable()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", userId);
                    // The password goes out exactly as typed, with no trimming or length check.
                    bundle.putString("pwd", passwordInput.getText().toString());
                    overlay(VerifyMobileAuthActivity.class, bundle);
                    DKHelperUpload.reportEvent("给你花运营商授权页", "开始运营商授权");
                } else {
                    showToast(getString(R.string.yJ));
                }
                break;
        }
    }

    /**
     * 当输入密码输入框有内容时，确定按钮可用
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text still counts as non-empty, so it enables the button.
            if (!TextUtils.isEmpty(s.toString())) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };
}
