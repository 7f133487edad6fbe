/*
 * Runs the first identity step, where the user picks a job from a three-item popup and enters a
 * name and an ID card number. The fields are prefilled from the stored "userProfile" and then
 * overridden by the shared "my_auth_info" draft, which onStop writes back. The job popup reports
 * its choice through a LoanApplicationListener. That listener is registered under the key
 * "LoanApplicationNewActivity" in onResume and removed in onPause, so selections arrive only while
 * the screen is in front. After validation, Next passes the job, name and card number in a Bundle
 * to AuthIdentityStep2Activity.
 */
package com.elmelor.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.AuthInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.listener.ListenerManager;
import com.elmelor.listener.LoanApplicationListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.PopLoanApplicationTransaction;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 身份验证第一步
 *
 */
public class AuthIdentityActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout jobLayout;
    private Button nextButton;
    private TextView jobText;
    private EditText nameEdit;
    private EditText cardNumberEdit;
    private AuthInfo authInfo;
    /**
     * Recreated on every onResume; onClick uses it to open the job list.
     */
    private PopLoanApplicationTransaction jobPopup;
    private List<UserProfileEntity> jobOptions;
    /**
     * Passed to the popup as the preselected row. It starts at 0 and is not restored from the
     * draft, so after a restart the popup highlights the first option even when a saved job is
     * shown.
     */
    private int selectedJobIndex = 0;

    @Override
    protected void initViews() {

        jobLayout = (RelativeLayout) findViewById(R.id.agN);
        nextButton = (Button) findViewById(R.id.ez);
        jobText = (TextView) findViewById(R.id.atO);
        nameEdit = (EditText) findViewById(R.id.tI);
        cardNumberEdit = (EditText) findViewById(R.id.tJ);
    }

    @Override
    protected void initData() {
        setRightStutesBtn(false, false, 0, "");
        setTitle(getString(R.string.cX));

        jobLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // The three job entries have an empty first value and a label from string resources. The
        // listener uses the picked index to read the label back into jobText.
        jobOptions = new ArrayList<>(3);
        UserProfileEntity entity1 = new UserProfileEntity("", getString(R.string.DH));
        jobOptions.add(entity1);
        UserProfileEntity entity2 = new UserProfileEntity("", getString(R.string.Dz));
        jobOptions.add(entity2);
        UserProfileEntity entity3 = new UserProfileEntity("", getString(R.string.Dv));
        jobOptions.add(entity3);

        // Watchers are attached before the two loaders, so their setText calls run the space
        // filter and refresh the button. The final updateNextButtonState covers the case where
        // nothing was loaded.
        nameEdit.addTextChangedListener(nameWatcher);
        cardNumberEdit.addTextChangedListener(cardNumberWatcher);

        loadStoredProfile();
        // Runs after loadStoredProfile, so a non-empty draft name or card number replaces the
        // profile value.
        loadSavedInfo();
        updateNextButtonState();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.bs;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.cX);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ListenerManager.setLoanApplicationListener("LoanApplicationNewActivity", jobListener);
        jobPopup = new PopLoanApplicationTransaction();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ListenerManager.removeLoanApplicationListener("LoanApplicationNewActivity");
    }

    @Override
    public void onStop() {
        // Reuses the authInfo loaded at start, so the contact fields stored by
        // AuthContactsActivity in the same object are kept. Empty fields are saved as "".
        super.onStop();

        if (authInfo == null) {
            authInfo = new AuthInfo();
        }

        String job = jobText.getText().toString();
        if (!TextUtils.isEmpty(job)) {
            authInfo.setJob(job);
        } else {
            authInfo.setJob("");
        }

        String name = nameEdit.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            authInfo.setName(name);
        } else {
            authInfo.setName("");
        }

        String cardNum = cardNumberEdit.getText().toString();
        if (!TextUtils.isEmpty(cardNum)) {
            authInfo.setCardNumber(cardNum);
        } else {
            authInfo.setCardNumber("");
        }

        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
        complexPreferences.put("my_auth_info", authInfo);
        complexPreferences.commit();
    }

    public void loadStoredProfile() {
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
        UserProfile storedProfile = complexPreferences.get("userProfile", UserProfile.class);
        if (storedProfile != null) {
            if (!TextUtils.isEmpty(storedProfile.getName())) {
                nameEdit.setText(storedProfile.getName());
            }
            if (!TextUtils.isEmpty(storedProfile.getIdNo())) {
                cardNumberEdit.setText(storedProfile.getIdNo());
            }
        }
    }

    private void loadSavedInfo() {
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
        authInfo = complexPreferences.get("my_auth_info", AuthInfo.class);
        if (authInfo != null) {
            if (!TextUtils.isEmpty(authInfo.getJob())) {
                jobText.setText(authInfo.getJob());
            }

            if (!TextUtils.isEmpty(authInfo.getName())) {
                nameEdit.setText(authInfo.getName());
            }

            if (!TextUtils.isEmpty(authInfo.getCardNumber())) {
                cardNumberEdit.setText(authInfo.getCardNumber());
            }

        } else {
            authInfo = new AuthInfo();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.agN:
                hideKeyboard();
                if (jobOptions != null) {
                    // Opens the popup with type 0, which is the only type jobListener handles.
                    jobPopup.open(this, 0, jobOptions, selectedJobIndex);
                }
                break;
            case R.id.ez://下一步

                trackEvent(0);
                // Here connectivity is checked before the fields, unlike the contacts screen.
                if (!isNetworkAvailable()) {
                    showToast(getString(R.string.yJ));
                    return;
                }
                String name = nameEdit.getText().toString();
                // Name needs at least 2 characters and must pass isValidName; the card number must
                // pass isValidIdCard. The job is not re-checked here because the button can only
                // be enabled while jobText is non-empty.
                if (TextUtils.isEmpty(name) || !UtilText.isValidName(name) || name.length() < 2) {
                    showToast(getString(R.string.da));
                    return;
                }

                String cardNum = cardNumberEdit.getText().toString();
                if (TextUtils.isEmpty(cardNum) || !UtilText.isValidIdCard(cardNum)) {
                    showToast(getString(R.string.cZ));
                    return;
                }
                // The values travel under the keys "job", "name" and "card_num"; the draft is
                // stored separately in onStop.
                Bundle bundle = new Bundle();
                bundle.putString("job", jobText.getText().toString());
                bundle.putString("name", name);
                bundle.putString("card_num", cardNum);
                overlay(AuthIdentityStep2Activity.class, bundle);
                DKHelperUpload.reportEvent("", "");
                break;

            default:
                break;
        }
    }

    LoanApplicationListener jobListener = new LoanApplicationListener() {
        @Override
        public void onLoanApplicationChanged(int type, int option) {
            switch (type) {
                case 0:
                    // option must be a valid index into jobOptions (0 to 2), or get throws. It is
                    // kept so the next popup opening preselects the same row.
                    selectedJobIndex = option;
                    jobText.setText(jobOptions.get(option).getName());
                    updateNextButtonState();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 监听名称输入框，将空格剔除
     */
    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Same ASCII-space stripping as the contact names: the re-entrant call after setText finds
        // no space and stops. The button state is then recomputed.
        @Override
        public void afterTextChanged(Editable s) {
            String string = s.toString();
            if (string.contains(" ")) {
                String msg = string.replace(" ", "");
                nameEdit.setText(msg);
                nameEdit.setSelection(msg.length());
            }
            updateNextButtonState();
        }
    };

    TextWatcher cardNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButtonState();
        }
    };

    /**
     * Next is enabled only when the job, name and card number are all non-empty. Format checks
     * happen on click.
     */
    private void updateNextButtonState() {
        String currentJob = jobText.getText().toString();
        String currentName = nameEdit.getText().toString();
        String currentCardNumber = cardNumberEdit.getText().toString();
        boolean isEnable = !TextUtils.isEmpty(currentJob) && !TextUtils.isEmpty(currentName) && !TextUtils.isEmpty(currentCardNumber);
        nextButton.setEnabled(isEnable);
    }

    /**
     * Only type 0 is logged, on every Next tap before any check.
     */
    private void trackEvent(int type) {
        switch (type) {
            case 0:
                UtilEvent.onEvent(this, "身份验证姓名身份证号输入页-下一步");
                break;
            default:
                break;
        }
    }
}
