/*
 * Runs a phone-number verification screen. On start it loads the current status for a stored flow
 * id. The user then submits a service password and, depending on the status code the server
 * returns, a picture captcha, an SMS code, or both. Every server reply comes back through
 * handleNetEvent, which sends it by request code to one result handler; the status string in that
 * reply picks which input rows are visible, through applyEntranceStatus or applyAuthStatus. The
 * fields checkType, verifyData and servicePassword carry state from one request to the next:
 * verifyData from each reply is sent back in the following request, and checkType decides whether
 * a submit tap is the first submit or a later verification. Captcha images are downloaded on a
 * worker thread and handed to uiHandler, which also drives the 60-second countdown on the resend
 * button.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.PhoneAuthInfo;
import com.elmelor.entity.json.PhoneAuthResp;
import com.elmelor.entity.requestobject.PhoneAuthObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilLog;
import com.elmelor.views.PopWindowAuthIdentity;
import com.elmelor.views.StepViewNew;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

/**
 * ---------------------页面功能---------------------
 * 这是认证手机号页面.
 * --------------------------------------------------
 *
 */
public class MobileAuthActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 获取入口
     */
    private static final int REQ_LOAD_ENTRANCE = 0;

    /**
     * 请求验证
     */
    private static final int REQ_SUBMIT_INFO = 1;

    /**
     * 刷新图片验证码
     */
    private static final int REQ_FLUSH_PIC = 2;

    /**
     * 刷新短信验证码
     */
    private static final int REQ_FLUSH_SMS = 3;

    /**
     * 提交验证
     */
    private static final int REQ_SUBMIT_VERIFY = 4;

    /**
     * 初始状态时
     */
    private static final String CHECK_TYPE_ENTRANCE = "0";

    /**
     * 获取信息成功
     */
    private static final String STATUS_FINISHED = "1";

    /**
     * 需要图片验证码
     */
    private static final String STATUS_STEP_TWO = "2";

    /**
     * 需要短信验证码
     */
    private static final String STATUS_SMS_CODE = "3";

    /**
     * 需要图片和短信验证码
     */
    private static final String STATUS_PIC_AND_SMS = "4";

    /**
     * Status "21": the picture row is shown, but no image is loaded; the view only gets the
     * placeholder background.
     */
    private static final String STATUS_PIC_RELOAD = "21";

    /**
     * Status "40": both code rows are shown, the countdown starts as if an SMS was just sent, and
     * a captcha image is loaded.
     */
    private static final String STATUS_PIC_SMS_SENT = "40";

    /**
     * Status "41": both code rows are shown and the countdown starts, but no captcha image is
     * loaded.
     */
    private static final String STATUS_PIC_SMS_RESEND = "41";

    /**
     * Status "42": both code rows are shown, the resend button is enabled, and a captcha image is
     * loaded.
     */
    private static final String STATUS_PIC_SMS_PIC = "42";

    /**
     * Status "43": both code rows are shown, the resend button is enabled, and only the
     * placeholder background is set.
     */
    private static final String STATUS_PIC_SMS_ERROR = "43";

    /**
     * 图片验证错误
     */
    private static final String STATUS_PIC_ERROR = "5";

    /**
     * 短信验证错误
     */
    private static final String STATUS_SMS_ERROR = "6";

    /**
     * 错误码：图片验证错误
     */
    private static final int ERROR_PIC_CODE_WRONG = 4301;

    private static final String TAG = "MobileAuthActivity";

    /**
     * Set to this activity in initData; used as the context for UtilEvent reports.
     */
    private Context context;

    /**
     * Null until the entrance request succeeds, so submit taps send nothing before then. "0" sends
     * the next tap to submitPhoneInfo; once onAuthResult gets any status other than "5" or "6" it
     * becomes "1", and later taps go to submitVerification. It is also sent as bType in every
     * requestFlush.
     */
    private String checkType;

    private String prePage;

    /**
     * 进度条
     */
    private StepViewNew stepOne;
    private StepViewNew stepTwo;
    private StepViewNew stepThree;

    private ScrollView scrollView;

    private TextView phoneText;

    private TextView identityLink;

    /**
     * rootLayout anchors the identity popup. errorLayout (stage 2) holds the retry button, and
     * failedLayout (stage 3) is shown when the entrance request fails.
     */
    private RelativeLayout rootLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout failedLayout;
    private Button retryButton;

    private LinearLayout contentLayout;

    private LinearLayout passwordLayout;

    /**
     * The visibility of passwordLayout, picLayout and smsLayout is the single record of which
     * inputs are required. updateSubmitButton, onClick and submitPhoneInfo read a field only when
     * its row is VISIBLE.
     */
    private LinearLayout picLayout;
    private LinearLayout smsLayout;

    /**
     * refreshPicButton both requests a new captcha and shows the rotation animation while that
     * request is pending.
     */
    private ImageView picCodeImage;
    private ImageView refreshPicButton;

    /**
     * Set and shown by uiHandler on the main thread; released in
     * onDestroy.
     */
    private Bitmap picCodeBitmap;

    private Button submitButton;
    private Button getCodeButton;

    private EditText picCodeInput;
    private EditText smsCodeInput;
    private EditText passwordInput;

    /**
     * 服务密码
     */
    private String servicePassword;

    /**
     * Opaque token taken from the latest server reply and sent with every following request.
     * onAuthResult keeps the old value when the reply's token is empty.
     */
    private String verifyData;

    /**
     * Status extra from the launching intent, not the server status. "2" or "3" lets back and the
     * R.id.IS button close the screen without the exit dialog. "3" also relabels the submit
     * button. "1" makes a successful verification open the credit-card binding screen.
     */
    private String status;

    /**
     * userName, idCardNo, amount and periods come from the intent and are only passed on to
     * XYBindCreditCardActivity.start.
     */
    private String userName;
    private String idCardNo;

    private String amount;
    private String periods;

    /**
     * 倒计时
     */
    private int countdown;

    /**
     * 请求过短信
     */
    private boolean hasRequestedSms = false;

    /**
     * 刷新按钮动画
     */
    private Animation rotateAnimation;

    /**
     * 刷新图片消息
     */
    private static final int MSG_REFRESH_PIC = 0;

    /**
     * Start value used by toggleCountdown(true).
     */
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Created during construction, so it is bound to the main thread's looper. Image delivery,
     * countdown ticks and failure callbacks from the download thread all therefore run on the UI
     * thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 刷新验证码
                case MSG_REFRESH_PIC:
                    // Stops the spinner that requestFlush("0") started, whether or not a bitmap
                    // was decoded.
                    refreshPicButton.clearAnimation();
                    // Any typed captcha belongs to the old picture, so the field is cleared on
                    // every refresh message.
                    picCodeInput.setText("");
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // decodeStream yields null for data it cannot decode; in that case the
                    // previous image stays on screen.
                    if (bitmap != null) {
                        Bitmap oldBitmap = picCodeBitmap;
                        picCodeBitmap = bitmap;
                        picCodeImage.setBackgroundColor(Color.WHITE);
                        picCodeImage.setImageBitmap(picCodeBitmap);
                        // The previous picture is released once the view no longer shows it.
                        if (oldBitmap != null) {
                            oldBitmap.recycle();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ticks once per second on uiHandler. Trace: toggleCountdown(true) sets 60, so the first run
     * shows "60s" and leaves 59; the run 59 seconds later shows "1s" and leaves 0; the next run
     * re-enables the button with its text label.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown <= 0) {
                getCodeButton.setEnabled(true);
                getCodeButton.setText(hasRequestedSms ? R.string.GA : R.string.GB);
            } else {
                getCodeButton.setText(countdown + "s");
                // The next tick is posted before the decrement. Both happen on the same thread, so
                // the label shown always equals the value before decrementing.
                uiHandler.postDelayed(this, 1000);
                countdown--;
            }
        }
    };

    @Override
    protected void initViews() {
        // Binds every view used by the rest of the class. initData calls methods on these views,
        // so this binding must happen first.
        stepOne = (StepViewNew) findViewById(R.id.anj);
        stepTwo = (StepViewNew) findViewById(R.id.anw);
        stepThree = (StepViewNew) findViewById(R.id.anL);

        scrollView = (ScrollView) findViewById(R.id.apF);
        phoneText = (TextView) findViewById(R.id.avy);
        identityLink = (TextView) findViewById(R.id.asF);
        rootLayout = (RelativeLayout) findViewById(R.id.aik);
        errorLayout = (RelativeLayout) findViewById(R.id.Vi);
        failedLayout = (RelativeLayout) findViewById(R.id.Vj);
        contentLayout = (LinearLayout) findViewById(R.id.Kb);
        // The retry button is looked up inside errorLayout rather than the whole layout.
        retryButton = (Button) errorLayout.findViewById(R.id.er);

        passwordLayout = (LinearLayout) findViewById(R.id.Lv);
        smsLayout = (LinearLayout) findViewById(R.id.Ly);
        picLayout = (LinearLayout) findViewById(R.id.Lu);
        picCodeImage = (ImageView) findViewById(R.id.Gw);
        refreshPicButton = (ImageView) findViewById(R.id.Hi);

        getCodeButton = (Button) findViewById(R.id.fg);
        submitButton = (Button) findViewById(R.id.ej);

        smsCodeInput = (EditText) findViewById(R.id.ur);
        picCodeInput = (EditText) findViewById(R.id.ui);
        passwordInput = (EditText) findViewById(R.id.uj);
    }

    @Override
    protected void initData() {
        // Reads the intent extras, sets up the title bar and the three step indicators, wires the
        // listeners, and starts the first request.
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            userName = intent.getStringExtra("name");
            idCardNo = intent.getStringExtra("id_card_no");
            periods = intent.getStringExtra("periods");
            amount = intent.getStringExtra("amount");
            prePage = intent.getStringExtra("pre_page");
            status = intent.getStringExtra("status");
            // A launch status of "3" only changes the submit button text to R.string.gi.
            if (status != null && status.equals("3")) {
                submitButton.setText(R.string.gi);
            }
        }

        setLeftStutesBtn(true, true);
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        setTitle(getString(R.string.Mg));

        // All three step indicators are marked checked, and the third is also marked current.
        stepOne.setChecked(true);
        stepOne.setRightVisible(true, R.color.bo);

        stepTwo.setChecked(true);
        stepTwo.setLeftVisible(true, R.color.bo);
        stepTwo.setRightVisible(true, R.color.bo);

        stepThree.setLeftVisible(true, R.color.bo);
        stepThree.setRightVisible(true, R.color.bo);
        stepThree.setChecked(true);
        stepThree.setCurrent(true);

        getCodeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        refreshPicButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        identityLink.setOnClickListener(this);
        // Underlines the identity link text, with anti-aliasing, through its Paint flags.
        identityLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        identityLink.getPaint().setAntiAlias(true);

        picCodeInput.addTextChangedListener(picWatcher);
        smsCodeInput.addTextChangedListener(smsWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);

        // The phone number shown here is the value submitPhoneInfo later sends as the phone.
        phoneText.setText(DkHelperAppaction.getInstance().getSavedSecondaryCode());

        // The animation is loaded once and reused for every picture refresh. The linear
        // interpolator gives it a constant spin speed.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.P);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        // Runs last, after the listeners and watchers are attached, so the rows the reply reveals
        // are already wired.
        loadPhoneInfo();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kK;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.Mg);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The submit, retry, refresh, get-code and identity link listeners
        // are set in initData.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ej: // 提交信息
                // 上报提交事件
                reportEvent(0);

                // 立即提交
                if (!TextUtils.isEmpty(checkType)) {
                    // 首次提交
                    if (CHECK_TYPE_ENTRANCE.equals(checkType)) {
                        // checkType "0" means the entrance loaded and nothing has been submitted,
                        // so the password and any visible codes go through phoneAuth.
                        submitPhoneInfo();
                    } else {
                        String captcha = null;
                        // A code is read only from a visible row, so stale text in a hidden row is
                        // never sent. A null code is then dropped by submitVerification's isEmpty
                        // check.
                        if (picLayout.getVisibility() == View.VISIBLE) {
                            captcha = picCodeInput.getText().toString();
                        }

                        String smsCode = null;
                        if (smsLayout.getVisibility() == View.VISIBLE) {
                            smsCode = smsCodeInput.getText().toString();
                        }

                        // Sends the password stored at the first submit, not the current field
                        // text.
                        submitVerification(servicePassword, captcha, smsCode);
                    }
                    DKHelperUpload.reportEvent("示例金融验证手机号页", "继续");
                }
                break;
            case R.id.er:
                loadPhoneInfo();
                break;
            case R.id.IS:
                // Same exit rule as the back key: launch status "2" or "3" closes at once, and
                // anything else asks for confirmation first.
                if (status != null && (status.equals("2") || status.equals("3"))) {
                    finish();
                } else {
                    showExitDialog();
                }
                break;
            case R.id.afj:
                reportEvent(1);
                // Opens the chat screen only when a user code is saved and the network is up. The
                // analytics event is reported in every case.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", "示例金融");
                        overlay(LoginActivity.class, bundle);
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                }
                DKHelperUpload.reportEvent("示例金融验证手机号页", "在线客服");
                break;
            case R.id.Hi: // 刷新图片
                // Type "0" asks for a new captcha picture.
                requestFlush("0");
                break;
            case R.id.fg: // 获取验证码
                // Marks that an SMS was asked for, so the resend label switches to R.string.GA
                // once the countdown ends.
                hasRequestedSms = true;
                requestFlush("1");
                break;
            case R.id.asF:
                // Shows the identity explanation popup, anchored to the root layout.
                PopWindowAuthIdentity popWindow = new PopWindowAuthIdentity(this, 0);
                popWindow.show(rootLayout);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the system default back handling never runs on this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (status != null && (status.equals("2") || status.equals("3"))) {
                finish();
            } else {
                showExitDialog();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the last captcha bitmap. Earlier bitmaps were already recycled by uiHandler when
        // each was replaced.
        if (picCodeBitmap != null) {
            picCodeBitmap.recycle();
        }
    }

    /**
     * 检查认证状态
     */
    private void loadPhoneInfo() {
        // Stage 0 hides all four layouts until a reply picks a stage. It runs both on first load
        // and on retry.
        showStage(0);

        LastingSharedPref lastingSharedPref = LastingSharedPref.getInstance(this);
        String flowId = lastingSharedPref.getFlowId();
        // Without a flow id, the method returns after the toast with every layout still hidden
        // from stage 0.
        if (TextUtils.isEmpty(flowId)) {
            showToast("flowId为空");
            return;
        }
        if (!isNetworkAvailable()) {
            // The error stage holds the retry button wired to loadPhoneInfo.
            showStage(2);
        } else {
            showProgress(true);
            PhoneAuthObj obj = new PhoneAuthObj();
            obj.setFlowId(flowId);
            // The reply arrives in handleNetEvent with REQ_LOAD_ENTRANCE and is handled by
            // onEntranceResult.
            DKHelperService.getInstance().phoneInfo(obj,
                    new NetEventType<>(getEventClass(), REQ_LOAD_ENTRANCE, PhoneAuthResp.class, false));
        }
    }

    /**
     * 提交手机认证信息
     */
    private void submitPhoneInfo() {
        // First submit. It sends the displayed phone number, the password, the token from the
        // entrance reply, and whichever codes are visible.
        if (!isNetworkAvailable()) {
            showToast(getString(R.string.yJ));
        } else {
            showProgress(true);

            PhoneAuthObj obj = new PhoneAuthObj();
            obj.setPhone(phoneText.getText().toString());

            // Stored so that later verification submits can send the same password once its row is
            // hidden.
            servicePassword = passwordInput.getText().toString();
            obj.setServicePassword(servicePassword);
            obj.setVerifyData(verifyData);

            if (picLayout.getVisibility() == View.VISIBLE) {
                obj.setPicCode(picCodeInput.getText().toString());
            }

            if (smsLayout.getVisibility() == View.VISIBLE) {
                obj.setSmsCode(smsCodeInput.getText().toString());
            }

            // The reply goes to onAuthResult through REQ_SUBMIT_INFO.
            DKHelperService.getInstance().phoneAuth(obj,
                    new NetEventType<>(getEventClass(), REQ_SUBMIT_INFO, PhoneAuthResp.class, false));
        }
    }

    /**
     * 提交验证信息
     */
    private void submitVerification(String password, String picCode, String smsCode) {
        // Sends only the non-empty values among password, picture code and SMS code, plus
        // verifyData. The reply goes to onInfoSubmitResult.
        if (!isNetworkAvailable()) {
            showToast(getString(R.string.yJ));
        } else {
            showProgress(true);

            PhoneAuthObj obj = new PhoneAuthObj();
            obj.setVerifyData(verifyData);
            if (!TextUtils.isEmpty(password)) {
                obj.setServicePassword(password);
            }

            if (!TextUtils.isEmpty(picCode)) {
                obj.setPicCode(picCode);
            }

            if (!TextUtils.isEmpty(smsCode)) {
                obj.setSmsCode(smsCode);
            }

            DKHelperService.getInstance().getPhoneInfoSub(obj,
                    new NetEventType<>(getEventClass(), REQ_SUBMIT_VERIFY, PhoneAuthResp.class, false));
        }
    }

    /**
     * 刷新图片或短信验证码
     *
     * @param type 0-刷新图片 1-刷新短信验证码
     */
    private void requestFlush(String type) {
        // Asks the server for a new picture (type "0") or SMS code (type "1"). A picture refresh
        // only spins refreshPicButton, while an SMS request shows the progress indicator. Of the
        // two result handlers, only onSmsFlushResult calls end().
        int code;

        if (!isNetworkAvailable()) {
            showToast(getString(R.string.yJ));
            return;
        }

        // 刷新短信验证码
        if ("1".equals(type)) {
            code = REQ_FLUSH_SMS;
            showProgress(true);
        } else {
            // 刷新图片验证码
            refreshPicButton.startAnimation(rotateAnimation);
            code = REQ_FLUSH_PIC;
        }

        PhoneAuthObj obj = new PhoneAuthObj();
        obj.setbType(checkType);
        obj.setFlushType(type);
        obj.setVerifyData(verifyData);

        DKHelperService.getInstance().flushCode(obj,
                new NetEventType<PhoneAuthResp>(getEventClass(), code, PhoneAuthResp.class, false));
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // Routes each reply by the request code it was sent with. Codes not listed here are
        // ignored after the base class handling.
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case REQ_LOAD_ENTRANCE:
                onEntranceResult(event);
                break;
            case REQ_SUBMIT_INFO:
                onAuthResult(event);
                break;
            case REQ_FLUSH_PIC:
                onPicFlushResult(event);
                break;
            case REQ_FLUSH_SMS:
                onSmsFlushResult(event);
                break;
            case REQ_SUBMIT_VERIFY:
                onInfoSubmitResult(event);
                break;
        }
    }

    /**
     * 处理入口请求
     */
    private void onEntranceResult(NetEvent event) {
        // SUCCESS shows the content stage and sets checkType to "0". FAILED shows stage 3 with the
        // server message. ERROR shows stage 2, whose retry button calls loadPhoneInfo again.
        end();

        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "phoneAuthEntrance onSuccess");
                checkType = CHECK_TYPE_ENTRANCE;
                showStage(1);
                PhoneAuthInfo entrance = ((PhoneAuthResp) event.type.response).getContent();
                if (entrance != null) {
                    // verifyData is only replaced when the reply has content. A null content
                    // leaves the content stage shown with the rows' existing visibility, because
                    // applyEntranceStatus returns early.
                    verifyData = entrance.getVerifyData();
                }
                applyEntranceStatus(entrance);
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "phoneAuthEntrance onFailed : " + event.getCode());
                showStage(3);
                showToast(event.getMessage());
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "phoneAuthEntrance onError : " + event.getCode());
                showStage(2);
                break;
        }
    }

    /**
     * 处理手机认证结果
     */
    private void onAuthResult(NetEvent event) {
        // Status "5" or "6" leaves checkType at "0", so the next tap repeats the first submit with
        // the password row visible again. Any other status sets checkType to "1" and goes on to
        // applyAuthStatus.
        end();

        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "phoneAuth onSuccess");
                PhoneAuthInfo phoneAuth = ((PhoneAuthResp) event.type.response).getContent();
                if (phoneAuth != null) {
                    if (!TextUtils.isEmpty(phoneAuth.getVerifyData())) {
                        verifyData = phoneAuth.getVerifyData();
                    }

                    // 图片验证错误
                    if (STATUS_PIC_ERROR.equals(phoneAuth.getStatus())) {
                        showToast(phoneAuth.getErrorMsg());
                        // 显示：登录密码输入框，图片验证码输入框，隐藏：短信验证码输入框
                        passwordLayout.setVisibility(View.VISIBLE);
                        picLayout.setVisibility(View.VISIBLE);
                        smsLayout.setVisibility(View.GONE);
                        // Loads a new captcha for the retry; picCodeInput is cleared when the
                        // image arrives.
                        showPicCode(true, phoneAuth.getPicCodeUrl());
                    }
                    // 短信验证错误
                    else if (STATUS_SMS_ERROR.equals(phoneAuth.getStatus())) {
                        showToast(phoneAuth.getErrorMsg());
                        // 显示：登录密码输入框，短信验证码输入框，隐藏：图片验证码输入框
                        passwordLayout.setVisibility(View.VISIBLE);
                        picLayout.setVisibility(View.GONE);
                        smsLayout.setVisibility(View.VISIBLE);
                        // Resets the SMS state so the button reads R.string.GB and is enabled.
                        // With countdown at 0, a pending countdown tick ends at once.
                        hasRequestedSms = false;
                        countdown = 0;
                        toggleCountdown(false);
                    } else {
                        checkType = STATUS_FINISHED;
                        applyAuthStatus(phoneAuth);
                    }
                }
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "phoneAuth onFailed : " + event.getCode());
                showToast(event.getMessage());
                // Error code 4301 with the picture row visible fetches a new captcha
                // automatically. It is checked after the toast, so the user still sees the
                // message.
                if (ERROR_PIC_CODE_WRONG == event.getCode() && picLayout.getVisibility() == View.VISIBLE) {
                    requestFlush("0");
                }
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "phoneAuth onError : " + event.getCode());
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * 处理提交验证结果
     */
    private void onInfoSubmitResult(NetEvent event) {
        // On success, the flag is set and the screen always finishes. The credit-card screen opens
        // first only when the launch status was "1". Failures only show the message, so the user
        // can retry.
        end();

        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "phoneInfoSub onSuccess");
                showToastRes(R.string.xq);
                Util.refreshFlag = 1;
                if (status != null && status.equals("1")) {
                    jumpToCreditCard();
                }
                finish();
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "phoneInfoSub onFailed : " + event.getCode());
                showToast(event.getMessage());
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "phoneInfoSub onError : " + event.getCode());
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * 处理重新获取短信验证码请求
     */
    private void onSmsFlushResult(NetEvent event) {
        end();

        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "flushSmsCode onSuccess");
                // The countdown starts only after the server confirms the send. Both failure
                // branches re-enable the button at once.
                toggleCountdown(true);
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "flushSmsCode onFailed : " + event.getCode());
                toggleCountdown(false);
                showToast(event.getMessage());
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "flushSmsCode onError : " + event.getCode());
                toggleCountdown(false);
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * 刷新图片验证码
     */
    private void onPicFlushResult(NetEvent event) {
        // On success the spinner keeps turning until uiHandler receives the decoded bitmap or the
        // download thread reports failure. Both failure branches stop it here and set the
        // placeholder background.
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "flushPicCode onSuccess");
                PhoneAuthInfo auth = ((PhoneAuthResp) event.type.response).getContent();
                showPicCode(true, auth.getPicCodeUrl());
                break;
            case FAILED:
                refreshPicButton.clearAnimation();
                UtilLog.logDebug(TAG, "flushPicCode onFailed : " + event.getCode());
                showPicCode(false, null);
                showToast(event.getMessage());
                break;
            case ERROR:
                refreshPicButton.clearAnimation();
                UtilLog.logDebug(TAG, "flushPicCode onError : " + event.getCode());
                showPicCode(false, null);
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        // The dialog object is final because both anonymous listeners capture it. The left button
        // leaves the screen and sets Util.refreshFlag; the right button only dismisses.
        final DialogUtils dialog = new DialogUtils();
        dialog.showFourTextDialog(this, getString(R.string.kB), getString(R.string.kC),
                getString(R.string.kz), getString(R.string.kA));
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                Util.refreshFlag = 1;
                finish();
            }
        });

        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
    }

    /**
     * 显示状态页
     *
     * @param stage 0-加载中，1-页面，2-错误，3-失败
     */
    private void showStage(int stage) {
        // Each stage sets all four layouts. For example, stage 2 leaves only errorLayout visible.
        // Values outside 0 to 3 change nothing.
        switch (stage) {
            case 0:
                contentLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            case 1:
                contentLayout.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            case 2:
                contentLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                contentLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 应用初始状态信息
     */
    private void applyEntranceStatus(PhoneAuthInfo entrance) {
        // Maps the entrance status to visible rows, with the password row always shown. Unlike
        // applyAuthStatus, it does not reset hasRequestedSms or countdown. Statuses with no
        // branch, such as "5" or "6", only reveal the password row.
        if (entrance == null || TextUtils.isEmpty(entrance.getStatus())) {
            return;
        }
        passwordLayout.setVisibility(View.VISIBLE);
        // This local variable holds the server status and shadows the status field, which keeps
        // the intent value.
        String status = entrance.getStatus();
        if (CHECK_TYPE_ENTRANCE.equals(status)) {// 不需要验证码
            picLayout.setVisibility(View.GONE);
            smsLayout.setVisibility(View.GONE);
        } else if (STATUS_FINISHED.equals(status)) {// 采集信息成功
            // Status "1" at entrance means the data was already collected, so the screen moves
            // straight to credit-card binding and finishes.
            showToastRes(R.string.xq);
            Util.refreshFlag = 1;
            jumpToCreditCard();
            finish();
        } else if (STATUS_STEP_TWO.equals(status)) {
            picLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.GONE);
            showPicCode(true, entrance.getPicCodeUrl());
        } else if (STATUS_SMS_CODE.equals(status)) {
            picLayout.setVisibility(View.GONE);
            smsLayout.setVisibility(View.VISIBLE);
            toggleCountdown(false);
        } else if (STATUS_PIC_AND_SMS.equals(status)) {
            picLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.VISIBLE);
            toggleCountdown(false);
            showPicCode(true, entrance.getPicCodeUrl());
        } else if (STATUS_PIC_RELOAD.equals(status)) {
            picLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.GONE);
            showPicCode(false, null);
        } else if (STATUS_PIC_SMS_SENT.equals(status)) {
            picLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.VISIBLE);
            toggleCountdown(true);
            showPicCode(true, entrance.getPicCodeUrl());
        } else if (STATUS_PIC_SMS_RESEND.equals(status)) {
            picLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.VISIBLE);
            toggleCountdown(true);
            showPicCode(false, null);
        } else if (STATUS_PIC_SMS_PIC.equals(status)) {
            picLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.VISIBLE);
            toggleCountdown(false);
            showPicCode(true, entrance.getPicCodeUrl());
        } else if (STATUS_PIC_SMS_ERROR.equals(status)) {
            picLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.VISIBLE);
            toggleCountdown(false);
            showPicCode(false, null);
        }
    }

    /**
     * 应用认证状态信息
     */
    private void applyAuthStatus(PhoneAuthInfo auth) {
        // Maps the server status after a submit to the next step. For every status handled here
        // other than "0" and "1", the password row is hidden, so it no longer gates the submit
        // button and submitVerification sends the stored servicePassword.
        if (auth == null || TextUtils.isEmpty(auth.getStatus())) {
            return;
        }

        String status = auth.getStatus();
        // Clears both code fields for any status except "0", so codes meant for the previous step
        // are not resent.
        if (!CHECK_TYPE_ENTRANCE.equals(status)) {
            picCodeInput.setText("");
            smsCodeInput.setText("");
        }

        // Status "0" chains directly into submitVerification with only the stored password; its
        // reply is handled by onInfoSubmitResult.
        if (CHECK_TYPE_ENTRANCE.equals(status)) {
            /*
              首次提交，状态流转
			 */
            submitVerification(servicePassword, null, null);
        } else if (STATUS_FINISHED.equals(status)) {// 采集信息成功
            showToastRes(R.string.xq);
            Util.refreshFlag = 1;
            jumpToCreditCard();
            finish();
        } else if (STATUS_STEP_TWO.equals(status)) {
            // 显示：图片验证码输入框，隐藏：登录密码输入框，短信验证码输入框
            passwordLayout.setVisibility(View.GONE);
            picLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.GONE);
            showPicCode(true, auth.getPicCodeUrl());
        } else if (STATUS_SMS_CODE.equals(status)) {
            // 显示：短信验证码输入框，隐藏：登录密码输入框，图片验证码输入框
            passwordLayout.setVisibility(View.GONE);
            picLayout.setVisibility(View.GONE);
            smsLayout.setVisibility(View.VISIBLE);
            hasRequestedSms = false;
            // Zeroing countdown before cancelling makes any pending countdownRunnable stop at its
            // next tick instead of keeping on counting.
            countdown = 0;
            toggleCountdown(false);
        } else if (STATUS_PIC_AND_SMS.equals(status)) {
            // 显示：图片验证码，短信验证码输入框，隐藏：登录密码输入框
            passwordLayout.setVisibility(View.GONE);
            picLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.VISIBLE);
            hasRequestedSms = false;
            countdown = 0;
            toggleCountdown(false);
            showPicCode(true, auth.getPicCodeUrl());
        } else if (STATUS_PIC_RELOAD.equals(status)) {
            passwordLayout.setVisibility(View.GONE);
            picLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.GONE);
            showPicCode(false, null);
        } else if (STATUS_PIC_SMS_SENT.equals(status)) {
            passwordLayout.setVisibility(View.GONE);
            picLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.VISIBLE);
            toggleCountdown(true);
            showPicCode(true, auth.getPicCodeUrl());
        } else if (STATUS_PIC_SMS_RESEND.equals(status)) {
            passwordLayout.setVisibility(View.GONE);
            picLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.VISIBLE);
            toggleCountdown(true);
            showPicCode(false, null);
        } else if (STATUS_PIC_SMS_PIC.equals(status)) {
            passwordLayout.setVisibility(View.GONE);
            picLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.VISIBLE);
            toggleCountdown(false);
            showPicCode(true, auth.getPicCodeUrl());
        } else if (STATUS_PIC_SMS_ERROR.equals(status)) {
            passwordLayout.setVisibility(View.GONE);
            picLayout.setVisibility(View.VISIBLE);
            smsLayout.setVisibility(View.VISIBLE);
            toggleCountdown(false);
            showPicCode(false, null);
        }
    }

    /**
     * 更新倒计时
     */
    private void toggleCountdown(boolean enable) {
        // Enabling restarts from 60 seconds with the button disabled. removeCallbacks comes first
        // so that two runnables never tick together and count down twice per second. Disabling
        // sets the text label and enables the button.
        if (enable) {
            countdown = COUNTDOWN_SECONDS;
            getCodeButton.setEnabled(false);
            uiHandler.removeCallbacks(countdownRunnable);
            uiHandler.post(countdownRunnable);
        } else {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(hasRequestedSms ? R.string.GA : R.string.GB);
        }
    }

    /**
     * 显示图片
     */
    private void showPicCode(boolean display, final String picUrl) {
        // With display true and a URL, downloads and decodes the image off the main thread, since
        // Android does not allow network access on the UI thread. The result is delivered through
        // uiHandler as MSG_REFRESH_PIC. An empty URL does nothing.
        if (display) {
            if (!TextUtils.isEmpty(picUrl)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 获取图片
                            java.net.URL url = new java.net.URL(picUrl);
                            // The stream is closed in the finally block even when decoding throws.
                            java.io.InputStream in = url.openStream();
                            Bitmap bitmap;
                            try {
                                bitmap = BitmapFactory.decodeStream(in);
                            } finally {
                                in.close();
                            }
                            // 发送消息到UI线程显示图片
                            if (uiHandler != null) {
                                uiHandler.obtainMessage(MSG_REFRESH_PIC, bitmap).sendToTarget();
                            }
                        } catch (Exception e) {
                            if (uiHandler != null) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshPicButton.clearAnimation();
                                        showPicCode(false, null);
                                    }
                                });
                            }
                        }
                    }
                }).start();
            }
        } else {
            // Only the background colour changes; any bitmap already set stays on the view.
            picCodeImage.setBackgroundColor(getResources().getColor(R.color.Z));
        }
    }

    /**
     * Removes spaces from the SMS code as it is typed. For example, "12 34" becomes "1234" with
     * the cursor at the end. The setText call re-enters this watcher, and the second pass finds no
     * space and only updates the button.
     */
    TextWatcher smsWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            if (content.contains(" ")) {
                content = content.replace(" ", "");
                smsCodeInput.setText(content);
                smsCodeInput.setSelection(content.length());
            }
            updateSubmitButton();
        }
    };

    /**
     * The picture and password watchers only re-check whether submit may be enabled.
     */
    TextWatcher picWatcher = new TextWatcher() {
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
            updateSubmitButton();
        }
    };

    /**
     * 更新按钮状态
     */
    private void updateSubmitButton() {
        // 图片验证码
        boolean hasPicCode = true;
        // Rows that are not visible count as filled. A visible SMS row needs at least 6
        // characters, so "12345" keeps submit disabled and "123456" passes. The check runs only
        // when one of the three watched fields changes.
        if (picLayout.getVisibility() == View.VISIBLE) {
            String picCode = picCodeInput.getText().toString();
            hasPicCode = !TextUtils.isEmpty(picCode);
        }

        // 短信验证码
        boolean hasSmsCode = true;
        if (smsLayout.getVisibility() == View.VISIBLE) {
            String smsCode = smsCodeInput.getText().toString();
            hasSmsCode = !TextUtils.isEmpty(smsCode) && smsCode.length() >= 6;
        }

        // 服务密码
        boolean hasPassword = true;
        if (passwordLayout.getVisibility() == View.VISIBLE) {
            String password = passwordInput.getText().toString();
            hasPassword = !TextUtils.isEmpty(password);
        }
        submitButton.setEnabled(hasPicCode && hasSmsCode && hasPassword);
    }

    /**
     * 跳转绑定信用卡页
     */
    private void jumpToCreditCard() {
        // Passes on the identity and loan values from the intent, with null as the last argument,
        // then reports the continue event.
        XYBindCreditCardActivity.start(this, userName, idCardNo, amount, periods, null);
        DKHelperUpload.reportEvent("示例金融验证手机号详情页", "继续");
    }

    /**
     * Type 0 reports the submit tap and type 1 the online-service tap; other values report
     * nothing.
     */
    private void reportEvent(int type) {
        switch (type) {
            case 0:
                UtilEvent.onEvent(context, "示例金融表单总览页-验证手机号详情页-继续");
                break;
            case 1:
                UtilEvent.onEvent(context, "示例金融表单总览页-验证手机号详情页-在线专家");
                break;
            default:
                break;
        }
    }
}
