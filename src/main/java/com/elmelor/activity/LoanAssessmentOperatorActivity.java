/*
 * Collects a phone number and service password for the operator assessment and passes them on to
 * VerifyLoanAssessmentActivity. initData wires the click listeners, underlines the forgot-password
 * text and styles the agreement string in three spans. Both text watchers re-run isInputValid
 * after each edit to set the next button's enabled state. A click on that button forwards item 0,
 * phone and server_pwd in a Bundle when the network is available. Each click on either control
 * also reports an event under the page label 运营商评测页.
 */
package com.elmelor.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.request.DKHelperUpload;
import com.elmelor.views.PopWindowGnhMobileAuth;
import com.dkhelperpro.R;

/**
 * Form for the operator assessment: an 11-character phone number and a service password. The next
 * button is enabled only when isInputValid passes.
 */
public class LoanAssessmentOperatorActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText passwordEdit;
    private TextView forgotPasswordView;
    private TextView agreementText;
    private Button nextButton;
    private RelativeLayout anchorLayout;


    @Override
    protected void initViews() {
        phoneEdit = (EditText) findViewById(R.id.TK);
        passwordEdit = (EditText) findViewById(R.id.tL);
        forgotPasswordView = (TextView) findViewById(R.id.jQ);
        agreementText = (TextView) findViewById(R.id.atd);
        nextButton = (Button) findViewById(R.id.eR);
        anchorLayout = (RelativeLayout) findViewById(R.id.ahj);

    }

    @Override
    protected void initData() {

        setRightStutesBtn(false, false, 0, "");
        setTitle(getString(R.string.zb));
        nextButton.setOnClickListener(this);
        forgotPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgotPasswordView.getPaint().setAntiAlias(true);
        forgotPasswordView.setOnClickListener(this);
        phoneEdit.addTextChangedListener(phoneWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);

        String agreement = getString(R.string.yZ);
        SpannableString agreementSpan = new SpannableString(agreement);
        // Characters 0 to 3, and 6 to the end, share one appearance, while 4 and 5 get another.
        // The string must have at least 6 characters or setSpan throws.
        agreementSpan.setSpan(new TextAppearanceSpan(this, R.style.jF), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new TextAppearanceSpan(this, R.style.jG), 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementSpan.setSpan(new TextAppearanceSpan(this, R.style.jF), 6, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(agreementSpan, TextView.BufferType.SPANNABLE);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.kD;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.zb);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.jQ:
                // Shows the popup with argument 0, anchored on anchorLayout.
                new PopWindowGnhMobileAuth(LoanAssessmentOperatorActivity.this, 0).show(anchorLayout);
                DKHelperUpload.reportEventWithExtra("运营商评测页", "忘记了，点击查询", "5.0.0");
                break;
            case R.id.eR:
                // When offline only a toast appears, yet the 确认 event below is still reported.
                if (isNetworkAvailable()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("item", 0);
                    bundle.putString("phone", phoneEdit.getText().toString());
                    bundle.putString("server_pwd", passwordEdit.getText().toString());
                    overlay(VerifyLoanAssessmentActivity.class, bundle);

                } else {
                    showToast(getString(R.string.yJ));
                }
                DKHelperUpload.reportEventWithExtra("运营商评测页", "确认", "5.0.0");
                break;

            default:
                break;
        }
    }



    /**
     * A change in either field can flip the result, so both watchers run the same check. Before
     * the first edit the button keeps whatever state the layout gives it.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            nextButton.setEnabled(isInputValid());
        }
    };

    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            nextButton.setEnabled(isInputValid());
        }
    };

    /**
     * 检查手机号（11位）与服务密码是否都已填写
     *
     * @return 两者都有效时返回 true
     */
    private boolean isInputValid() {
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        boolean phoneValid = false;
        boolean passwordValid = false;
        // Only characters are counted: "13800138000" passes and ten digits fail, while eleven
        // letters or spaces also pass.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phoneValid = true;
        }
        // Any non-empty password passes, even a single space.
        if (!TextUtils.isEmpty(password)) {
            passwordValid = true;
        }
        return (phoneValid && passwordValid);
    }
}
