/*
 * Collects the password for an identity check and forwards it, with the job, name and card number
 * passed in by the previous screen, to VerifyIdentityActivity. initData reads those intent extras
 * and shows the saved secondary code as a phone number before any click can use them. The text
 * watcher keeps the next button enabled only while the password field has text. The help link
 * opens a PopWindowAuthIdentity anchored to popupAnchor.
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
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.PopWindowAuthIdentity;
import com.dkhelperpro.R;

public class AuthIdentityStep2Activity extends BaseActivity implements View.OnClickListener {

    private TextView phoneText, helpText;
    private EditText passwordInput;
    private Button nextButton;
    /**
     * job, name and cardNum are read from the launching intent in initData and passed on
     * unchanged; they stay null when the intent or an extra is absent.
     */
    private String job;
    private String name;
    private LinearLayout popupAnchor;
    private String cardNum;

    @Override
    protected void initViews() {
        phoneText = (TextView) findViewById(R.id.Vk);
        helpText = (TextView) findViewById(R.id.jQ);
        passwordInput = (EditText) findViewById(R.id.tL);
        nextButton = (Button) findViewById(R.id.fh);
        popupAnchor = (LinearLayout) findViewById(R.id.JT);
    }

    @Override
    protected void initData() {
        setRightStutesBtn(false, false, 0, "");
        setTitle(getString(R.string.cX));
        Intent intent = getIntent();
        if (intent != null) {
            job = intent.getStringExtra("job");
            name = intent.getStringExtra("name");
            cardNum = intent.getStringExtra("card_num");
        }
        nextButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(textWatcher);

        // Only an exactly 11-character value is regrouped, e.g. "13812345678" becomes "138 1234
        // 5678" via substrings [0,3), [3,7) and [7,11); a null, empty or other-length value goes
        // into the format string as it is.
        String phone = DkHelperAppaction.getInstance().getSavedSecondaryCode();
        // 11 位手机号按 3-4-4 分组显示
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phone = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11);
        }
        phoneText.setText(getString(R.string.db, phone));

        // Paint.setFlags replaces every paint flag with underline alone, so anti-aliasing has to
        // be switched back on afterwards.
        helpText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        helpText.getPaint().setAntiAlias(true);
        helpText.setOnClickListener(this);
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
        return getString(R.string.cX);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.jQ:
                trackEvent(0);
                new PopWindowAuthIdentity(this, 0).show(popupAnchor);
                DKHelperUpload.reportEvent("",
                        "");
                break;
            case R.id.fh:
                trackEvent(1);
                // Without a network the click stops here, with no navigation and no report.
                if (!isNetworkAvailable()) {
                    showToast(getString(R.string.yJ));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("job", job);
                bundle.putString("name", name);
                bundle.putString("card_num", cardNum);
                // The password is passed exactly as typed; the watcher enables the button only
                // after a non-empty edit, so this is normally non-empty.
                bundle.putString("password", passwordInput.getText().toString());
                overlay(VerifyIdentityActivity.class, bundle);
                DKHelperUpload.reportEvent("",
                        "开始身份验证");
                break;
        }
    }

    /**
     * Created when the activity is constructed, so it already exists when initData registers it.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Any character counts, including spaces; clearing the field disables the button
            // again.
            if (!TextUtils.isEmpty(arg0.toString())) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }
    };

    /**
     * Maps click sources to analytics calls: 0 for the help link, 1 for the next button.
     */
    private void trackEvent(int id) {
        switch (id) {
            case 0:
                UtilEvent.onEvent(this, "");
                break;
            case 1:
                UtilEvent.onEvent(this, "");
                break;
        }
    }
}
