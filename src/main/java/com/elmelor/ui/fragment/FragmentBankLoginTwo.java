/*
 * Runs the login form for the bank credit-report service. initData runs when the view is created:
 * it reads the intent extras, attaches field validators, requests a captcha (request code 301) and
 * can prefill a saved account. Tapping login sends the credentials plus the captcha sid (request
 * code 302). handleNetEvent routes both replies by request code. A successful login writes session
 * ids and flags into the shared static Constants and Util fields, saves the account locally and
 * then navigates. validInfo from the captcha reply must be present before a login can be sent, and
 * targetType decides whether sids go to Constants.tempSid or Constants.accountNo.
 */
package com.elmelor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elmelor.activity.BankCreditReportTwoActivity;
import com.elmelor.activity.BankRegisterActivity;
import com.elmelor.activity.MyCreditReportActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.dbhelp.ExecSQL;
import com.elmelor.entity.BankLoginResultInfo;
import com.elmelor.entity.BankLoginValidInfo;
import com.elmelor.entity.CreditAccountManage;
import com.elmelor.entity.ValidCodeInfo;
import com.elmelor.entity.json.BankLoginResultResp;
import com.elmelor.entity.json.BankLoginValidInfoResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.validations.EditTextValidator;
import com.elmelor.utils.validations.ValidationExecutor;
import com.elmelor.utils.validations.ValidationModel;
import com.elmelor.views.ClearEditText;
import com.elmelor.views.ValidCodeView;
import com.dkhelperpro.R;

/**
 * Acts as the single click listener for the captcha view, login button, register link and
 * history-report link; onClick tells them apart by view id.
 */
public class FragmentBankLoginTwo extends BasicFragment implements View.OnClickListener {
    private TextView creditReportLink;
    private Button loginButton;
    private ClearEditText accountInput;
    private ClearEditText passwordInput;
    private ClearEditText validCodeInput;
    private ValidCodeView validCodeView;
    private TextView registerLink;
    private Activity hostActivity;
    /**
     * Read from the intent extra "target", -1 when absent; 0 keeps sids in Constants.tempSid with
     * Util.useTempSid on, any other value clears tempSid, and 1 also leaves creditLoginValid false
     * after a captcha reply.
     */
    private int targetType = -1;
    /**
     * Read from the intent extra "ActivityChange"; only 0 sends a successful login straight to
     * MyCreditReportActivity, any other value including the default -1 takes the host-dependent
     * path.
     */
    private int activityChangeType = -1;
    private boolean addUserNameLogin = true;
    /**
     * Snapshot of Constants.accountNo taken just before a login request, written back when the
     * login reply is FAILED so a failed attempt leaves the previous account sid in place.
     */
    private String backupSid = "";
    private EditTextValidator formValidator;
    /**
     * Null until a captcha reply succeeds; submitLogin will not send a login while it is null, and
     * its sid is copied into every login request.
     */
    private BankLoginValidInfo validInfo;
    private BankLoginResultInfo loginResultInfo;
    private String loginName;
    private String password;
    private ValidCodeInfo validCodeInfo;

    private boolean pendingRequest = false;
    private final Object syncLock = new Object();
    private String pendingSid = null;

    /**
     * The flag travels in the fragment arguments, and initData reads it back with getArguments, so
     * it must be set through this factory.
     */
    public static FragmentBankLoginTwo newInstance(boolean addUserNameLogin) {
        FragmentBankLoginTwo fragment = new FragmentBankLoginTwo();
        Bundle args = new Bundle();
        args.putBoolean("addUserNameLogin", addUserNameLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            // Inflated without a parent, then views are bound and data initialised; initViews must
            // come first because initData uses hostActivity and the cached views.
            rootView = inflater.inflate(R.layout.eP, null);
            initViews(rootView);
            initData();
        }
        return rootView;
    }

    protected void initAfterViews() {

    }

    private void initViews(View rootView) {
        hostActivity = getActivity();
        accountInput = (ClearEditText) rootView.findViewById(R.id.tb);
        passwordInput = (ClearEditText) rootView.findViewById(R.id.tc);
        validCodeInput = (ClearEditText) rootView.findViewById(R.id.td);
        validCodeView = (ValidCodeView) rootView.findViewById(R.id.aAs);
        loginButton = (Button) rootView.findViewById(R.id.dI);
        registerLink = (TextView) rootView.findViewById(R.id.fr);
        creditReportLink = (TextView) rootView.findViewById(R.id.axM);
    }

    protected void initData() {
        // Both extras are read from the host activity's intent each time initData runs.
        targetType = hostActivity.getIntent().getIntExtra("target", -1);
        activityChangeType = hostActivity.getIntent().getIntExtra("ActivityChange", -1);
        addUserNameLogin = getArguments().getBoolean("addUserNameLogin");
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        registerLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Pairs each input with one of the inner rule classes below: account 6 to 16 trimmed
        // characters, password 6 to 20, captcha exactly 6; loginButton is the view handed to the
        // validator.
        formValidator = new EditTextValidator(hostActivity).setView(loginButton)
                .addModel(new ValidationModel(accountInput, new AccountValidation()))
                .addModel(new ValidationModel(passwordInput, new PWDValidation()))
                .addModel(new ValidationModel(validCodeInput, new ValidCodeValidation())).attachListeners();
        bindClickListeners();
        // Fetching the captcha at start-up lets validInfo be ready before the user first taps
        // login.
        requestValidCode();
        if (addUserNameLogin)
            loadSavedAccount();
    }

    private void bindClickListeners() {
        validCodeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerLink.setOnClickListener(this);
        creditReportLink.setOnClickListener(this);
    }

    /**
     * Prefills the form from LastingSharedPref, turning null stored values into "". The password
     * is filled only when longer than one character, so "a" is skipped and "ab" is shown. Any
     * exception is printed and leaves the fields as they were.
     */
    private void loadSavedAccount() {
        try {
            String userName = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankUser();
            userName = userName == null ? "" : userName;
            String savedLoginName = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankUser();
            savedLoginName = savedLoginName == null ? "" : savedLoginName;
            // The stored user wins when non-empty; if both reads are empty, loginName keeps
            // whatever value it already had.
            if (userName.equals("")) {
                if (!savedLoginName.equals("")) {
                    loginName = savedLoginName;
                }
            } else {
                loginName = userName;
            }
            accountInput.setText(loginName);
            password = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankPwd();
            password = password == null ? "" : password;
            if (password.length() > 1) {
                passwordInput.setText(password);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getPageName() {
        return getString(R.string.he);
    }

    @Override
    public void onClick(View view) {
        // Each branch records an analytics event through trackEvent with the matching code, then
        // most also report to DKHelperUpload under the login-page label.
        switch (view.getId()) {
            case R.id.IS:
                trackEvent(1);
                hostActivity.finish();
                break;
            case R.id.aAs:
                trackEvent(2);
                // The loading check stops a second captcha request while one is in flight;
                // handleValidCodeResult clears loading mode on success, failure and error.
                if (!validCodeView.isLoading()) {
                    validCodeView.setLoadingMode(true);
                    requestValidCode();
                }
                DKHelperUpload.reportEvent("征信登录页", "获取动态码");
                break;
            case R.id.dI:
                trackEvent(4);
                submitLogin();
                DKHelperUpload.reportEvent("征信登录页", "登录");
                break;
            case R.id.fr:
                trackEvent(5);
                // Inside BankCreditReportTwoActivity registration is shown in the same activity;
                // any other host opens BankRegisterActivity with source extras and finishes
                // itself.
                if (hostActivity instanceof BankCreditReportTwoActivity) {
                    ((BankCreditReportTwoActivity) hostActivity).showRegisterStepTwo();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("SourcePage", "征信登录页");
                    bundle.putString("SourceClick", "直接注册");
                    openActivity(BankRegisterActivity.class, bundle);
                    hostActivity.finish();
                }
                DKHelperUpload.reportEvent("征信登录页", "直接注册");
                break;
            case R.id.axM:
                trackEvent(7);
                Bundle bundle = new Bundle();
                bundle.putString("SourcePage", "征信登录页");
                bundle.putString("SourceClick", "查看历史报告");
                openActivity(MyCreditReportActivity.class, bundle);
                DKHelperUpload.reportEvent("征信登录页", "查看历史报告");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            String loginName = LastingSharedPref.getInstance(hostActivity).getBankUser();
            if (!DkHelperAppaction.getInstance().hasSavedUserCode() || loginName == null || loginName.length() <= 5) {
                creditReportLink.setVisibility(View.GONE);
            } else {
                if (Constants.historyReportCount != 0) {
                    creditReportLink.setVisibility(View.VISIBLE);
                } else {
                    creditReportLink.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            creditReportLink.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh request from the current field text and the captcha sid, and refreshes
     * loginName and password, which handleLoginResult later saves. If validInfo were null the sid
     * step would throw and be caught, leaving the sid unset, which submitLogin prevents.
     */
    private void fillLoginRequest() {
        loginResultInfo = new BankLoginResultInfo();
        try {
            loginName = accountInput.getText().toString();
            password = passwordInput.getText().toString();
            loginResultInfo.setLoginName(loginName);
            loginResultInfo.setPassword(password);
            loginResultInfo.setVerifyCode(validCodeInput.getText().toString());
            loginResultInfo.setSid(validInfo.getSid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (addUserNameLogin) {
                loginName = accountInput.getText().toString();
                password = passwordInput.getText().toString();
                LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankUser(loginName);
                LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankPwd(password);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps codes 1 to 7 to analytics labels; any other code sends nothing.
     */
    private void trackEvent(int type) {
        switch (type) {
            case 1:
                UtilEvent.onEvent(hostActivity, "登录征信账号-返回");
                break;
            case 2:
                UtilEvent.onEvent(hostActivity, "登录征信账号-换验证码");
                break;
            case 3:
                UtilEvent.onEvent(hostActivity, "登录征信账号-记住账号和密码");
                break;
            case 4:
                UtilEvent.onEvent(hostActivity, "信用报告查询-登录");
                break;
            case 5:
                UtilEvent.onEvent(hostActivity, "登录征信账号-新用户注册");
                break;
            case 6:
                UtilEvent.onEvent(hostActivity, "登录-成功（信用报告查询流程）");
                break;
            case 7:
                UtilEvent.onEvent(hostActivity, "信用报告查询-查询历史报告");
                break;
        }
    }

    /**
     * Sends the request asynchronously, and the reply comes back through handleNetEvent with code
     * 301. Offline, it resets the captcha view itself, because callers may already have set
     * loading mode, and shows a network toast.
     */
    private void requestValidCode() {
        if (isNetworkAvailable()) {
            DKHelperService.getInstance().getSignInVerifyCode(validCodeInfo, new NetEventType<>(getEventClass(), 301, BankLoginValidInfoResp.class, false));
        } else {
            validCodeView.setLoadingMode(false);
            validCodeView.setImageOnlyMode(false);
            showToast(getString(R.string.yJ));
        }
    }

    /**
     * Without captcha info it only starts a captcha fetch (unless one is loading) and returns, so
     * the user must tap login again. Otherwise it saves accountNo into backupSid, then builds and
     * sends the request, whose reply arrives with code 302.
     */
    private void submitLogin() {
        if (isNetworkAvailable()) {
            if (validInfo == null) {
                if (!validCodeView.isLoading()) {
                    validCodeView.setLoadingMode(true);
                    requestValidCode();
                }
                return;
            }
            showProgress(true);
            backupSid = Constants.accountNo;
            fillLoginRequest();
            DKHelperService.getInstance().getSignIn(loginResultInfo, new NetEventType<>(getEventClass(), 302, BankLoginResultResp.class, false));
        } else {
            showToast(getString(R.string.yJ));
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        if (event.type.requestCode == 301) {
            handleValidCodeResult(event);
        } else if (event.type.requestCode == 302) {
            handleLoginResult(event);
        }
    }

    /**
     * On SUCCESS it stores validInfo and routes the sid by targetType. A non-empty verify code is
     * decoded from base64 and shown as an image, while an empty one leaves the view in text mode.
     * FAILED and ERROR both reset the view and toast the message; only FAILED dismisses progress
     * and, for non-zero targetType, stamps sidRefreshTime.
     */
    private void handleValidCodeResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    validInfo = ((BankLoginValidInfoResp) event.type.response).getContent();
                    Constants.creditLoginValid = true;
                    if (targetType == 1) {
                        Constants.creditLoginValid = false;
                    }
                    if (targetType != 0) {
                        Constants.tempSid = "";
                        Constants.sidRefreshTime = System.currentTimeMillis();
                        Util.useTempSid = false;
                    } else {
                        Constants.tempSid = validInfo.getSid();
                        Util.useTempSid = true;
                    }
                    String validCode = validInfo.getVerifyCode();
                    if (validCode.length() > 0) {
                        Bitmap verifyImage = UtilApp.base64ToBitmap(validCode);
                        validCodeView.setLoadingMode(false);
                        validCodeView.setImageOnlyMode(true);
                        validCodeView.setValidCode(verifyImage);
                    } else {
                        validCodeView.setLoadingMode(false);
                        validCodeView.setImageOnlyMode(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    validCodeView.setLoadingMode(false);
                    validCodeView.setImageOnlyMode(false);
                }
                dismissProgress();
                break;
            case FAILED:
                dismissProgress();
                if (targetType != 0) {
                    Constants.sidRefreshTime = System.currentTimeMillis();
                }
                String msg = event.getMessage();
                event.getCode();
                validCodeView.setLoadingMode(false);
                validCodeView.setImageOnlyMode(false);
                showToast(msg);
                break;
            case ERROR:
                msg = event.getMessage();
                event.getCode();
                validCodeView.setLoadingMode(false);
                validCodeView.setImageOnlyMode(false);
                showToast(msg);
                break;
        }
    }

    /**
     * On SUCCESS it clears the need-login and timeout flags, routes the returned sid by
     * targetType, stores the search time and saves the account to the database and preferences. It
     * then parses queryStatus and navigates. Exceptions only dismiss the progress dialog, and any
     * state already written stays.
     */
    private void handleLoginResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    Constants.creditNeedLogin = false;
                    Constants.creditLoginValid = true;
                    Constants.creditSessionTimeout = false;
                    BankLoginResultInfo resultInfo = ((BankLoginResultResp) event.type.response).getContent();
                    String queryStatusStr = resultInfo.getQueryStatus();
                    // A missing query status counts as "0"; a non-numeric value makes
                    // Integer.parseInt throw later, after the account was already saved, and no
                    // navigation happens.
                    queryStatusStr = queryStatusStr == null ? "0" : queryStatusStr;
                    if (targetType != 0) {
                        Util.useTempSid = false;
                        Constants.accountNo = resultInfo.getSid();
                        Constants.tempSid = "";
                        Constants.sidRefreshTime = System.currentTimeMillis();
                    } else {
                        Util.useTempSid = true;
                        Constants.tempSid = resultInfo.getSid();
                    }
                    String searchTimeStr = resultInfo.getSearchTime();
                    // A null or empty search time is stored as null rather than as an empty
                    // string.
                    if (searchTimeStr != null && !searchTimeStr.isEmpty()) {
                        LastingSharedPref.getInstance(getActivity()).setDraneVexTime(searchTimeStr);
                    } else {
                        LastingSharedPref.getInstance(getActivity()).setDraneVexTime(null);
                    }
                    trackEvent(6);
                    Constants.creditPassword = password;
                    // queryIdByName returning -2 is treated as "no row for this name", so a new
                    // account row is inserted; any other id updates that row.
                    long dbId = ExecSQL.getInstance(getActivity()).queryIdByName(loginName);
                    if (dbId != -2) {
                        ExecSQL.getInstance(getActivity()).updateAccount(dbId, new CreditAccountManage(loginName, password));
                    } else {
                        ExecSQL.getInstance(getActivity()).insertAccount(new CreditAccountManage(loginName, password));
                    }
                    LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankUser(loginName);
                    LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankUser(loginName);
                    LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).setBankPwd(password);
                    Util.creditQueryStatus = Integer.parseInt(queryStatusStr);
                    // A temp sid longer than five characters also becomes accountNo; with
                    // targetType 0 and a six-character sid, both fields end up holding the same
                    // value.
                    if (Constants.tempSid.length() > 5) {
                        Constants.accountNo = Constants.tempSid;
                    }
                    Constants.creditLoginValid = true;
                    Constants.sidRefreshTime = System.currentTimeMillis();
                    Util.reportState = -1;
                    // activityChangeType 0 always opens the report list; otherwise
                    // BankCreditReportTwoActivity switches its own fragment, and any other host
                    // opens the report list and finishes.
                    if (activityChangeType == 0) {
                        showToast("登录成功");
                        Bundle bundle = new Bundle();
                        bundle.putString("SourcePage", "征信登录页");
                        bundle.putString("SourceClick", "登录");
                        openActivity(MyCreditReportActivity.class, bundle);
                        hostActivity.finish();
                    } else {
                        showToast("登录成功~");
                        if (hostActivity instanceof BankCreditReportTwoActivity) {
                            ((BankCreditReportTwoActivity) hostActivity).showFragmentForStatus();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("SourcePage", "征信登录页");
                            bundle.putString("SourceClick", "查看历史报告");
                            openActivity(MyCreditReportActivity.class, bundle);
                            hostActivity.finish();
                        }
                    }
                } catch (Exception e) {
                    dismissProgress();
                }
                break;
            case FAILED:
                // Restores accountNo from the snapshot taken in submitLogin, then fetches a new
                // captcha and clears the code field so the next attempt uses the new image.
                dismissProgress();
                Constants.accountNo = backupSid;
                String msg = event.getMessage();
                event.getCode();
                if (validCodeView.isLoading() == false) {
                    validCodeView.setLoadingMode(true);
                    requestValidCode();
                }
                validCodeInput.setText("");
                showToast(msg);
                break;
            // ERROR only shows the message and closes progress; the captcha and accountNo are left
            // unchanged.
            case ERROR:
                msg = event.getMessage();
                event.getCode();
                showToast(msg);
                dismissProgress();
                break;
        }
    }

    /**
     * Counts length after trimming, so "  abc123  " passes with six characters and a 17-character
     * name fails; null fails.
     */
    private class AccountValidation extends ValidationExecutor {
        @Override
        public boolean validate(Context context, String text) {
            return null != text && text.trim().length() >= 6 && text.trim().length() <= 16;
        }
    }

    /**
     * Same trimming rule with a wider upper bound: 6 to 20 characters after trimming.
     */
    private class PWDValidation extends ValidationExecutor {
        @Override
        public boolean validate(Context context, String text) {
            return null != text && text.trim().length() >= 6 && text.trim().length() <= 20;
        }
    }

    /**
     * Only exactly six characters after trimming pass, so "12345" and "1234567" both fail.
     */
    private class ValidCodeValidation extends ValidationExecutor {

        @Override
        public boolean validate(Context context, String text) {
            return null != text && text.trim().length() == 6;
        }
    }
}
