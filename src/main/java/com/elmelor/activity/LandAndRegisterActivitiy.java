/*
 * Drives a phone-number login screen with two tabs, verification-code login and password login,
 * plus a new-password step that a code login can switch into. Text watchers reformat the phone
 * number, recompute phoneValid and restyle the buttons. Clicks turn that input into requests sent
 * through DKHelperService, each tagged with a request code from 1 to 5. Responses come back
 * through handleNetEvent, which dispatches on that code to the result handlers. Successful logins
 * and password setups save the account into shared preferences, start background services and end
 * in finishLogin. The fields mode and resetMode decide which layouts switchTab shows, one
 * 60-second countdown gates both code-sending actions, and static flags on Util, FragmentMine and
 * FindLoanDetailActivity carry login state between screens.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevex.android.YRDAgent;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.LandAndRegisterINfo;
import com.elmelor.entity.LandInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.LandResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.DemoHelper;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.service.HasRedPacketService;
import com.elmelor.service.MyInfoService;
import com.elmelor.service.RegisterService;
import com.elmelor.ui.fragment.FragmentMine;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.MD5Util;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilSharedpreferences;
import com.elmelor.utils.UtilText;
import com.elmelor.views.ClearEditText;
import com.elmelor.views.InputCompleteTextWatcher;
import com.dkhelperpro.R;
import com.hyphenate.chat.ChatClient;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.galsanex.sdk.GFDAgent;

/**
 * Handles clicks on its own views. loginButton and confirmButton use the selected state as a
 * disabled marker, so a selected button's click is dropped in onClick.
 */
public class LandAndRegisterActivitiy extends BaseActivity implements View.OnClickListener {

    /** Timer used for the send-code countdown. */
    private MyCountDownTimer countDownTimer = new MyCountDownTimer(60000L, 1000L);
    /**
     * Holds the phone number with display spaces, such as 138 1234 5678. Every reader in this
     * class strips the spaces before use.
     */
    private ClearEditText phoneEdit;
    private ClearEditText passwordEdit;
    private ClearEditText codeEdit;
    /**
     * Selected means unavailable here: updateLoginButton selects it while the input is incomplete,
     * and onClick then does nothing.
     */
    private Button loginButton;
    private TextView tabCodeLogin;
    private TextView tabPasswordLogin;
    /**
     * Its text doubles as countdown state: updateSendCodeColor and the phone watcher treat a text
     * ending in s as a running countdown.
     */
    private TextView sendCodeText;

    private CheckBox showPasswordCheck;

    private TextView forgotPasswordText;

    private RelativeLayout passwordLayout;

    private RelativeLayout codeLoginLayout;

    /** True when phone number matches a valid format. */
    private boolean phoneValid = false;

    /** Mode: 0 = code login, 1 = password login. */
    private int mode;
    private TextView protocolText;
    /**
     * Set to this in initData. The spans and the registration handler read it, so it is null
     * before initData runs.
     */
    private Context context;
    private RelativeLayout resetPasswordLayout;
    private ClearEditText confirmPasswordEdit;
    private CheckBox showConfirmPasswordCheck;
    private CheckBox agreeCheck;

    /** True when in password-reset mode. */
    private boolean resetMode = false;
    private Button confirmButton;
    private View dividerOne;
    private View dividerTwo;
    private TextView quickLoginText;
    /**
     * Cleared on every countdown tick. It is set again by onFinish or by updateAgreementLink, and
     * enabledSpan refuses to send a code while it is false.
     */
    private boolean canQuickLogin = false;
    /**
     * One spannable reused for the quick-login text. updateAgreementLink swaps the span attached
     * to it between enabledSpan and disabledSpan.
     */
    private SpannableString quickLoginSpannable;
    /**
     * The span currently attached, kept so it can be removed before the other one is set. It is
     * null until the first updateAgreementLink call.
     */
    private ClickableSpan currentSpan;
    private ClickableSpan enabledSpan;
    private ClickableSpan disabledSpan;

    /** Stores the phone number captured during login for use in the password-reset flow. */
    private String pendingUsername;

    /**
     * Only looks up views; text, listeners and styling are applied in initData.
     */
    @Override
    protected void initViews() {
        // 初始账号
        phoneEdit = (ClearEditText) findViewById(R.id.NL);
        // 账号密码
        passwordEdit = (ClearEditText) findViewById(R.id.NM);
        // 验证码
        codeEdit = (ClearEditText) findViewById(R.id.ut);
        // 确认密码
        confirmPasswordEdit = (ClearEditText) findViewById(R.id.iH);
        // 忘记密码
        forgotPasswordText = (TextView) findViewById(R.id.MW);
        // 眼睛
        showPasswordCheck = (CheckBox) findViewById(R.id.hy);
        // 注册协议
        agreeCheck = (CheckBox) findViewById(R.id.jF);
        // 确认密码
        showConfirmPasswordCheck = (CheckBox) findViewById(R.id.hz);
        // 登录按钮
        loginButton = (Button) findViewById(R.id.NJ);
        // 确定按钮
        confirmButton = (Button) findViewById(R.id.NK);
        // 导航 验证码登录
        tabCodeLogin = (TextView) findViewById(R.id.awi);
        // 导航 密码登录
        tabPasswordLogin = (TextView) findViewById(R.id.arm);
        // 发送验证码文本
        sendCodeText = (TextView) findViewById(R.id.et);
        // 协议
        protocolText = (TextView) findViewById(R.id.awc);
        // 快捷登录文本
        quickLoginText = (TextView) findViewById(R.id.aru);

        // 密码登录页
        passwordLayout = (RelativeLayout) findViewById(R.id.ahl);
        // 验证码登录页
        codeLoginLayout = (RelativeLayout) findViewById(R.id.aga);
        // 重置密码
        resetPasswordLayout = (RelativeLayout) findViewById(R.id.agv);
        // switchTab hides both dividers together with the phone field in reset mode and shows them
        // again on either normal tab.
        dividerOne = findViewById(R.id.IF);
        dividerTwo = findViewById(R.id.IG);
    }

    @Override
    protected void initData() {
        setLeftStutesBtn(true, true);
        setRightStutesBtn(true, false, 0, "注册");
        setLiftBtnImage(0);
        // Must be set before the spans below draw, because their updateDrawState reads context.
        context = this;
        // Underline "忘记密码"
        forgotPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgotPasswordText.getPaint().setAntiAlias(true);
        // right_btn_text comes from the base class and gets the same underline and anti-aliasing
        // as the other text links.
        right_btn_text.setTextColor(getResources().getColor(R.color.es));
        right_btn_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        right_btn_text.getPaint().setAntiAlias(true);
        // Underline send-code
        sendCodeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        sendCodeText.getPaint().setAntiAlias(true);
        // The agreement text is HTML with a colored, underlined title; tapping anywhere on it
        // opens ProtocolActivity through onClick.
        protocolText.setText(Html.fromHtml("我已同意"
                + "<font color='#65BAEB'> <u>《贷嘛用户注册协议》</u> </font>"));
        // Register click listeners
        protocolText.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        tabCodeLogin.setOnClickListener(this);
        tabPasswordLogin.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        // Each checkbox has its own listener: two toggle password masking and the third only
        // re-evaluates the confirm button.
        showPasswordCheck.setOnCheckedChangeListener(passwordVisibilityListener);
        showConfirmPasswordCheck.setOnCheckedChangeListener(confirmPasswordVisibilityListener);
        agreeCheck.setOnCheckedChangeListener(agreeListener);

        // Watch input fields for changes
        setupWatchers();

        // Built from a string resource. updateAgreementLink later attaches one of the two spans
        // below to it, starting at character 12.
        quickLoginSpannable = new SpannableString(getString(R.string.IZ));
        enabledSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Two guards apply in order. First, no countdown may be running (canQuickLogin).
                // Second, the phone must be valid. Only then does a request go out with request
                // code 5 and the event is reported.
                if (canQuickLogin) {
                    if (phoneValid) {
                        sendQuickLoginCode();
                        DKHelperUpload.reportEventWithExtra("贷嘛快捷登录页", getString(R.string.HI), "4.8.0");
                    } else {
                        showToast(getString(R.string.JP));
                    }
                } else {
                    showToast(getString(R.string.JY));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.lQ));
            }
        };
        // Span for the inactive state. It ignores clicks and paints the text in R.color.lN, the
        // same color updateSendCodeColor uses for an unavailable send link.
        disabledSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.lN));
            }
        };
        // Pre-fill phone from previous session if available
        String savedUsername = LastingSharedPref.getInstance(this).getLandUsername();
        // The stored value has no spaces, so it is validated as is and then formatted for display.
        // Because the watchers are already attached, setText also recomputes phoneValid and
        // refreshes the buttons and the quick-login span.
        if (!TextUtils.isEmpty(savedUsername)) {
            phoneValid = UtilText.isMobile(savedUsername);
            phoneEdit.setText(UtilText.formatPhone(savedUsername));
        }
        // Starts on the code-login tab. resetMode is still false, so the normal code layout is
        // shown.
        switchTab(0);
        updateSendCodeColor();
        // Clear cached profile data
        ComplexPreferences preferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
        preferences.clearAll();
        // Util.showQuickLoginLink is static. Once a send failed with code 2006 or a countdown
        // finished, the link is shown on later openings of this screen too.
        if (Util.showQuickLoginLink) {
            quickLoginText.setVisibility(View.VISIBLE);
            updateAgreementLink(phoneValid);
        } else {
            quickLoginText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aJ;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Code and password fields are emptied each time the screen returns to the foreground; the
        // phone number is kept.
        codeEdit.setText("");
        passwordEdit.setText("");
        confirmPasswordEdit.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static clean-up calls on RegisterActivity and ForgetPasswordOneActivity run before the
        // timer is stopped.
        RegisterActivity.clearSavedPhone();
        ForgetPasswordOneActivity.clearCachedUsername();
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep touching
        // this activity's views after it is destroyed. Any exception here is ignored.
        try {
            countDownTimer.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Abandons the login: every pending-action flag that other screens set before opening this one
     * is reset, and then exitLoginFlow leaves. Each if only guards a plain reset, so the effect
     * equals setting every flag to false.
     */
    private void clearPendingLoginFlags() {
        if (FragmentMine.pendingLoanProgress) {
            FragmentMine.pendingLoanProgress = false;
        }
        if (FragmentMine.pendingFreeCoupon) {
            FragmentMine.pendingFreeCoupon = false;
        }
        if (FragmentMine.pendingCreditReport) {
            FragmentMine.pendingCreditReport = false;
        }
        if (FragmentMine.pendingViewHistory) {
            FragmentMine.pendingViewHistory = false;
        }
        if (FragmentMine.pendingCollection) {
            FragmentMine.pendingCollection = false;
        }
        if (Util.loginForCredit) {
            Util.loginForCredit = false;
        }
        if (Util.loginForOrder) {
            Util.loginForOrder = false;
        }
        // Leaving from the loan-detail or detail entry also clears Util.reLogin. exitLoginFlow
        // then finishes with result 125 instead of opening MainActivityNew.
        if (FindLoanDetailActivity.DetialLand) {
            Util.reLogin = false;
            FindLoanDetailActivity.DetialLand = false;
        }
        if (Util.loginForDetail) {
            Util.reLogin = false;
            Util.loginForDetail = false;
        }

        if (Util.loginForMessage) {
            Util.loginForMessage = false;
        }

        if (Util.loginForCoupon) {
            Util.loginForCoupon = false;
        }
        if (Util.loginForShare) {
            Util.loginForShare = false;
        }
        Util.popupLogin = false;
        exitLoginFlow();
    }

    /**
     * Always resets loginEntry to 0. With reLogin set, it wipes the stored credentials and opens
     * MainActivityNew without finishing this activity in that branch. Otherwise it finishes with
     * result code 125 for the caller.
     */
    private void exitLoginFlow() {
        Util.loginEntry = 0;
        if (Util.reLogin) {
            Util.reLogin = false;
            LastingSharedPref.getInstance(getApplicationContext()).setLandCredentials(null, null);
            startActivity(new Intent(context, MainActivityNew.class));
        } else {
            setResult(125);
            finish();
        }
        overridePendingTransition(R.anim.J, R.anim.L);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.NJ:// 登录按钮
                // A selected login button means the input is incomplete, so the click is ignored.
                if (loginButton.isSelected()) {
                } else {
                    // Mode 0 sends a code login with request code 3. Mode 1 checks the password
                    // length before logging in.
                    if (mode == 0) {
                        loginWithVerifyCode();
                        // 贷嘛快捷登录页 登录
                        DKHelperUpload.reportEventWithExtra("贷嘛快捷登录页", "登录", "4.8.0");
                    } else {
                        String password = passwordEdit.getText().toString();
                        // The password must be 6 to 22 characters. updateLoginButton checks only
                        // the lower bound, so a 23-character password leaves the button active but
                        // ends here with a toast.
                        if (password.length() >= 6 && password.length() <= 22) {
                            hideKeyboard();
                            // 贷嘛账号登录页 登录
                            DKHelperUpload.reportEventWithExtra("贷嘛账号登录页", "登录", "4.8.0");
                            loginWithPassword();
                        } else {
                            showToastRes(R.string.zM);
                        }
                    }
                }
                break;
            case R.id.MW:// 忘记密码
                overlay(ForgetPasswordOneActivity.class);
                DKHelperUpload.reportEvent("登录页", "忘记密码");
                break;
            case R.id.awi:// 快捷登录
                // Tab clicks switch only when the other tab is active, so a repeated tap does not
                // empty the field that switchTab clears.
                if (mode != 0) {
                    switchTab(0);
                }
                break;
            case R.id.arm:// 账号登录
                if (mode != 1) {
                    switchTab(1);
                }
                break;
            case R.id.et:// 验证码
                // Ignored while the phone is invalid. During a countdown, onTick marks the link
                // unclickable, so sends are also blocked then.
                if (phoneValid) {
                    sendVerifyCode();
                    phoneEdit.clearFocus();
                    // 贷嘛快捷登录页 发送验证码
                    DKHelperUpload.reportEventWithExtra("贷嘛快捷登录页", "发送验证码", "4.8.0");
                }
                break;
            case R.id.awc:// 协议
                hideKeyboard();
                // Opened with request code 1; onActivityResult ticks the agree box when
                // ProtocolActivity returns.
                overlayForResult(ProtocolActivity.class, 1);
                break;
            case R.id.NK:// 确定按钮
                // A selected confirm button means the new password is too short or the agreement
                // is unticked, so nothing is sent.
                if (confirmButton.isSelected()) {
                } else {
                    submitNewPassword();
                    // 贷嘛快捷登录页 确定
                    DKHelperUpload.reportEventWithExtra("贷嘛快捷登录页", "确定", "4.8.0");
                }
                break;
            case R.id.IS:
                // Takes the same abandon path as the back key.
                clearPendingLoginFlags();
                break;
            case R.id.afj:// 注册
                overlay(RegisterActivity.class);
                DKHelperUpload.reportEvent("登录页", "注册");
                break;
            default:
                break;
        }
    }

    private void sendVerifyCode() {
        // Requests a login code for the phone number without spaces. The answer returns with
        // request code 2 to onSendCodeResult. Without a network, only a toast is shown and no
        // progress indicator starts.
        LandAndRegisterINfo requestInfo = new LandAndRegisterINfo();
        requestInfo.setUsername(phoneEdit.getText().toString().replaceAll(" ", ""));
        requestInfo.setValidCode("2");
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().getRandomCode(requestInfo,
                    new NetEventType<>(getEventClass(), 2, BaseResp.class, false));
        } else {
            showToastRes(R.string.yJ);
        }
    }

    private void sendQuickLoginCode() {
        // Same request as sendVerifyCode with type 2 added. It is tagged with request code 5 so
        // onQuickCodeResult handles the answer.
        LandAndRegisterINfo requestInfo = new LandAndRegisterINfo();
        requestInfo.setUsername(phoneEdit.getText().toString().replaceAll(" ", ""));
        requestInfo.setValidCode("2");
        requestInfo.setType("2");
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().getRandomCode(requestInfo,
                    new NetEventType<>(getEventClass(), 5, BaseResp.class, false));
        } else {
            showToastRes(R.string.yJ);
        }
    }

    private void loginWithVerifyCode() {
        // Sends the phone and the typed code as a quick login. Request code 3 routes the LandResp
        // to handleLoginResult with verifyStatus true.
        LandAndRegisterINfo requestInfo = new LandAndRegisterINfo();
        requestInfo.setUsername(phoneEdit.getText().toString().replaceAll(" ", ""));
        requestInfo.setRandomCode(codeEdit.getText().toString());
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().quickLogin(requestInfo,
                    new NetEventType<>(getEventClass(), 3, LandResp.class, false));
        } else {
            showToastRes(R.string.yJ);
        }
    }

    private void onSendCodeResult(NetEvent event) {
        // end() closes the progress indicator that the send started, whatever the outcome.
        end();
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    // Disabling the link and starting the countdown blocks another send for 60
                    // seconds; onFinish re-enables it.
                    sendCodeText.setEnabled(false);
                    countDownTimer.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case FAILED: {
                String message = event.getMessage();
                int code = event.getCode();
                showToast(message);
                // Failure code 2006 switches the quick-login link on globally, enables its span
                // and shows it, so the user can request a code through that path instead.
                if (code == 2006) {
                    Util.showQuickLoginLink = true;
                    updateAgreementLink(true);
                    quickLoginText.setVisibility(View.VISIBLE);
                }
                break;
            }
            case ERROR: {
                showToast(event.getMessage());
                break;
            }
            default:
                break;
        }
    }

    private void onQuickCodeResult(NetEvent event) {
        // Uses the same timer as onSendCodeResult, so a quick-login code also starts the send-link
        // countdown. Results other than SUCCESS and FAILED only close the progress indicator.
        end();
        switch (event.getResult()) {
            case SUCCESS:
                showToast(getString(R.string.Kd));
                countDownTimer.start();
                break;
            case FAILED:
                showToast(event.getMessage());
                break;
            default:
                break;
        }
    }

    private void switchTab(int tab) {
        // Stores the tab in mode and shows the matching layout. Tab 0 with resetMode set shows the
        // new-password layout instead of code login and hides the phone field and login button.
        // Each branch empties the input field it reveals. Both buttons are restyled at the end
        // because mode decides which rule updateLoginButton applies.
        mode = tab;
        switch (tab) {
            case 0:
                if (resetMode) {
                    tabCodeLogin.setTextColor(getResources().getColor(R.color.hh));
                    tabPasswordLogin.setTextColor(getResources().getColor(R.color.hi));
                    codeLoginLayout.setVisibility(View.GONE);
                    passwordLayout.setVisibility(View.GONE);
                    resetPasswordLayout.setVisibility(View.VISIBLE);
                    confirmPasswordEdit.setText("");// 设置新密码
                    phoneEdit.setVisibility(View.GONE);
                    dividerOne.setVisibility(View.GONE);
                    dividerTwo.setVisibility(View.GONE);
                    loginButton.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.VISIBLE);
                    quickLoginText.setVisibility(View.GONE);
                } else {
                    tabCodeLogin.setTextColor(getResources().getColor(R.color.hh));
                    tabPasswordLogin.setTextColor(getResources().getColor(R.color.hi));
                    codeLoginLayout.setVisibility(View.VISIBLE);
                    codeEdit.setText("");
                    passwordLayout.setVisibility(View.GONE);
                    resetPasswordLayout.setVisibility(View.GONE);
                    phoneEdit.setVisibility(View.VISIBLE);
                    dividerOne.setVisibility(View.VISIBLE);
                    dividerTwo.setVisibility(View.VISIBLE);
                    loginButton.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.GONE);
                    // In code mode the quick-login link follows the global flag. It is hidden on
                    // the password tab and in reset mode.
                    quickLoginText.setVisibility(Util.showQuickLoginLink ? View.VISIBLE : View.GONE);
                }
                break;
            case 1:
                tabCodeLogin.setTextColor(getResources().getColor(R.color.hi));
                tabPasswordLogin.setTextColor(getResources().getColor(R.color.hh));
                codeLoginLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
                passwordEdit.setText("");
                resetPasswordLayout.setVisibility(View.GONE);
                phoneEdit.setVisibility(View.VISIBLE);
                dividerOne.setVisibility(View.VISIBLE);
                dividerTwo.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                quickLoginText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        updateLoginButton();
        updateConfirmButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always runs clearPendingLoginFlags, which finishes or redirects on its own.
        // Returning false leaves the key to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            clearPendingLoginFlags();
        }
        return false;
    }

    private void updateAgreementLink(boolean flag) {
        // Sets canQuickLogin and swaps the single span on quickLoginSpannable. The old span is
        // removed and the chosen one covers character 12 to the end. The text is then set again so
        // the view shows the change. The resource string must be at least 12 characters long, or
        // setSpan throws. LinkMovementMethod is what lets taps reach the ClickableSpan.
        canQuickLogin = flag;
        quickLoginSpannable.removeSpan(currentSpan);
        currentSpan = flag ? enabledSpan : disabledSpan;
        quickLoginSpannable.setSpan(currentSpan, 12,
                quickLoginSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        quickLoginText.setText(quickLoginSpannable);
        quickLoginText.setMovementMethod(new LinkMovementMethod());
        quickLoginText.setHighlightColor(
                ContextCompat.getColor(this, R.color.mQ));
    }

    private void setupWatchers() {
        // The phone and password fields are registered with a listener that does nothing. Button
        // states are driven by the separate watchers below instead.
        InputCompleteTextWatcher watcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
            @Override public void onInputComplete(boolean complete) {}
        });
        watcher.addWatchedView(phoneEdit);
        watcher.addWatchedView(passwordEdit);

        // Auto-format phone number as user types: xxx xxxx xxxx
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the text, keeping every non-space character and a space only at index 3
                // or 8, and inserts spaces to give 3-4-4 groups. For example, typing the fourth
                // digit turns 1381 into 138 1. The space is inserted when the buffer reaches
                // length 4; index starts at start + 1 = 4, and because sb.charAt(3) is a space and
                // before is 0, it becomes 5, the end.
                if (s == null || s.length() == 0) return;
                StringBuilder sb = new StringBuilder();
                for (int k = 0; k < s.length(); k++) {
                    if (k == 3 || k == 8 || s.charAt(k) != ' ') {
                        sb.append(s.charAt(k));
                        if ((sb.length() == 4 || sb.length() == 9)
                                && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // setText re-enters this method, but the rebuilt text then equals the input, so
                // the second pass changes nothing.
                if (!sb.toString().equals(s.toString())) {
                    int index = start + 1;
                    // Deleting the space in 138 1234 5678 gives 1381234 5678 with start 3 and
                    // before 1. The rebuild restores 138 1234 5678, sb.charAt(3) is a space and
                    // before is 1, so index drops from 4 to 3 and the cursor lands before the
                    // space.
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            phoneEdit.setText(sb.subSequence(0, sb.length() - 1));
                            index--;
                        }
                    } else if (before == 1) {
                        index--;
                    }
                    phoneEdit.setText(sb.toString());
                    // Math.min keeps the cursor within the rebuilt text when index points past its
                    // end.
                    phoneEdit.setSelection(Math.min(index, sb.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped before validation, so 138 1234 5678 is checked as
                // 13812345678.
                String raw = s.toString().replaceAll(" ", "");
                phoneValid = UtilText.isMobile(raw);
                updateSendCodeColor();
                updateLoginButton();
                // Every edit re-validates the phone without spaces and refreshes the send link,
                // login button and quick-login span together; the span stays off while the
                // countdown runs.
                updateAgreementLink(phoneValid && !sendCodeText.getText().toString().endsWith("s"));
            }
        });

        // Password watcher
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) { updateLoginButton(); }
        });

        // Verify code watcher
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) { updateLoginButton(); }
        });

        // Confirm-password watcher
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) { updateConfirmButton(); }
        });
    }

    /**
     * Checked masks the password and unchecked shows it. The cursor is moved back to the end after
     * each switch.
     */
    CompoundButton.OnCheckedChangeListener passwordVisibilityListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
            } else {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        }
    };

    /**
     * Same rule as passwordVisibilityListener, applied to the new-password field.
     */
    CompoundButton.OnCheckedChangeListener confirmPasswordVisibilityListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
            } else {
                confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
            }
        }
    };

    private void updateSendCodeColor() {
        // Uses the active color only when the phone is valid and no countdown is running, judged
        // by the text ending in s, such as 42s.
        String buttonText = sendCodeText.getText().toString();
        boolean isCountingDown = buttonText.endsWith("s");
        if (phoneValid && !isCountingDown) {
            sendCodeText.setTextColor(getResources().getColor(R.color.es));
        } else {
            sendCodeText.setTextColor(getResources().getColor(R.color.lN));
        }
    }

    private void updateLoginButton() {
        // Code mode needs a valid phone and exactly 6 code characters. Password mode needs a valid
        // phone and at least 6 password characters. Any other mode leaves it unavailable. This
        // class never calls setEnabled on the button; selected state plus half alpha marks it
        // unavailable, and onClick checks isSelected.
        boolean enabled = false;
        switch (mode) {
            case 0:
                enabled = phoneValid && codeEdit.getText().toString().length() == 6;
                break;
            case 1:
                enabled = phoneValid && passwordEdit.getText().toString().length() >= 6;
                break;
            default:
                break;
        }
        if (enabled) {
            loginButton.setSelected(false);
            loginButton.setTextColor(getResources().getColor(R.color.mZ));
            loginButton.setAlpha(1f);
        } else {
            loginButton.setSelected(true);
            loginButton.setTextColor(getResources().getColor(R.color.lM));
            loginButton.setAlpha(0.5f);
        }
    }

    private void updateConfirmButton() {
        // Needs at least 6 characters in the new-password field and the agree box ticked.
        // Otherwise the button is selected and half transparent, so onClick skips
        // submitNewPassword.
        boolean enabled = confirmPasswordEdit.getText().toString().length() >= 6
                && agreeCheck.isChecked();
        if (enabled) {
            confirmButton.setSelected(false);
            confirmButton.setTextColor(getResources().getColor(R.color.mZ));
            confirmButton.setAlpha(1f);
        } else {
            confirmButton.setSelected(true);
            confirmButton.setTextColor(getResources().getColor(R.color.lM));
            confirmButton.setAlpha(0.5F);
        }
    }

    CompoundButton.OnCheckedChangeListener agreeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Ticking or unticking the agreement re-evaluates the confirm button, including the
            // tick set by onActivityResult.
            updateConfirmButton();
        }
    };

    // ================= Network operations =================

    /** Tracks whether the logged-in account matches the one already in session. */
    private boolean sameAccount = true;

    /**
     * Password-based login. Uses the entered phone number, falling back to the
     * last saved username.
     */
    private void loginWithPassword() {
        String savedUsername = LastingSharedPref.getInstance(this).getLandUsername();
        String username = phoneEdit.getText().toString().replaceAll(" ", "");
        // sameAccount changes only during a re-login with a saved username. For example, saved
        // 13800000000 with typed 13900000000 makes it false, and a successful login then opens
        // MainActivityNew.
        if (savedUsername != null) {
            if (Util.reLogin) {
                sameAccount = savedUsername.equals(username);
            }
        }
        LandAndRegisterINfo requestInfo = new LandAndRegisterINfo();
        if (username == null) {
            requestInfo.setUsername(savedUsername);
        } else {
            requestInfo.setUsername(username);
        }
        requestInfo.setPassword(passwordEdit.getText().toString());

        // Request code 1 routes the LandResp to handleLoginResult with verifyStatus false, so the
        // reset redirect never applies to password logins.
        if (isNetworkAvailable()) {
            showProgressWithRes(true, R.string.ty);
            DKHelperService.getInstance().getLandIDKHelper(requestInfo,
                    new NetEventType<>(getEventClass(), 1, LandResp.class, false));
        } else {
            showToastRes(R.string.yJ);
        }
    }

    private void submitNewPassword() {
        // Sends pendingUsername, which is set only when a code login returned status 0, together
        // with the new password. The answer comes back with request code 4 and is handled by
        // handleRegisterResult, which then saves the account.
        LandAndRegisterINfo requestInfo = new LandAndRegisterINfo();
        // Use the phone number captured during login (pendingUsername)
        requestInfo.setUsername(pendingUsername);
        requestInfo.setPassword(confirmPasswordEdit.getText().toString());
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().setPassword(requestInfo,
                    new NetEventType<>(getEventClass(), 4, LandResp.class, false));
        } else {
            showToastRes(R.string.yJ);
        }
    }

    // ================= Event dispatch =================

    @Override
    protected void handleNetEvent(NetEvent event) {
        // Base handling runs first. The request code given when the request was sent then picks
        // the handler: 1 password login, 2 send code, 3 code login, 4 new password, 5 quick-login
        // code.
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case 1:
                handleLoginResult(event, false);
                break;
            case 2:
                onSendCodeResult(event);
                break;
            case 3:
                handleLoginResult(event, true);
                break;
            case 4:
                handleRegisterResult(event);
                break;
            case 5:
                onQuickCodeResult(event);
                break;
            default:
                break;
        }
    }

    /**
     * Unified login result handler.
     * @param verifyStatus when true, checks {@code status == "0"} to trigger password-reset flow (quick-login)
     */
    private void handleLoginResult(NetEvent event, boolean verifyStatus) {
        // Closes the progress indicator for both login kinds before the result is examined.
        end();
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    LandInfo loginInfo = ((LandResp) event.type.response).getData();
                    if (loginInfo != null) {
                        // This inner try keeps a failure while saving, such as a null token or a
                        // non-numeric question status, from skipping the navigation, services and
                        // finishLogin below. Writes made before the failure stay in place.
                        try {
                            // Password-reset redirect (quick-login only)
                            if (verifyStatus && loginInfo.getStatus() != null
                                    && loginInfo.getStatus().equals("0")) {
                                // The phone is kept without spaces for submitNewPassword and the
                                // countdown is cancelled. switchTab(0) with resetMode true shows
                                // the new-password layout. Nothing is saved and the activity stays
                                // open in this case.
                                pendingUsername = phoneEdit.getText().toString().replaceAll(" ", "");
                                resetMode = true;
                                switchTab(0);
                                countDownTimer.cancel();
                                return;
                            }
                            // Clear ask list when the token changes
                            if (!loginInfo.getToken().equals(DkHelperAppaction.getInstance().getSavedUserCode())) {
                                UtilsFile.setAskList(this, null);
                            }
                            // Persist user info
                            LastingSharedPref.getInstance(this).setLandCredentials(loginInfo.getToken(), loginInfo.getUsername());
                            LastingSharedPref.getInstance(this).setLandUsernameTwo(loginInfo.getUsername());
                            LastingSharedPref.getInstance(this).putCustomValue("login_name", loginInfo.getLoginName());
                            LastingSharedPref.getInstance(this).setUserCode(loginInfo.getUcode());
                            LastingSharedPref.getInstance(this).putCustomValue("name_auth", loginInfo.getNameAuth());
                            LastingSharedPref.getInstance(this).setLoginFirst(false);
                            LastingSharedPref.getInstance(this).putCustomValue("logout_flag", null);
                            DemoHelper.getInstance().setCurrentUserName(loginInfo.getUcode());
                            DemoHelper.getInstance().setCurrentPassword(loginInfo.getUcode());
                            ComplexPreferences preferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
                            UserProfile profile = loginInfo.getUserProfile();
                            if (profile == null) {
                                profile = new UserProfile();
                            }
                            preferences.put("userProfile", profile);
                            preferences.commit();
                            // password_state is 0 when UtilSharedpreferences reports a saved
                            // password and 1 otherwise.
                            String passwordState = UtilSharedpreferences.isPasswordSaved() ? "0" : "1";
                            LastingSharedPref.getInstance(this).putCustomValue("password_state", passwordState);
                            // A missing profile or an empty status stores 0. A value such as 2 is
                            // parsed and stored. A non-numeric value throws into the inner catch.
                            if (loginInfo.getUserProfile() == null) {
                                LastingSharedPref.getInstance(this).setQuestionStatus(0);
                            } else if (TextUtils.isEmpty(loginInfo.getUserProfile().getQuestionStatus())) {
                                LastingSharedPref.getInstance(this).setQuestionStatus(0);
                            } else {
                                LastingSharedPref.getInstance(this).setQuestionStatus(
                                        Integer.parseInt(loginInfo.getUserProfile().getQuestionStatus()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Navigate to home page when switching accounts
                    if (!sameAccount) {
                        Util.loginEntry = 0;
                        Util.reLogin = false;
                        ComplexPreferences preferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
                        preferences.clearAll();
                        overlay(MainActivityNew.class);
                        overridePendingTransition(R.anim.J, R.anim.L);
                    }
                    // Posts init_recommend on the event bus, starts RegisterService and
                    // HasRedPacketService, and reports the login with the stored user code.
                    EventBusProvider.getBus().post("init_recommend");
                    showToastRes(R.string.vo);
                    startService(RegisterService.getStartIntent(this));
                    TalkingDataAppCpa.onLogin(LastingSharedPref.getInstance(this).getUserCode());
                    startService(HasRedPacketService.getStartIntent(this));

                    // A non-empty pending_info starts MyInfoService and sets the secondary code's
                    // status to 1. Otherwise, only an info_flag of exactly 1 is reset to 0 with
                    // the same status update.
                    if (!TextUtils.isEmpty(LastingSharedPref.getInstance(this).getCustomValue("pending_info"))) {
                        startService(MyInfoService.getStartIntent(this));
                        LastingSharedPref.getInstance(this).putCustomValue("info_flag", "0");
                        String secondaryCode = DkHelperAppaction.getInstance().getSavedSecondaryCode();
                        LastingSharedPref.getInstance(this).setUserStatus(secondaryCode, "1");
                    } else {
                        String flag = LastingSharedPref.getInstance(this).getCustomValue("info_flag");
                        if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
                            LastingSharedPref.getInstance(this).putCustomValue("info_flag", "0");
                            String secondaryCode = DkHelperAppaction.getInstance().getSavedSecondaryCode();
                            LastingSharedPref.getInstance(this).setUserStatus(secondaryCode, "1");
                        }
                    }
                    // finishLogin also finishes the activity. It runs on every success path except
                    // the reset redirect, which returns earlier.
                    finishLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Both failure kinds only show the server message; the fields keep their input for
            // another try.
            case FAILED:
                showToast(event.getMessage());
                break;
            case ERROR:
                showToast(event.getMessage());
                break;
            default:
                break;
        }
    }

    // =============== Countdown timers ===============

    private final class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the send link and its label. It then turns quick login on both in the
            // static flag and in canQuickLogin, so the link stays visible on later openings.
            sendCodeText.setEnabled(true);
            sendCodeText.setClickable(true);
            sendCodeText.setTextColor(getResources().getColor(R.color.es));
            sendCodeText.setText(R.string.GA);
            updateAgreementLink(true);
            quickLoginText.setVisibility(View.VISIBLE);
            // Countdown finished — allow new quick-login code
            Util.showQuickLoginLink = true;
            canQuickLogin = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick writes the remaining whole seconds with an s suffix, such as 42s for 42000
            // ms. That suffix is what other methods test to detect a countdown.
            sendCodeText.setClickable(false);
            sendCodeText.setTextColor(getResources().getColor(R.color.lN));
            sendCodeText.setText(String.format("%ds", millisUntilFinished / 1000));
            canQuickLogin = false;
        }
    }

    // ================= Registration =================

    private void handleRegisterResult(NetEvent event) {
        // Handles the new-password response. On success it saves the account much as a login does,
        // but takes userProfile from the cached save preferences through clearProfile rather than
        // from the response, and always sets password_state to 0.
        switch (event.getResult()) {
            case SUCCESS: {
                try {
                    end();
                    LandInfo registerInfo = ((LandResp) event.type.response).getData();
                    LastingSharedPref.getInstance(context).setLandCredentials(registerInfo.getToken(), registerInfo.getUsername());
                    LastingSharedPref.getInstance(context).setLandUsernameTwo(registerInfo.getUsername());
                    LastingSharedPref.getInstance(context).putCustomValue("login_name", registerInfo.getLoginName());
                    LastingSharedPref.getInstance(context).setUserCode(registerInfo.getUcode());
                    LastingSharedPref.getInstance(context).putCustomValue("name_auth", registerInfo.getNameAuth());
                    LastingSharedPref.getInstance(context).putCustomValue("password_state", "0");
                    DemoHelper.getInstance().setCurrentUserName(registerInfo.getUcode());
                    DemoHelper.getInstance().setCurrentPassword(registerInfo.getUcode());
                    ComplexPreferences preferences = ComplexPreferences.getInstance(context, "save", Context.MODE_PRIVATE);
                    UserProfile profile = UtilSharedpreferences.clearProfile(preferences.get("userProfile", UserProfile.class));
                    if (profile == null) {
                        profile = new UserProfile();
                    }
                    preferences.put("userProfile", profile);
                    preferences.commit();
                    // Redirect to home on register-and-login
                    if (!(Util.loginEntry == 1 && !Util.keepPageAfterRegister && !Util.popupLogin)) {
                        // With loginEntry 1, keepPageAfterRegister false and popupLogin false, the
                        // else branch opens MainActivityNew. Any other combination, such as
                        // loginEntry 0, posts landOnFinish, which onEventMainThread turns into
                        // finishLogin.
                        EventBusProvider.getBus().post("landOnFinish");
                        Util.popupLogin = false;
                    } else {
                        Util.loginEntry = 0;
                        Util.reLogin = false;
                        FindLoanDetailActivity.DetialLand = false;
                        overlay(MainActivityNew.class);
                    }
                    if (registerInfo.getUserProfile() == null) {
                        LastingSharedPref.getInstance(context).setQuestionStatus(0);
                    } else if (TextUtils.isEmpty(registerInfo.getUserProfile().getQuestionStatus())) {
                        LastingSharedPref.getInstance(context).setQuestionStatus(0);
                    } else {
                        // Unlike in the login handler, a non-numeric status is caught here and
                        // stored as 0.
                        try {
                            LastingSharedPref.getInstance(context).setQuestionStatus(
                                    Integer.parseInt(registerInfo.getUserProfile().getQuestionStatus()));
                        } catch (NumberFormatException nfe) {
                            LastingSharedPref.getInstance(context).setQuestionStatus(0);
                        }
                    }
                    EventBusProvider.getBus().post("init_recommend");
                    showToast("注册成功");
                    // Stops the countdown before the background services start and the activity
                    // finishes.
                    countDownTimer.cancel();
                    GFDAgent.getInstance().logout();
                    end();
                    // Start background services
                    startService(RegisterService.getStartIntent(context));

                    if (!TextUtils.isEmpty(LastingSharedPref.getInstance(context).getCustomValue("pending_info"))) {
                        context.startService(MyInfoService.getStartIntent(context));
                        LastingSharedPref.getInstance(context).putCustomValue("info_flag", "0");
                        String secondaryCode = DkHelperAppaction.getInstance().getSavedSecondaryCode();
                        LastingSharedPref.getInstance(context).setUserStatus(secondaryCode, "1");
                    } else {
                        String flag = LastingSharedPref.getInstance(context).getCustomValue("info_flag");
                        if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
                            LastingSharedPref.getInstance(context).putCustomValue("info_flag", "0");
                            String secondaryCode = DkHelperAppaction.getInstance().getSavedSecondaryCode();
                            LastingSharedPref.getInstance(context).setUserStatus(secondaryCode, "1");
                        }
                    }
                    TalkingDataAppCpa.onRegister(LastingSharedPref.getInstance(context).getUserCode());
                } catch (Exception e) {
                    // A failure anywhere above only closes the progress indicator; the steps after
                    // the try still run.
                    e.printStackTrace();
                    end();
                }
                // Run whether or not the try succeeded: finishLogin, HasRedPacketService and a
                // final finish call.
                finishLogin();
                context.startService(HasRedPacketService.getStartIntent(context));
                finish();
                break;
            }
            case FAILED: {
                end();
                showToast(event.getMessage());
                break;
            }
            case ERROR:
                // Errors show the message and close the progress indicator; any exception raised
                // by that is ignored.
                try {
                    showToast(event.getMessage());
                    end();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    // ================= Finish login =================

    /** Log in to the chat SDK after successful login. */
    private void loginChat() {
        final String userName = LastingSharedPref.getInstance(this).getUserCode();
        // The chat user name and password are the same value, the stored user code.
        final String password = LastingSharedPref.getInstance(this).getUserCode();
        // On success the same values are recorded in DemoHelper. On error, the progress indicator
        // closes and the activity finishes on the main thread through runOnUiThread.
        ChatClient.getInstance().login(userName, password, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                DemoHelper.getInstance().setCurrentUserName(userName);
                DemoHelper.getInstance().setCurrentPassword(password);
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        end();
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * reLogin and loginForWeb are reset, so a later screen does not treat the next login as a
     * re-login.
     */
    private void finishLogin() {
        // The secondary code is MD5-hashed before it is passed to YRDAgent, and only when one is
        // saved.
        if (DkHelperAppaction.getInstance().getSavedSecondaryCode() != null) {
            YRDAgent.setUserId(MD5Util.md5(DkHelperAppaction.getInstance().getSavedSecondaryCode()));
        }

        loginChat();
        // RESULT_OK tells the opener the login succeeded, unlike the 125 that exitLoginFlow
        // returns when the login is abandoned.
        setResult(RESULT_OK);
        Util.reLogin = false;
        Util.loginForWeb = false;
        finish();
        overridePendingTransition(R.anim.J, R.anim.L);
    }

    /** Finishes login when the "landOnFinish" event arrives. */
    public void onEventMainThread(String message) {
        // Other strings on the bus, such as init_recommend, are ignored here.
        if (message != null && message.equals("landOnFinish")) {
            finishLogin();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) { // From ProtocolActivity
            // The box is ticked for any result code, which fires agreeListener and re-evaluates
            // the confirm button.
            agreeCheck.setChecked(true);
        }
    }
}
