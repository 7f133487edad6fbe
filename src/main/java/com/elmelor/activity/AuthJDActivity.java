/*
 * Collects JD account credentials and whether the user has shopped on JD, then either forwards the
 * credentials to VerifyJDActivity or sends a JD auth request directly. Submit passes username,
 * password and status "1" to VerifyJDActivity. Checking radioBought opens a confirm dialog;
 * confirming calls submitJdAuth, whose response comes back through handleNetEvent under request
 * code 0 and is handled in handleAuthResult. The username is restored from ComplexPreferences in
 * initData and written back in onStop, using the shared authInfo object.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.AuthInfo;
import com.elmelor.entity.json.JDAuthResp;
import com.elmelor.entity.requestobject.JDAuthObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

public class AuthJDActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup radioGroup;
    private RadioButton radioNoBuy, radioBought;
    private EditText usernameInput, passwordInput;
    private Button submitButton;
    /**
     * Loaded in restoreSavedInput and never null after it; onStop writes this same object back, so
     * any other values it was loaded with are saved again unchanged.
     */
    private AuthInfo authInfo;
    /**
     * Set to this in initData; the dialog, submitJdAuth and handleAuthResult read it, so they
     * depend on initData having run first.
     */
    private Context context;

    @Override
    protected void initViews() {
        radioGroup = (RadioGroup) findViewById(R.id.afb);
        radioNoBuy = (RadioButton) findViewById(R.id.abt);
        radioBought = (RadioButton) findViewById(R.id.abu);
        usernameInput = (EditText) findViewById(R.id.tO);
        passwordInput = (EditText) findViewById(R.id.tM);
        submitButton = (Button) findViewById(R.id.eC);
    }

    @Override
    protected void initData() {
        context = this;
        setRightStutesBtn(false, false, 0, "");
        setTitle(getString(R.string.dr));
        radioGroup.setOnClickListener(this);
        radioNoBuy.setOnClickListener(this);
        radioBought.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Restoring runs before the watchers and the checked-change listener are attached, so
        // restoring the username and resetting the radios fires no tracking, no report and no
        // dialog.
        restoreSavedInput();

        usernameInput.addTextChangedListener(usernameWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.bu;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.dr);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.eC:
                trackEvent(0);
                if (!isNetworkAvailable()) {
                    showToast(getString(R.string.yJ));
                    return;
                }
                // Credentials go to VerifyJDActivity as typed; the button is enabled only when
                // both fields are non-empty.
                String username = usernameInput.getText().toString();
                String password = passwordInput.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("status", "1");
                bundle.putString("userName", username);
                bundle.putString("password", password);
                overlay(VerifyJDActivity.class, bundle);
                DKHelperUpload.reportEvent("",
                        "开始京东认证");
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(authInfo == null){
            authInfo = new AuthInfo();
        }
        String username = usernameInput.getText().toString();
        // A blank field is stored as "", and restoreSavedInput skips empty names, so clearing the
        // field clears the restored username next time.
        if(!TextUtils.isEmpty(username)){
            authInfo.setJdUserName(username);
        }else {
            authInfo.setJdUserName("");
        }
        // Saved under the same "save" file and "my_auth_info" key that restoreSavedInput reads,
        // and committed in onStop so the value is written whenever the page stops.
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
        complexPreferences.put("my_auth_info", authInfo);
        complexPreferences.commit();
    }

    /**
     * 恢复已保存的京东用户名并重置单选状态
     */
    private void restoreSavedInput() {
        authInfo = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE).get("my_auth_info", AuthInfo.class);
        if (authInfo != null) {
            if(!TextUtils.isEmpty(authInfo.getJdUserName())) {
                usernameInput.setText(authInfo.getJdUserName());
            }
        }else {
            authInfo = new AuthInfo();
        }
        radioNoBuy.setChecked(true);
        radioBought.setChecked(false);
    }

    TextWatcher usernameWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    /**
     * Both fields must be non-empty, e.g. username "a" with password "" gives false and disables
     * submit.
     */
    private void updateSubmitState(){
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        boolean can = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) ? true : false;
        submitButton.setEnabled(can);
    }

    /**
     * Once registered, this listener also fires for programmatic checks, so each reset to
     * radioNoBuy (dialog cancel, no network, failed or error result) also runs trackEvent(1) and
     * its report.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (radioNoBuy.getId() == checkedId) {
                trackEvent(1);
                DKHelperUpload.reportEvent("",
                        "");
            } else if (radioBought.getId() == checkedId) {
                trackEvent(2);
                // dialog is not declared in this class; the button listeners below read it when
                // clicked.
                dialog = new DialogUtils();
                dialog.showPromptDialog(context, getString(R.string.do__2),
                        getString(R.string.eS), getString(R.string.LC));
                dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackEvent(3);
                        radioNoBuy.setChecked(true);
                        radioBought.setChecked(false);
                        dialog.dismissDialog();
                        DKHelperUpload.reportEvent("",
                                "是否使在京东买过东西确认弹窗-取消");
                    }
                });
                dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackEvent(4);
                        dialog.dismissDialog();
                        if (isNetworkAvailable()) {
                            submitJdAuth();
                            DKHelperUpload.reportEvent("",
                                    "是否使在京东买过东西确认弹窗-确定");
                        } else {
                            showToast(getString(R.string.yJ));
                            radioNoBuy.setChecked(true);
                            radioBought.setChecked(false);
                        }
                    }
                });
                // The back key cannot close the dialog, so the user has to pick a button; cancel
                // then puts the radios back to radioNoBuy.
                dialog.setDismissOnBack(false);
                DKHelperUpload.reportEvent("",
                        "");
            }
        }
    };

    private void submitJdAuth() {
        // The request needs a stored report check id; without one the page shows a toast and
        // closes, with no request sent.
        final String reportCheckId = LastingSharedPref.getInstance(context).getReportCheckId();
        if (!TextUtils.isEmpty(reportCheckId)) {
            showProgress(true);
            showToast(getString(R.string.dC));
            JDAuthObj request = new JDAuthObj();
            // isBuy is always "0" here, whatever the radio state.
            request.setIsBuy("0");
            request.setReportCheckId(reportCheckId);
            // The request code 0 given here is what handleNetEvent switches on to reach
            // handleAuthResult.
            DKHelperService.getInstance().authJd(request,
                    new NetEventType<>(this.getEventClass(), 0, JDAuthResp.class, false));
        } else {
            showToast(getString(R.string.cr));
            finish();
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case 0:
                handleAuthResult(event);
                break;
        }
    }

    /**
     * 认证请求返回结果响应
     */
    private void handleAuthResult(NetEvent event) {
        // Once the activity is finishing, the result is ignored and no UI is touched; every result
        // that gets past this check runs end().
        if (isFinishing())
            return;
        end();
        switch (event.getResult()) {
            case SUCCESS:
                showToast(getString(R.string.dA));
                // Flags the main page for refresh with "1" before opening
                // IntelligencePhysicalActivity and closing this one.
                LastingSharedPref.getInstance(context).setNeedRefreshMain("1");
                overlay(IntelligencePhysicalActivity.class);
                finish();
                break;
            case FAILED:
                showToast(event.getMessage());
                // On FAILED the server message is shown and the radios return to radioNoBuy; ERROR
                // does the same reset without a toast.
                radioNoBuy.setChecked(true);
                radioBought.setChecked(false);
                break;
            case ERROR:
                radioNoBuy.setChecked(true);
                radioBought.setChecked(false);
                break;
        }
    }

    private void showExitDialog() {
        final DialogUtils exitDialog = new DialogUtils();
        exitDialog.showTitleContentDialog(context, "", getString(R.string.dn), "");
        exitDialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismissDialog();
                // finish() does not stop this method, so overlay still opens
                // IntelligencePhysicalActivity as this page closes.
                finish();
                overlay(IntelligencePhysicalActivity.class);
            }
        });
        exitDialog.setDismissOnBack(false);
    }

    /**
     * Maps UI actions to analytics calls: 0 submit, 1 radioNoBuy checked, 2 radioBought checked, 3
     * dialog cancel, 4 dialog confirm.
     */
    private void trackEvent(int id) {
        switch (id) {
            case 0:
                UtilEvent.onEvent(this, "");
                break;
            case 1:
                UtilEvent.onEvent(this, "");
                break;
            case 2:
                UtilEvent.onEvent(this, "京东账户信息输入页-没买过");
                break;
            case 3:
                UtilEvent.onEvent(this, "是否使在京东买过东西确认弹窗-取消");
                break;
            case 4:
                UtilEvent.onEvent(this, "是否使在京东买过东西确认弹窗-确定");
                break;
        }
    }
}
