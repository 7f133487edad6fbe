/*
 * Real-name authentication form that collects a name and an id number and submits them with
 * request code 1. Two TextWatchers copy each field into name and idNumber and re-evaluate
 * isInputValid, and loadProfile pre-fills both fields from the stored UserProfile. A result code
 * of "1" records the auth state, saves the profile, opens the next page and, after 2.5 seconds,
 * posts DKRealNameAuthStateChangedEvent and finishes. Result codes "2" and "3" only show toasts.
 */
package com.elmelor.activity;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.json.DKRealNameAuthResp;
import com.elmelor.entity.requestobject.DKRealNameAuthReqObj;
import com.elmelor.event.DKRealNameAuthStateChangedEvent;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UserProfileParser;
import com.elmelor.utils.UtilText;
import com.dkhelperpro.R;

/**
 * Real-name form. The submit button is enabled only while both the name and the id number pass the
 * checks in isInputValid.
 */
public class NameAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private TextView tipView;
    private EditText nameInput;
    private EditText idNumberInput;
    private Button submitButton;

    /**
     * Kept in step with the EditTexts by the watchers and by loadProfile, and read only by
     * isInputValid.
     */
    private String name;
    private String idNumber;
    @Override
    protected void initViews() {
        tipView = (TextView) findViewWithType(R.id.Tj);
        nameInput = (EditText) findViewWithType(R.id.Tm);
        idNumberInput = (EditText) findViewWithType(R.id.Tn);
        submitButton = (Button) findViewWithType(R.id.Ti);
    }

    @Override
    protected void initData() {

        setRightStutesBtn(false, false, 0, "");
        setTitle(getString(R.string.ye));

        submitButton.setOnClickListener(this);

        // The watchers are attached before loadProfile runs, so its setText calls fire
        // afterTextChanged, and pre-filled valid data enables the button without any typing.
        nameInput.addTextChangedListener(nameWatcher);
        idNumberInput.addTextChangedListener(idNumberWatcher);

        String tip = getString(R.string.yd);
        SpannableString spannableString = new SpannableString(tip);
        // The tip is styled in three ranges: characters 0 to 4, 4 to 6, and 6 to the end. The
        // string resource must therefore be at least 6 characters long, or setSpan is given an
        // out-of-range end.
        spannableString.setSpan(new TextAppearanceSpan(this,R.style.jF), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this,R.style.jG), 4, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this,R.style.jF), 6, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(spannableString, TextView.BufferType.SPANNABLE);

        loadProfile();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.kl;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.Ti:
                // The click is reported after submitAuth returns, so it is reported even when
                // submitAuth only shows the offline toast.
                submitAuth();
                DKHelperUpload.reportEventWithExtra("实名认证", "确认", "5.0.0");
                break;
        }
    }

    /**
     * The name must be non-empty, pass UtilText.isValidName and have more than one char, so a
     * 1-char name fails. The id must be non-empty and pass UtilText.isValidIdCard.
     */
    private boolean isInputValid() {
        // This reads the cached fields rather than the EditTexts, so it is only correct after a
        // watcher or loadProfile has updated them. For example, name "张" has length 1 and fails,
        // which keeps the button disabled whatever the id is.
        boolean nameValid = false;
        boolean idNumberValid = false;
        if (!TextUtils.isEmpty(name) && UtilText.isValidName(name) && name.length() > 1) {
            nameValid = true;
        }
        if (!TextUtils.isEmpty(idNumber) && UtilText.isValidIdCard(idNumber)) {
            idNumberValid = true;
        }
        if (nameValid && idNumberValid) {
            return true;
        }
        return false;
    }

    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is read from nameInput rather than from s; both hold the same content at
            // this point.
            name = nameInput.getText().toString();
            submitButton.setEnabled(isInputValid());
        }
    };

    TextWatcher idNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            idNumber = idNumberInput.getText().toString();
            submitButton.setEnabled(isInputValid());
        }
    };

    /**
     * The request is built from the current EditText contents, and showProgress(false) is later
     * ended by end() in handleAuthResult.
     */
    private void submitAuth() {
        if (isNetworkAvailable()) {
            showProgress(false);
            DKRealNameAuthReqObj authReqObj = new DKRealNameAuthReqObj();
            authReqObj.setName(nameInput.getText().toString());
            authReqObj.setIdNumber(idNumberInput.getText().toString());
            DKHelperService.getInstance().dkRealNameAuth(authReqObj, new NetEventType<>(getEventClass(), 1, DKRealNameAuthResp.class, false));
        } else {
            showToast(getString(R.string.JW));
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case 1:
                handleAuthResult(event);
                break;
        }
    }

    private void handleAuthResult(NetEvent event) {
        // end() runs before the result is checked, so the progress from submitAuth is dismissed on
        // both SUCCESS and FAILED.
        end();
        switch (event.getResult()) {
            case SUCCESS:
                DKRealNameAuthResp resp = (DKRealNameAuthResp) event.type.response;
                // A null result code matches no case, so nothing more happens after the progress
                // is dismissed.
                String resultCode = resp.getContent().getResultCode();
                if (resultCode != null) {
                    switch (resultCode) {
                        case "1":
                            // Stores "1" as the real-name state and sets the main-page refresh
                            // flag before the profile is saved.
                            LastingSharedPref.getInstance(this).setRealNameAuthState("1");
                            LastingSharedPref.getInstance(this).setNeedRefreshMain("1");
                            saveProfile();
                            showToastRes(R.string.Ke);
                            // The delay is posted on the button's view. The next page opens at
                            // once through overlay, so the event and finish() happen 2500 ms
                            // later, while that page is already on top.
                            submitButton.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBusProvider.getBus().post(new DKRealNameAuthStateChangedEvent());
                                    finish();
                                }
                            }, 2500);
                            // next page.
                            overlay(LoanAssessmentOperatorActivity.class);
                            // Posts "init_reportstatus" on the shared bus right away, before the
                            // delayed state-change event.
                            EventBusProvider.getBus().post("init_reportstatus");
                            break;
                        case "3":
                            showToastRes(R.string.JM);
                            break;
                        case "2":
                            showToastRes(R.string.JV);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case FAILED:
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * Overwrites only the name and id number in the stored profile with the submitted EditText
     * values and keeps every other field.
     */
    private void saveProfile() {
        UserProfile profile = UserProfileParser.getInstance().getUserProfile(this);
        profile.setName(nameInput.getText().toString());
        profile.setIdNo(idNumberInput.getText().toString());
        UserProfileParser.getInstance().saveUserProfile(this, profile);
    }

    /**
     * Only non-empty stored values are copied. Each field is assigned before setText, and setText
     * then fires the watcher, which reads the same value back.
     */
    private void loadProfile() {
        UserProfile userProfile = UserProfileParser.getInstance().getUserProfile(this);
        if (userProfile != null) {
            if (!TextUtils.isEmpty(userProfile.getName())) {
                name = userProfile.getName();
                nameInput.setText(name);
            }
            if (!TextUtils.isEmpty(userProfile.getIdNo())) {
                idNumber = userProfile.getIdNo();
                idNumberInput.setText(idNumber);
            }
        }
    }
}
