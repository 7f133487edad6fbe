/*
 * Runs the phone-number sign-up screen. The user types a number, asks for an SMS code (or a voice
 * code once the countdown ends), enters the code and a password, accepts the agreement and
 * submits. The text watchers and the agreement checkbox re-check phoneValid and the input lengths
 * after each change. That result sets the send-code colour, the submit button's selected state and
 * which clickable span the voice-code tip carries. Requests go through DKHelperService with
 * request codes 0 (voice), 1 (SMS) and 2 (sign-up), and handleNetEvent routes each reply back by
 * that code.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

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
import com.elmelor.request.DKHelperUpload;
import com.elmelor.service.HasRedPacketService;
import com.elmelor.service.MyInfoService;
import com.elmelor.service.RegisterService;
import com.elmelor.utils.ComplexPreferences;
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
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText phoneEdit, codeEdit, passwordEdit;
    private TextView sendCodeText, tipText;
    private Button submitButton;
    private TextView protocolText;
    private CheckBox agreeCheckBox, showPasswordCheckBox;
    /**
     * Set only in the phone watcher's afterTextChanged from the number with spaces removed; it
     * gates the send-code click, the voice-code span and the submit button.
     */
    private boolean phoneValid = false;
    /**
     * One timer serves both the SMS and the voice paths: 60000 ms in 1000 ms steps, so the
     * send-code text shows the seconds left, such as "59s", until onFinish restores it.
     */
    private MyCountDownTimer countDownTimer = new MyCountDownTimer(60000, 1000);
    /**
     * Static, so the typed number survives leaving and reopening this screen. It holds the raw
     * field text, spaces included, and is cleared when the field is emptied or by clearSavedPhone.
     */
    private static String savedPhone;
    private static final int NO_ACTION = 0;
    /**
     * Built once from a string resource in initData; updateTipSpan only changes which clickable
     * span covers its tail.
     */
    private SpannableString tipSpannable;
    /**
     * activeSpan is whichever of the two spans is attached to tipSpannable at the moment, kept so
     * it can be removed before the next one is set.
     */
    private ClickableSpan activeSpan, enabledSpan, disabledSpan;
    private Context context;

    /**
     * Read by enabledSpan's click; written by updateTipSpan, by onTick (false) and by onFinish
     * (true).
     */
    private boolean canResend = false;

    @Override
    protected void initViews() {
        phoneEdit = (ClearEditText) findViewById(R.id.tQ);
        codeEdit = (ClearEditText) findViewById(R.id.uu);
        passwordEdit = (ClearEditText) findViewById(R.id.tR);
        sendCodeText = (TextView) findViewById(R.id.eu);
        submitButton = (Button) findViewById(R.id.fa);
        protocolText = (TextView) findViewById(R.id.awc);
        agreeCheckBox = (CheckBox) findViewById(R.id.jF);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.hy);
        tipText = (TextView) findViewById(R.id.aru);
    }

    @Override
    protected void initData() {
        context = this;
        setLeftStutesBtn(true, false);

        setRightStutesBtn(true, false, NO_ACTION, "");
        setLiftBtnImage(1);

        // Html.fromHtml colours and underlines only the agreement title, but the click listener
        // covers the whole TextView.
        protocolText.setText(Html.fromHtml("我已同意<font color='#65BAEB'> <u>《贷嘛用户注册协议》</u> </font>"));
        protocolText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(agreeListener);
        showPasswordCheckBox.setOnCheckedChangeListener(showPasswordListener);
        // Watchers are attached before savedPhone is restored below, so the restore goes through
        // the same formatting and validation as typing.
        addTextWatchers();
        updateSubmitButton();
        updateSendCodeColor();
        // tipSpannable and both spans must exist before the phone setText near the end of this
        // method, because the watcher it triggers calls updateTipSpan.
        tipSpannable = new SpannableString(getString(R.string.IZ));

        enabledSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A voice code is requested only while no countdown runs and the number is valid;
                // every other case just shows a toast.
                if (canResend) {
                    if (phoneValid) {
                        DKHelperUpload.reportEvent(getString(R.string.zw),
                                getString(R.string.HI));
                        requestVoiceCode();
                    } else {
                        RegisterActivity.this.showToast(getString(R.string.JP));
                    }
                } else {
                    RegisterActivity.this.showToast(getString(R.string.JY));
                }
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The base call applies the standard link drawing, then only the colour is
                // replaced; disabledSpan does the same with a different colour.
                ds.setColor(ContextCompat.getColor(context, R.color.lQ));
            }
        };
        disabledSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Nothing to do.
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.lN));
            }
        };
        // Util.showVoiceTip is static, so once a countdown has finished or the server returned
        // code 2006, the tip is also shown on later openings of this screen.
        tipText.setVisibility(Util.showVoiceTip ? View.VISIBLE : View.GONE);
        sendCodeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        sendCodeText.getPaint().setAntiAlias(true);

        // 如果已经保存了手机号，就填充到输入框
        if (!TextUtils.isEmpty(savedPhone)) {
            // Setting the text fires the phone watcher, which reformats it and calls
            // updateTipSpan; with no saved number, the disabled span is attached directly instead.
            phoneEdit.setText(savedPhone);
        } else {
            updateTipSpan(false);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aM;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fa:// 注册
                // A selected button means the inputs are incomplete (see updateSubmitButton), so
                // the click does nothing. The upper bound of 22 characters is checked only here,
                // not in updateSubmitButton.
                if (!submitButton.isSelected()) {
                    String password = passwordEdit.getText().toString();
                    if (password.length() < 6 || password.length() > 22) {
                        showToast("请输入6—22位密码");
                        break;
                    } else {
                        DKHelperUpload.reportEvent("贷嘛注册页", "注册");
                        hideKeyboard();
                        doRegister();
                    }
                }
                break;
            case R.id.awc:// 协议
                hideKeyboard();
                // Request code 1 is matched in onActivityResult, which ticks the agreement box
                // when this screen comes back.
                overlayForResult(ProtocolActivity.class, 1);
                break;
            case R.id.eu:// 发送验证码
                // With an invalid number the click is ignored without any message.
                if (phoneValid) {
                    DKHelperUpload.reportEvent("贷嘛注册页", "发送验证码");
                    sendSmsCode();
                    phoneEdit.clearFocus();
                }
                break;
            case R.id.IS:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops the ticks from changing views after the screen is gone; any exception from
            // cancel is ignored.
            countDownTimer.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ticks the agreement for any return from request 1, whatever the result code.
        if (requestCode == 1) {
            agreeCheckBox.setChecked(true);
        }
    }

    /**
     * 更新提交按钮的状态
     */
    private void updateSubmitButton() {
        // The enabled look needs a valid number, a code of exactly 6 characters, a password of at
        // least 6 and the agreement ticked. Otherwise the button is marked selected and drawn at
        // half alpha, and onClick treats that as disabled.
        if (phoneValid && codeEdit.getText().toString().length() == 6 &&
                passwordEdit.getText().toString().length() >= 6 && agreeCheckBox.isChecked()) {
            submitButton.setSelected(false);
            submitButton.setTextColor(getResources().getColor(R.color.mZ));
            submitButton.setAlpha(1.0f);
        } else {
            submitButton.setSelected(true);
            submitButton.setTextColor(getResources().getColor(R.color.lM));
            submitButton.setAlpha(0.5f);
        }
    }

    /**
     * 监听编辑框输入完毕事件
     */
    private void addTextWatchers() {
        // The completion callback here does nothing; the phone, password and code fields are only
        // registered with the watcher.
        InputCompleteTextWatcher inputCompleteTextWatcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean isComplete) {
            }
        });
        inputCompleteTextWatcher.addWatchedView(phoneEdit);
        inputCompleteTextWatcher.addWatchedView(passwordEdit);
        inputCompleteTextWatcher.addWatchedView(codeEdit);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text is saved raw to savedPhone and then rebuilt in groups of 3, 4 and
                // 4 digits; empty text clears savedPhone.
                if (s != null && s.length() != 0) {
                    savedPhone = s.toString();
                    StringBuilder formatedPhone = new StringBuilder();
                    // Spaces are dropped except at positions 3 and 8, so separators already in
                    // place survive; a space is inserted before the 4th and the 9th kept
                    // character. Example: "13812345678" becomes "138 1234 5678", and that result
                    // passes through unchanged.
                    for (int i = 0; i < s.length(); i++) {
                        if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                            formatedPhone.append(s.charAt(i));
                            if ((formatedPhone.length() == 4 || formatedPhone.length() == 9)
                                    && formatedPhone.charAt(formatedPhone.length() - 1) != ' ') {
                                formatedPhone.insert(formatedPhone.length() - 1, ' ');
                            }
                        }
                    }
                    // Only changed text is written back. setText re-enters this listener, and that
                    // second pass finds the text already formatted and stops.
                    if (!formatedPhone.toString().equals(s.toString())) {
                        // The cursor starts just after the edited character. It moves past an
                        // inserted space when typing, or back one on deletion. Example: typing the
                        // fourth digit of "1381" (start 3, before 0) gives "138 1" with the cursor
                        // at 5.
                        int index = start + 1;
                        if (start < formatedPhone.length() && formatedPhone.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                phoneEdit.setText(formatedPhone.subSequence(0, formatedPhone.length() - 1));
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        phoneEdit.setText(formatedPhone.toString());
                        // Math.min keeps the cursor inside the new text when the computed index
                        // runs past its end.
                        phoneEdit.setSelection(Math.min(index, formatedPhone.length()));
                    }
                } else {
                    savedPhone = null;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation sees digits only; UtilText.isMobile decides what counts as a valid
                // number.
                String phone = s.toString().replaceAll(" ", "");
                phoneValid = UtilText.isMobile(phone);
                updateSendCodeColor();
                updateSubmitButton();
                // A trailing "s" on the send-code text means the countdown is running (onTick
                // writes text such as "42s"), so the voice span stays disabled until it ends.
                updateTipSpan(phoneValid && !sendCodeText.getText().toString().endsWith("s"));
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password length feeds the submit state on every edit; the code field below
                // does the same.
                updateSubmitButton();
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

    }

    /**
     * 更新验证码颜色
     */
    private void updateSendCodeColor() {
        // Same countdown test as in the phone watcher: the tick text ends in "s".
        boolean countingDown = sendCodeText.getText().toString().endsWith("s");
        if (phoneValid && !countingDown) {
            sendCodeText.setTextColor(getResources().getColor(R.color.es));
        } else {
            sendCodeText.setTextColor(getResources().getColor(R.color.lN));
        }
    }

    /**
     * 同意条约按钮监听
     */
    CompoundButton.OnCheckedChangeListener agreeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            updateSubmitButton();
        }
    };

    /**
     * 显示密码按钮监听
     */
    CompoundButton.OnCheckedChangeListener showPasswordListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // When checked, password masking is applied; when unchecked, the text is shown
            // plainly. In both cases the cursor is put back at the end after the swap.
            if (b) {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
            } else {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        }
    };

    /**
     * 短信验证码倒计时。
     */
    private final class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Makes the send-code link usable again, turns on the voice-code tip with its
            // clickable span enabled, and sets the static Util.showVoiceTip so the tip stays on
            // for later openings.
            sendCodeText.setEnabled(true);
            sendCodeText.setClickable(true);
            sendCodeText.setTextColor(getResources().getColor(R.color.es));
            sendCodeText.setText(R.string.GA);
            updateTipSpan(true);
            tipText.setVisibility(View.VISIBLE);
            Util.showVoiceTip = true;
            canResend = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick blocks clicks and writes the whole seconds left with an "s" suffix, e.g.
            // 42999 ms becomes "42s"; that suffix is what the colour and tip checks look for.
            sendCodeText.setClickable(false);
            sendCodeText.setTextColor(getResources().getColor(R.color.lN));
            sendCodeText.setText(String.format("%ds", millisUntilFinished / 1000));
            canResend = false;
        }
    }

    /**
     * 注册
     */
    private void doRegister() {
        // The username is the number without display spaces; the code and the password are sent as
        // typed.
        LandAndRegisterINfo landAndRegisterINfo = new LandAndRegisterINfo();
        landAndRegisterINfo.setUsername(phoneEdit.getText().toString().replaceAll(" ", ""));
        landAndRegisterINfo.setPassword(passwordEdit.getText().toString());
        landAndRegisterINfo.setRandomCode(codeEdit.getText().toString());

        // The reply arrives in handleNetEvent with request code 2 and is parsed as LandResp.
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().getSignUp(landAndRegisterINfo, new NetEventType<>(getEventClass(),
                    2, LandResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }

    }

    private void updateTipSpan(final boolean isCanResend) {
        // canResend always mirrors the span being attached, so enabledSpan's click check agrees
        // with what is drawn.
        canResend = isCanResend;
        // Removing the old span first keeps only one span attached. The span covers offset 12 to
        // the end of the tip text and is set again with setText so the change is redrawn;
        // LinkMovementMethod is what makes the span react to taps.
        tipSpannable.removeSpan(activeSpan);
        activeSpan = isCanResend ? enabledSpan : disabledSpan;
        tipSpannable.setSpan(activeSpan, 12, tipSpannable.length(),
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tipText.setText(tipSpannable);
        tipText.setMovementMethod(new LinkMovementMethod());
        tipText.setHighlightColor(ContextCompat.getColor(this, R.color.mQ));
    }

    /**
     * 获取语音验证码。
     */
    private void requestVoiceCode() {
        LandAndRegisterINfo landAndRegisterINfo = new LandAndRegisterINfo();
        landAndRegisterINfo.setUsername(phoneEdit.getText().toString().replaceAll(" ", ""));
        // Same request as sendSmsCode plus type "1", sent under request code 0 so the reply goes
        // to handleValidCodeResult.
        landAndRegisterINfo.setValidCode("0");
        landAndRegisterINfo.setType("1");
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().getRandomCode(landAndRegisterINfo, new NetEventType<>(getEventClass(),
                    0, BaseResp.class, false));
        } else {
            showToast(getString(R.string.JW));
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        LandAndRegisterINfo landAndRegisterINfo = new LandAndRegisterINfo();
        landAndRegisterINfo.setUsername(phoneEdit.getText().toString().replaceAll(" ", ""));
        landAndRegisterINfo.setValidCode("0");

        if (isNetworkAvailable()) {
            showProgress(true);
            // Request code 1 routes the reply to handleSendCodeResult, which starts the countdown
            // only on success.
            DKHelperService.getInstance().getRandomCode(landAndRegisterINfo, new NetEventType<>(getEventClass(),
                    1, BaseResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent netEvent) {
        super.handleNetEvent(netEvent);
        // 处理发送短信
        if (netEvent.type.requestCode == 1) {
            handleSendCodeResult(netEvent);
        }
        // 处理注册
        else if (netEvent.type.requestCode == 2) {
            handleRegisterResult(netEvent);
        }
        // 处理获取语音验证码
        else if (netEvent.type.requestCode == 0) {
            handleValidCodeResult(netEvent);
        }
    }

    private void handleRegisterResult(NetEvent netEvent) {
        switch (netEvent.getResult()) {
            case SUCCESS:
                try {
                    // 隐藏进度框
                    end();
                    // 获取结果对象
                    LandResp account = (LandResp) netEvent.type.response;
                    // 获取实体信息
                    LandInfo info = account.getData();
                    // 保存用户的token和用户名
                    LastingSharedPref.getInstance(context).setLandCredentials(
                            info.getToken(), info.getUsername());
                    // 记录用户刚刚登录的用户名
                    LastingSharedPref.getInstance(context).setLandUsernameTwo(info.getUsername());
                    // 保存登录名
                    LastingSharedPref.getInstance(context).setBindUserName(info.getLoginName());
                    // 保存用户唯一编码
                    LastingSharedPref.getInstance(context).setUserCode(info.getUcode());
                    // 记录是否实名认证
                    LastingSharedPref.getInstance(context).setRealNameAuthState(info.getNameAuth());
                    // The flags and names above are all written before chat and profile setup, in
                    // this fixed order.
                    LastingSharedPref.getInstance(context).setMyInfoTip("0");
                    // 保存环信账号信息
                    DemoHelper.getInstance().setCurrentUserName(info.getUcode());
                    // The chat user name and password are both the user code; loginChatServer
                    // reads the same value back from LastingSharedPref.
                    DemoHelper.getInstance().setCurrentPassword(info.getUcode());


                    // 保存用户信息
                    ComplexPreferences complexPreferences = ComplexPreferences
                            .getInstance(context, "save",
                                    MODE_PRIVATE);

                    // Any stored profile is passed through UtilSharedpreferences.clearProfile; a
                    // new UserProfile is used when none comes back, and the result is written back
                    // under "userProfile".
                    UserProfile userProfile = UtilSharedpreferences.clearProfile(complexPreferences.get(
                            "userProfile", UserProfile.class));
                    if (userProfile == null) {
                        userProfile = new UserProfile();
                    }
                    // 保存当前登录账号
                    complexPreferences.put("userProfile", userProfile);
                    complexPreferences.commit();
                    // Opens MainActivityNew only when Util.landType is 1 and neither landStayPage
                    // nor landReturn is set, after resetting those flags. Otherwise it posts
                    // "landOnFinish" on the event bus and clears landReturn.
                    if (Util.landType == 1 && !Util.landStayPage && !Util.landReturn) {
                        Util.landType = 0;
                        Util.landRequired = false;
                        FindLoanDetailActivity.DetialLand = false;
                        overlay(MainActivityNew.class);
                    } else {
                        // 关闭登陆首页
                        EventBusProvider.getInstance().post("landOnFinish");
                        Util.landReturn = false;
                    }
                    // A missing profile, a blank status or a non-numeric status counts as 0.
                    if (info.getUserProfile() == null) {
                        LastingSharedPref.getInstance(context).setQuestionStatus(0);
                    } else if (TextUtils.isEmpty(info.getUserProfile().getQuestionStatus())) {
                        LastingSharedPref.getInstance(context).setQuestionStatus(0);
                    } else {
                        try {
                            LastingSharedPref.getInstance(context).setQuestionStatus(
                                    Integer.parseInt(info.getUserProfile().getQuestionStatus()));
                        } catch (NumberFormatException nfe) {
                            LastingSharedPref.getInstance(context).setQuestionStatus(0);
                        }
                    }

                    showToast("注册成功");
                    // Stops any running code countdown now that the account exists.
                    countDownTimer.cancel();
                    GFDAgent.getInstance().logout();
                    // 隐藏对话框
                    end();
                    startService(RegisterService.getStartIntent(context));
                    // A non-empty "pending_my_info" value starts MyInfoService and marks the user
                    // status. Without it, the status is marked only when "info_filled_flag" is
                    // "1". Both marking branches set the start-question flag to "0" and the status
                    // to "1" for the saved secondary code.
                    if (!TextUtils.isEmpty(LastingSharedPref.getInstance(context).getCustomValue("pending_my_info"))) {
                        context.startService(MyInfoService
                                .getStartIntent(context));
                        LastingSharedPref.getInstance(context).setStartQuestion("0");
                        String code = DkHelperAppaction.getInstance().getSavedSecondaryCode();
                        LastingSharedPref.getInstance(context).setUserStatus(code, "1");
                    } else {
                        String isFilled = LastingSharedPref.getInstance(context).getCustomValue("info_filled_flag");
                        if (!TextUtils.isEmpty(isFilled) && isFilled.equals("1")) {
                            LastingSharedPref.getInstance(context).setStartQuestion("0");
                            String code = DkHelperAppaction.getInstance().getSavedSecondaryCode();
                            LastingSharedPref.getInstance(context).setUserStatus(code, "1");
                        }

                    }
                    // 注册之后添加talkingdata数据
                    TalkingDataAppCpa.onRegister(
                            LastingSharedPref.getInstance(context)
                                    .getUserCode());


                } catch (final Exception e) {
                    // An exception skips the remaining storage steps; only the progress is closed.
                    e.printStackTrace();
                    end();
                }
                // The chat login, the red-packet service and finish run after the try, so they
                // happen even when storing the account failed.
                loginChatServer();
                // 开启是否有未发送的红包请求
                context.startService(HasRedPacketService.getStartIntent(context));
                finish();

                break;
            case FAILED:
                // 隐藏进度框
                end();
                netEvent.getCode();
                // Failure shows the server message and leaves every input as it was, so the user
                // can retry.
                showToast(netEvent.getMessage());

                break;
            case ERROR:
                // 点击注册按钮后loading停止，并toast提示
                try {
                    netEvent.getCode();
                    showToast(netEvent.getMessage());
                    end();
                } catch (Exception e) {
                }

                break;
        }
    }

    /**
     * 处理发送短信验证码回调
     *
     * @param netEvent
     */
    private void handleSendCodeResult(NetEvent netEvent) {
        switch (netEvent.getResult()) {
            case SUCCESS:
                try {
                    // 获取Response
                    BaseResp baseResp = (BaseResp) netEvent.type.response;
                    // Sending is disabled and the 60-second countdown started only after the
                    // server accepts the request.
                    sendCodeText.setEnabled(false);
                    countDownTimer.start();
                    end();
                } catch (final Exception e) {
                    e.printStackTrace();
                    end();
                }
                break;
            case FAILED:
                // 隐藏进度框
                end();

                int code = netEvent.getCode();
                showToast(netEvent.getMessage());
                // For server code 2006, the voice-code tip is made visible and clickable at once,
                // without waiting for the countdown.
                if (code == 2006) {
                    // 特殊处理获取验证码
                    Util.showVoiceTip = true;
                    updateTipSpan(true);
                    tipText.setVisibility(View.VISIBLE);
                }
                break;
            case ERROR:
                showToast(netEvent.getMessage());
                netEvent.getCode();
                // 隐藏进度框
                end();
                break;
        }
    }

    /**
     * 获取语音验证码回调
     *
     * @param netEvent
     */
    private void handleValidCodeResult(NetEvent netEvent) {
        // 隐藏进度框
        end();
        // The progress closed above applies to every result; ERROR and any other result show no
        // message here.
        switch (netEvent.getResult()) {
            case SUCCESS:
                // Toast提示
                showToast(context.getString(R.string.Kd));
                // Restarting the shared timer sets canResend to false on each tick, so the voice
                // span stays inert until it finishes again.
                countDownTimer.start();
                break;
            case FAILED:
                // Toast提示
                showToast(netEvent.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * 清除储存的登陆信息
     */
    public static void clearSavedPhone() {
        // Being static, it can be called without an instance; the next initData then leaves the
        // phone field empty and attaches the disabled tip span.
        savedPhone = null;
    }


    /**
     * 登陆环信server
     */
    private void loginChatServer() {
        // Name and password are both the stored user code written during sign-up.
        final String username = LastingSharedPref.getInstance(this).getUserCode();
        final String password = LastingSharedPref.getInstance(this).getUserCode();
        ChatClient.getInstance().login(username, password, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                DemoHelper.getInstance().setCurrentUserName(username);
                DemoHelper.getInstance().setCurrentPassword(password);
            }

            @Override
            public void onError(int i, String s) {
                // On a login error the progress is closed and the screen finished on the UI
                // thread; on success the credentials are recorded again in DemoHelper.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        end();
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }
}
