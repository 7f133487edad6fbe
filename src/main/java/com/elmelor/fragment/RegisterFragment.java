/*
 * Runs a phone-number sign-up screen that collects a phone number, a 6-digit code and a password,
 * asks the server for an SMS or voice code, and submits the sign-up. Text watchers update the
 * validity flags, and updateSubmitButton combines them with the agreement checkbox to decide
 * whether submit is allowed. Each network call carries a request code (301 for the SMS code, 302
 * for sign-up, REQUEST_CODE_SEND for the voice code), and handleNetEvent routes the reply back to
 * the matching handler by that code. While a 60-second countdown runs, the get-code label ends in
 * "s", and other methods read that suffix to tell whether a countdown is in progress. On a
 * successful sign-up the reply is written to shared preferences, user services are started, and
 * control either opens the main activity or is passed to the listener.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elmelor.activity.FindLoanDetailActivity;
import com.elmelor.activity.MainActivityNew;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.LandAndRegisterINfo;
import com.elmelor.entity.LandInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.LandResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.DemoHelper;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.service.HasRedPacketService;
import com.elmelor.service.MyInfoService;
import com.elmelor.service.RegisterService;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilSharedpreferences;
import com.elmelor.utils.UtilText;
import com.elmelor.views.ClearEditText;
import com.elmelor.views.InputCompleteTextWatcher;
import com.dkhelperpro.R;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.galsanex.sdk.GFDAgent;

/**
 * Handles clicks for three views: the submit button, the agreement label and the get-code label;
 * onClick tells them apart by view id.
 */
public class RegisterFragment extends BasicFragment implements View.OnClickListener {
    /**
     * Request code for the voice-code request. 301 (SMS code) and 302 (sign-up) are used inline,
     * and handleNetEvent routes on all three, so they must stay distinct.
     */
    private static final int REQUEST_CODE_SEND = 0;
    /**
     * With a 1000 ms interval, the timer ticks about once a second, and onTick shows
     * millisUntilFinished / 1000, so the label counts down from about 60s to 1s before onFinish
     * restores it.
     */
    private static final long COUNTDOWN_MILLIS = 60000L;
    private static final long COUNTDOWN_INTERVAL = 1000L;

    /**
     * These three fields are static, so they outlive any single fragment instance and the text
     * survives the screen being rebuilt. The watchers rewrite them on every keystroke, and
     * setupViews reads them back into a new instance.
     */
    private static String SAVED_VOICE_PHONE_NUMBER = null;
    private static String SAVED_REGISTER_CODE = null;
    private static String SAVED_REGISTER_PASSWORD = null;

    /**
     * The fragment expects to be built through this method: onCreateView reads "fromStr" from the
     * arguments, and without them getArguments() would return null.
     */
    public static RegisterFragment newInstance(String fromStr, String sourcePage) {
        RegisterFragment registerFragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString("fromStr", fromStr);
        args.putString("SourcePage", sourcePage);
        registerFragment.setArguments(args);
        return registerFragment;
    }

    /**
     * Clears the phone number, code and password together; clearSavedCodeAndPassword below keeps
     * the phone number and clears only the other two.
     */
    public static void clearSavedInputs() {
        SAVED_VOICE_PHONE_NUMBER = null;
        SAVED_REGISTER_CODE = null;
        SAVED_REGISTER_PASSWORD = null;
    }

    public static void clearSavedCodeAndPassword() {
        SAVED_REGISTER_CODE = null;
        SAVED_REGISTER_PASSWORD = null;
    }


    /**
     * Created in setupViews. It receives notifyLandStatus(false, 4) when the agreement label is
     * clicked and notifyLandStatus(true, 0) after a successful sign-up that does not jump to the
     * main activity.
     */
    private ListenerAssignment assignmentListener;

    private ClearEditText phoneEdit;
    private ClearEditText codeEdit;
    private ClearEditText passwordEdit;
    private TextView getCodeView;
    private Button submitButton;
    private TextView agreementText;
    private CheckBox agreementCheckBox;
    private CheckBox showPasswordCheckBox;
    private TextView hintText1;
    private TextView hintText2;
    private TextView hintText3;
    private TextView voiceCodeText;

    /**
     * Captured in onCreateView and used afterwards for colors, preferences and starting services,
     * including inside network callbacks.
     */
    private Activity activity;

    /**
     * These values are refreshed in each field's afterTextChanged; phoneNumber has its spaces
     * removed there, so requests send bare digits.
     */
    private String phoneNumber;
    private String verifyCode;
    private String password;

    private boolean isPending = false;
    /**
     * This Boolean is only ever set through Boolean.valueOf, so it is never null when
     * updateSubmitButton unboxes it. It starts as true, which matches a checkbox that starts
     * checked.
     */
    private Boolean agreed = Boolean.valueOf(true);


    /**
     * One timer exists per fragment instance. It is started after an SMS-code or voice-code
     * request succeeds, and cancelled on sign-up success, on a sign-up exception and in onDestroy.
     */
    private MyCountDownTimer countDownTimer = new MyCountDownTimer(COUNTDOWN_MILLIS, COUNTDOWN_INTERVAL);

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nk, container, false);
        activity = getActivity();
        // A non-empty fromStr gets "_" appended. For example, "home" becomes "home_", and
        // trackClick(2) then logs "home_注册-立即注册"; a null or empty value becomes "", which leaves
        // the event name unprefixed.
        sourcePrefix = getArguments().getString("fromStr");
        if (!TextUtils.isEmpty(sourcePrefix)) {
            sourcePrefix += "_";
        } else {
            sourcePrefix = "";
        }
        phoneEdit = (ClearEditText) view.findViewById(R.id.tQ);
        codeEdit = (ClearEditText) view.findViewById(R.id.uu);
        passwordEdit = (ClearEditText) view.findViewById(R.id.tR);
        getCodeView = (TextView) view.findViewById(R.id.eu);
        submitButton = (Button) view.findViewById(R.id.fa);
        agreementText = (TextView) view.findViewById(R.id.awc);
        agreementCheckBox = (CheckBox) view.findViewById(R.id.jF);
        showPasswordCheckBox = (CheckBox) view.findViewById(R.id.hy);
        hintText1 = (TextView) view.findViewById(R.id.acs);
        hintText2 = (TextView) view.findViewById(R.id.act);
        hintText3 = (TextView) view.findViewById(R.id.acu);
        voiceCodeText = (TextView) view.findViewById(R.id.aru);
        // Builds the agreement label from HTML so that the agreement title is drawn colored and
        // underlined after the plain prefix.
        agreementText.setText(Html.fromHtml("我已同意<font color='#65BAEB'> <u>《示例用户注册协议》</u> </font>"));
        // Must run after every findViewById above, because setupViews attaches listeners to these
        // views and restores text into them.
        setupViews();
        return view;
    }

    /**
     * Order matters here. The watchers are attached before any text is restored, so restored text
     * updates the validity flags. The spans and hintSpannable are built before the phone number is
     * restored, because restoring it fires afterTextChanged, which calls setVoiceCodeEnabled and
     * needs both.
     */
    private void setupViews() {
        this.assignmentListener = new ListenerAssignment();

        agreementText.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        agreementCheckBox.setOnCheckedChangeListener(agreementListener);
        showPasswordCheckBox.setOnCheckedChangeListener(passwordVisibilityListener);
        addInputWatchers();
        // All validity flags are still false at this point, so this puts the button in its
        // disabled look.
        updateSubmitButton();  //重置确定按钮状态
        refreshGetCodeStyle();
        // setVoiceCodeEnabled attaches the span from character offset 12 to the end, so this
        // string must be at least 12 characters long or setSpan throws.
        hintSpannable = new SpannableString(getString(R.string.IZ));
        // Clicking the voice option sends a voice code only when the option is enabled and the
        // phone number is valid. Otherwise it shows one of two toasts, and the enabled check comes
        // first.
        voiceCodeSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                if (isVoiceEnabled) {

                    if (isPhoneValid) {
                        DKHelperUpload.reportEvent(getString(R.string.zm), getString(R.string.HI));
                        sendVoiceCode();
                    } else {
                        showToast(getString(R.string.JP));
                    }
                } else {
                    showToast(getString(R.string.JY));
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(ContextCompat.getColor(activity, R.color.lQ));
            }
        };
        // The disabled span swallows clicks and uses the same grey color resource that a
        // counting-down get-code label uses.
        disabledSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(ContextCompat.getColor(activity, R.color.lN));
            }
        };
        // Util.showVoiceCode is static, and this class only ever sets it to true: on a 2006
        // failure and when the countdown finishes. Once it is set, every later instance shows the
        // voice option at creation.
        voiceCodeText.setVisibility(Util.showVoiceCode ? View.VISIBLE : View.GONE);
        getCodeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        //恢复之前缓存的输入内容
        if (!TextUtils.isEmpty(SAVED_VOICE_PHONE_NUMBER)) {
            // The saved text keeps the spaces of the formatted display. They are stripped here and
            // the number is re-formatted, and setText fires the phone watcher, which sets the
            // voice-code state.
            String initialPhone = SAVED_VOICE_PHONE_NUMBER.replace(" ", "");
            phoneEdit.setText(UtilText.formatPhone(initialPhone));
        } else {
            // With no restored phone number the watcher does not fire, so the disabled span has to
            // be installed here explicitly.
            setVoiceCodeEnabled(false); //没有缓存的手机号时，语音验证状态初始为不可用
        }

        if (!TextUtils.isEmpty(SAVED_REGISTER_CODE)) {
            codeEdit.setText(SAVED_REGISTER_CODE);
        }

        if (!TextUtils.isEmpty(SAVED_REGISTER_PASSWORD)) {
            passwordEdit.setText(SAVED_REGISTER_PASSWORD);
        }
    }

    /**
     * currentSpan records which span is attached to hintSpannable, so the next call can remove it
     * before attaching the other one.
     */
    private ClickableSpan currentSpan;
    private ClickableSpan voiceCodeSpan;
    private ClickableSpan disabledSpan;
    private SpannableString hintSpannable;

    private boolean unusedFlag = false;
    private boolean isPhoneValid = false;
    private boolean isCodeValid = false;
    private boolean isPasswordValid = false;
    /**
     * Holds the result of the last updateSubmitButton call. onClick checks it, because the button
     * stays clickable even when it looks disabled.
     */
    private boolean isSubmitEnabled = false;

    //当前语音验证码功能是否可用
    private boolean isVoiceEnabled = false;

    //切换当前语音验证码功能可用状态
    private void setVoiceCodeEnabled(boolean enable) {
        isVoiceEnabled = enable;
        hintSpannable.removeSpan(currentSpan); //清除点击切换
        currentSpan = enable ? voiceCodeSpan : disabledSpan;
        // The span covers offset 12 to the end, so only the tail of the hint text reacts to taps.
        hintSpannable.setSpan(currentSpan, 12, hintSpannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        voiceCodeText.setText(hintSpannable);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan. The
        // text is set again so the view picks up the changed spans.
        voiceCodeText.setMovementMethod(new LinkMovementMethod());
        voiceCodeText.setHighlightColor(ContextCompat.getColor(activity, R.color.mQ));
    }

    private void addInputWatchers() {
        InputCompleteTextWatcher watcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean complete) {
            }
        });
        watcher.addWatchedView(phoneEdit);
        watcher.addWatchedView(codeEdit);
        watcher.addWatchedView(passwordEdit);
        // Formats the number as "xxx xxxx xxxx". For example, typing "1381" produces "138 1" and
        // puts the cursor at 5. Calling setText re-enters this watcher, but on the second pass the
        // rebuilt text equals the input, so the rewrite stops.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field clears the saved number and skips formatting, but
                // afterTextChanged still runs and marks the phone number invalid.
                if (s == null || s.length() == 0) {
                    SAVED_VOICE_PHONE_NUMBER = null;
                    return;
                }
                SAVED_VOICE_PHONE_NUMBER = s.toString();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Characters at positions 3 and 8 are kept even when they are spaces, because
                    // those are the separator slots. Spaces anywhere else are dropped, for example
                    // when a user types or pastes them.
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        // When the builder reaches length 4 or 9 and the last character is a
                        // digit, a space is inserted before that digit, which moves it into the
                        // next group.
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // Only a changed string is written back. Writing back an unchanged one would
                // retrigger this watcher forever.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor starts one past the edit point. It moves one further when the
                    // edit lands just before an inserted space, and one back after a
                    // single-character deletion.
                    int index = start + 1;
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
                    // Clamping to the new length keeps setSelection inside the text when spaces
                    // were removed.
                    phoneEdit.setSelection(Math.min(index, sb.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumber = s.toString();
                phoneNumber = phoneNumber.replaceAll(" ", "");
                // The two calls below both depend on isPhoneValid, so it must be updated first.
                isPhoneValid = UtilText.isMobile(phoneNumber);
                refreshGetCodeStyle();
                updateSubmitButton();
                // The voice-code option follows phone validity on every edit, but stays off while
                // the countdown runs.
                setVoiceCodeEnabled(isPhoneValid && !getCodeView.getText().toString().endsWith("s")); //当输入文本改变后，界面的语音验证状态随之改变
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saved on every change, including an empty string, so a rebuilt screen restores
                // exactly what was typed.
                SAVED_REGISTER_PASSWORD = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
                // Only a lower bound of 6 is checked here. The 22-character upper limit is checked
                // in onClick, so a 23-character password enables the button but produces a toast
                // on click.
                if (password.length() >= 6) {
                    isPasswordValid = true;
                } else {
                    isPasswordValid = false;
                }

                updateSubmitButton();
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SAVED_REGISTER_CODE = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyCode = s.toString();
                // A code counts as valid only at exactly 6 characters; 5 or 7 characters both
                // disable submit.
                if (verifyCode.length() == 6) {
                    isCodeValid = true;
                } else {
                    isCodeValid = false;
                }

                updateSubmitButton();
            }
        });
    }

    /**
     * The selected state is inverted: selected means submit is not allowed. The button also drops
     * to half alpha and takes the disabled text color.
     */
    private void updateSubmitButton() {
        if (agreed && isPhoneValid && isCodeValid && isPasswordValid) {
            isSubmitEnabled = true;
            submitButton.setSelected(false);
            submitButton.setTextColor(getResources().getColor(R.color.mZ));
            submitButton.setAlpha(1.0f);
        } else {
            isSubmitEnabled = false;
            submitButton.setSelected(true);
            submitButton.setTextColor(getResources().getColor(R.color.lM));
            submitButton.setAlpha(0.5f);
        }
    }

    private void refreshGetCodeStyle() {
        // A running countdown is recognized only by the label ending in "s", because onTick writes
        // "%ds". This depends on the idle label text not ending in "s".
        boolean counting = getCodeView.getText().toString().endsWith("s");
        if (isPhoneValid && !counting) {
            getCodeView.setTextColor(getResources().getColor(R.color.es));
        } else {
            getCodeView.setTextColor(getResources().getColor(R.color.lN));
        }
    }


    CompoundButton.OnCheckedChangeListener agreementListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            agreed = Boolean.valueOf(isChecked);
            updateSubmitButton();
        }
    };
    /**
     * When checked, the password is masked; when unchecked, it is shown. After each switch the
     * cursor is moved to the end of the text.
     */
    CompoundButton.OnCheckedChangeListener passwordVisibilityListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
            } else {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        }
    };

    protected void onInitData() {

    }

    @Override
    protected String getPageName() {
        return "注册页";
    }


    /**
     * Declared here but assigned in onCreateView before any click can read it.
     */
    private String sourcePrefix = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fa://注册并登录
                // The 6–22 length check runs only when all four conditions hold. The click is
                // tracked whether the length check passes or fails.
                if (isSubmitEnabled) {
                    if (password.length() < 6 || password.length() > 22) {
                        showToast("请输入6—22位密码");
                    } else {
                        DKHelperUpload.reportEvent("示例注册页", "注册");
                        hideSoftKeyboard();
                        submitRegister();
                    }
                    trackClick(2);
                }
                break;
            case R.id.awc://我已同意协议
                hideSoftKeyboard();
                // Only the status is passed on (false, 4); this fragment does not itself open the
                // agreement.
                assignmentListener.notifyLandStatus(false, 4);
                trackClick(1);
                break;
            case R.id.eu://发送验证码
                // An invalid number sends nothing, but the click is still tracked below. Removing
                // focus from the phone field ends editing once a code has been requested.
                if (isPhoneValid) { //手机号有效时才发送验证码
                    DKHelperUpload.reportEvent("示例注册页", "发送验证码");
                    sendVerifyCode();
                    phoneEdit.clearFocus();  //解焦点
                }
                trackClick(0);
                break;
        }
    }


    /**
     * SMS-code request, tagged 301. The progress indicator shown here is dismissed in
     * handleSendCodeResult. When offline, only a toast is shown and no request is made.
     */
    private void sendVerifyCode() {
        LandAndRegisterINfo registerStartINfo = new LandAndRegisterINfo();
        registerStartINfo.setUsername(phoneNumber);
        registerStartINfo.setValidCode("0");
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().getRandomCode(registerStartINfo, new NetEventType<>(getEventClass(),
                    301, BaseResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Same request as sendVerifyCode with type "1" added. It is tagged REQUEST_CODE_SEND so that
     * handleNetEvent routes the reply to handleVoiceCodeResult.
     */
    private void sendVoiceCode() {
        LandAndRegisterINfo registerStartINfo = new LandAndRegisterINfo();
        registerStartINfo.setUsername(phoneNumber);
        registerStartINfo.setValidCode("0");
        registerStartINfo.setType("1");
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().getRandomCode(registerStartINfo, new NetEventType<>(getEventClass(),
                    REQUEST_CODE_SEND, BaseResp.class, false));
        } else {
            showToast(getString(R.string.JW));
        }
    }

    /*注册并登录*/
    private void submitRegister() {
        // The sign-up reply is parsed as LandResp, and the request is tagged 302 so it returns
        // through handleRegisterResult.
        LandAndRegisterINfo registerINfo = new LandAndRegisterINfo();
        registerINfo.setUsername(phoneNumber);
        registerINfo.setPassword(password);
        registerINfo.setRandomCode(verifyCode);
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().getSignUp(registerINfo, new NetEventType<>(getEventClass(),
                    302, LandResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The base class handles the event first; after that, only the three request codes this
        // screen issues are acted on.
        super.handleNetEvent(event);
        if (event.type.requestCode == 301) {
            handleSendCodeResult(event);
        } else if (event.type.requestCode == 302) {
            handleRegisterResult(event);
        } else if (event.type.requestCode == REQUEST_CODE_SEND) {
            handleVoiceCodeResult(event);
        }

    }

    /**
     * On success, the label is disabled and the countdown starts. On failure with code 2006, the
     * voice option is revealed and enabled, and the static flag is set so later instances show it
     * too.
     */
    private void handleSendCodeResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    BaseResp baseResp = (BaseResp) event.type.response;
                    getCodeView.setEnabled(false);
                    countDownTimer.start();
                    dismissProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
                break;
            case FAILED:
                dismissProgress();
                String message = event.getMessage();
                int code = event.getCode();
                showToast(message);
                if (code == 2006) {
                    Util.showVoiceCode = true;
                    setVoiceCodeEnabled(true);
                    voiceCodeText.setVisibility(View.VISIBLE);
                }
                break;
            case ERROR:
                showToast(event.getMessage());
                dismissProgress();
                break;
        }
    }

    /**
     * Progress is dismissed before the switch, so every result clears it, including ERROR, which
     * has no case here. On success only the countdown starts; clicks on the label are blocked by
     * onTick's setClickable(false).
     */
    private void handleVoiceCodeResult(NetEvent event) {
        dismissProgress();
        switch (event.getResult()) {
            case SUCCESS:// 成功
            {
                showToast(getString(R.string.Kd));
                countDownTimer.start();
            }
            break;
            case FAILED:
                showToast(event.getMessage());
                break;
        }

    }

    private void handleRegisterResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:

                try {
                    dismissProgress();
                    LandResp registerEndResp = (LandResp) event.type.response;
                    LandInfo data = registerEndResp.getData();
                    // Stores the token, user names, user code and real-name state from the reply.
                    // A null getData() throws, which lands in the catch below.
                    LastingSharedPref.getInstance(activity).setLandCredentials(data.getToken(),data.getUsername()); //存储用户名和token
                    LastingSharedPref.getInstance(activity).setLandUsernameTwo(data.getUsername());
                    LastingSharedPref.getInstance(activity).setBindUserName(data.getLoginName());
                    LastingSharedPref.getInstance(activity).setUserCode(data.getUcode());
                    LastingSharedPref.getInstance(activity).setRealNameAuthState(data.getNameAuth());
                    LastingSharedPref.getInstance(activity).setMyInfoTip("0");

                    DemoHelper.getInstance().saveUserCode(data.getUcode());
                    DemoHelper.getInstance().login(data.getUcode());

                    // Reads the saved profile, passes it through clearProfile, creates a new one
                    // if that returns null, and writes the result back under the same
                    // "userProfile" key.
                    ComplexPreferences preferences = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE);
                    UserProfile userProfile = UtilSharedpreferences.clearProfile( preferences.get("userProfile", UserProfile.class));
                    if(userProfile == null){
                        userProfile = new UserProfile();
                    }
                    preferences.put("userProfile", userProfile);
                    preferences.commit();
                    //拦截跳转登陆页，跳到首页
                    if(Util.registerJumpFlag == 1 && !Util.keepPageAfterLand){
                        Util.registerJumpFlag=0;
                        Util.landPending= false;
                        FindLoanDetailActivity.DetialLand=false;
                        openActivity(MainActivityNew.class);

                    }else{
                        assignmentListener.notifyLandStatus(true, 0);//登陆操作
                    }
                    // The question status is stored in every case: 0 when the profile is missing,
                    // when the status is empty or when it is not numeric; otherwise its parsed
                    // integer. For example, "2" stores 2 and "x" stores 0.
                    if (data.getUserProfile() == null) {
                        LastingSharedPref.getInstance(activity).setQuestionStatus(0);
                    } else {
                        // A missing profile or empty status stores 0. Any other value is parsed as
                        // an int, and a non-numeric value also stores 0.
                        if (TextUtils.isEmpty(data.getUserProfile().getQuestionStatus())) {
                            LastingSharedPref.getInstance(activity).setQuestionStatus(0);
                        } else {
                            try {
                                LastingSharedPref.getInstance(activity).setQuestionStatus(Integer.parseInt(data.getUserProfile().getQuestionStatus()));
                            } catch (NumberFormatException nfe) {
                                LastingSharedPref.getInstance(activity).setQuestionStatus(0);
                            }
                        }
                    }
                    showToast("注册成功");
                    // Stops the countdown so its ticks no longer change the label after
                    // registration.
                    countDownTimer.cancel();

                    GFDAgent.getInstance().logout();
                    dismissProgress();
                    activity.startService(RegisterService.getStartIntent(activity));
                    // When a start answer is saved, MyInfoService is started as well. Both
                    // branches reset the start-question flag to "0" and mark the saved secondary
                    // code with status "1"; the second branch does this only when that flag was
                    // "1".
                    if (!TextUtils.isEmpty(LastingSharedPref.getInstance(activity).getStartAnswer())) {
                        activity.startService(MyInfoService.getStartIntent(activity));
                        LastingSharedPref.getInstance(activity).setStartQuestion("0");
                        String userCode = DkHelperAppaction.getInstance().getSavedSecondaryCode();
                        LastingSharedPref.getInstance(activity).setUserStatus(userCode, "1");
                    } else {
                        String start = LastingSharedPref.getInstance(activity).getStartQuestion();
                        if (!TextUtils.isEmpty(start) && start.equals("1")) {
                            LastingSharedPref.getInstance(activity).setStartQuestion("0");
                            String userCode = DkHelperAppaction.getInstance().getSavedSecondaryCode();
                            LastingSharedPref.getInstance(activity).setUserStatus(userCode, "1");

                        }
                    }
                    TalkingDataAppCpa.onRegister(LastingSharedPref.getInstance(activity).getUserCode());
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                    countDownTimer.cancel();
                    showToast("注册异常，请重新登录");
                }
                // This sits outside the try, so HasRedPacketService starts after any successful
                // reply, whether or not the steps above threw.
                activity.startService(HasRedPacketService.getStartIntent(activity));

                break;
            case FAILED:
                dismissProgress();
                showToast(event.getMessage());
                break;
            // Exceptions from the toast or the dismiss are swallowed, so an error reply cannot
            // crash the screen.
            case ERROR:
                try {
                    showToast(event.getMessage());
                    dismissProgress();
                } catch (Exception e) {

                }
                break;
        }
    }



    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling stops later onTick and onFinish calls, which would otherwise keep using
            // this fragment's views and getResources() after it is destroyed.
            countDownTimer.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * Only position 2 adds sourcePrefix, so only the sign-up click is split by entry point.
     */
    private void trackClick(int position) {
        switch (position) {
            case 0: //获取验证码按钮点击
                UtilEvent.onEvent(activity, "注册-获取验证码");
                break;
            case 1: //协议选择按钮点击
                UtilEvent.onEvent(activity, "注册-同意注册协议");
                break;
            case 2://立即注册点击
                UtilEvent.onEvent(activity, sourcePrefix + "注册-立即注册");
                break;
            case 3: //登录入口按钮点击
                UtilEvent.onEvent(activity, "注册-登录");
                break;
        }
    }

    /**
     * A non-static inner class, so each tick acts directly on this fragment's views and fields.
     */
    private final class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeView.setEnabled(true);
            getCodeView.setClickable(true);
            getCodeView.setTextColor(getResources().getColor(R.color.es));
            // Restoring the idle label removes the trailing "s", which tells refreshGetCodeStyle
            // and the phone watcher that counting has stopped.
            getCodeView.setText(R.string.GA);
            // Enables the voice option and sets the static flag so it stays visible, including in
            // later instances.
            setVoiceCodeEnabled(true); //短信计时器结束时语音功能可用
            voiceCodeText.setVisibility(View.VISIBLE);
            Util.showVoiceCode = true;
            isVoiceEnabled = true; //解放点击禁令
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, so the label stays unclickable for the whole countdown even when
            // setEnabled(false) was not called first, as after a voice-code success.
            getCodeView.setClickable(false);
            getCodeView.setTextColor(getResources().getColor(R.color.lN));
            getCodeView.setText(String.format("%ds", millisUntilFinished / 1000));
            // Only the flag is cleared, not the span, so the voice option keeps its look but a tap
            // shows the not-available toast.
            isVoiceEnabled = false;  //检测到计数器启动状态，此时语音验证状态应重置为不可用
        }
    }

}
