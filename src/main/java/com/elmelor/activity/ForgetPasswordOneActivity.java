/*
 * First step of password recovery: the user enters a phone number, requests an SMS code and
 * submits it, and on success moves to ForgetPasswordTwoActivity with both values. The phone
 * watcher formats input as groups of 3, 4 and 4 digits and validates the digits. It then refreshes
 * the get-code link color, the next button and the clickable tail of the help text. Three requests
 * share one handler, told apart by request code: 0 from the help-text span, 1 from the get-code
 * link and 2 from submitting the code. A 60-second MyCountDownTimer writes "Ns" into the link, and
 * other methods detect a running countdown by that trailing "s".
 */
package com.elmelor.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elmelor.entity.LandAndRegisterINfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilText;
import com.elmelor.views.ClearEditText;
import com.elmelor.views.InputCompleteTextWatcher;
import com.dkhelperpro.R;

/**
 * @file ForgetPasswordOneActivity
 * @brief 贷嘛—忘记密码页1
 * @describe 贷嘛—忘记密码页1
 */

public class ForgetPasswordOneActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 发送验证码请求的标识
     */
    private static final int REQUEST_DEFAULT = 0;

    private Context context;
    /**
     * 赋予缓存账号number
     */
    private static String cachedUsername = null;
    /**
     * 提示文本
     */
    private SpannableString agreementText;

    /**
     * 当前可点击区域的Span
     */
    private ClickableSpan currentSpan;

    /**
     * 可点击的SPAN
     */
    private ClickableSpan getCodeSpan;
    /**
     * Covers the same range as getCodeSpan but is greyed and has an empty onClick; it is used
     * while a resend is not allowed.
     */
    private ClickableSpan disabledSpan;
    /**
     * 控件
     */
    private ClearEditText phoneInput, codeInput;
    private TextView getCodeText;
    private Button nextBtn;
    private TextView helpText;
    /**
     * 60 000 ms in 1 000 ms steps; it is created once per activity and restarted after each
     * successful send.
     */
    private MyCountDownTimer countDownTimer = new MyCountDownTimer(60000, 1000);
    /**
     * Set by updateAgreementSpan and by the timer; the clickable span sends a code only while this
     * is true.
     */
    private boolean canResend = false;

    /**
     * 状态判断的标志量
     */
    private boolean phoneValid = false;

    @Override
    protected void initViews() {
        phoneInput = (ClearEditText) findViewById(R.id.xS);
        codeInput = (ClearEditText) findViewById(R.id.xO);
        getCodeText = (TextView) findViewById(R.id.xN);
        nextBtn = (Button) findViewById(R.id.xR);
        helpText = (TextView) findViewById(R.id.aru);
    }

    @Override
    protected void initData() {
        //初始都设置
        context = this;
        setLeftStutesBtn(true, false);
        setRightStutesBtn(true, false, 0, "");
        setLiftBtnImage(1);
        agreementText = new SpannableString(getString(R.string.IZ));
        getCodeSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Checks run in order: resend allowed, then a valid number. Each failure shows its
                // own toast.
                if (canResend) {
                    if (phoneValid) {
                        //统计点击“获取验证码”
                        DKHelperUpload.reportEvent(getString(R.string.zm),getString(R.string.HI));
                        sendSmsCode();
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
        disabledSpan = new ClickableSpan() {
            @Override
            public void onClick(android.view.View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.lN));
            }
        };
        //下划线显示
        getCodeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        getCodeText.getPaint().setAntiAlias(true);
        // Util.showSmsCodeHelp is static, so once the help has appeared (error 2006 or the timer
        // finishing), every later instance shows it from the start.
        helpText.setVisibility(Util.showSmsCodeHelp ? android.view.View.VISIBLE : android.view.View.GONE);
        nextBtn.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        bindTextWatchers();
        updateNextButton();
        updateGetCodeColor();
        // Setting the cached number fires the watcher, whose afterTextChanged sets up the span.
        // With no cached number, the disabled span is attached directly so the help text still
        // gets its text and span.
        if (!TextUtils.isEmpty(cachedUsername)) {
            phoneInput.setText(cachedUsername);
        } else {
            updateAgreementSpan(false);
        }
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.R;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * 绑定输入框的文本监听器
     */
    private void bindTextWatchers() {
        InputCompleteTextWatcher watcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean isComplete) {
            }
        });
        watcher.addWatchedView(phoneInput);
        watcher.addWatchedView(codeInput);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //设置手机号码输入栏的格式。
                if (s == null || s.length() == 0) {
                    cachedUsername = null;
                    return;
                }

                cachedUsername = s.toString();

                // Characters are copied and spaces re-inserted so that a space sits at positions 3
                // and 8, and spaces found at other positions are dropped. Example: typing a fourth
                // digit turns "1381" into "138 1", and eleven digits end as "138 1234 5678".
                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if (sb.length() == 4 || sb.length() == 9) {
                            if (sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }


                // 格式化后的文本与原文本不同时，重设文本和光标位置
                if (!sb.toString().equals(s.toString())) {
                    // The cursor goes after the edited character. When that spot now holds an
                    // inserted space, it moves one further on typing and back one on deleting.
                    // Example: typing the fourth digit gives start 3 and before 0, sb becomes "138
                    // 1", so index = 3+1+1 = 5, the end.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {//输入的时候。
                            index++;
                        } else { // 删除的时候去掉末尾空格

                            // When deleting onto a group space, the text is first set without its
                            // last character before the final setText below.
                            phoneInput.setText(sb.subSequence(0, sb.length() - 1)); //删除空格
                            index--;
                        }

                    } else if (before == 1) { //删除字符的时候。
                        index--;
                    }

                    // setText re-enters this watcher; the nested call finds the text already
                    // formatted and stops at the comparison above.
                    phoneInput.setText(sb.toString());
                    // min keeps the cursor inside the text when index runs past the end.
                    phoneInput.setSelection(Math.min(index, sb.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //获取验证码的颜色格式判定、下一步按钮的可用状态判定、同意获取验证码的样式判定
                phoneValid = UtilText.isMobile(s.toString().replaceAll(" ", ""));
                updateGetCodeColor();
                updateNextButton();
                updateAgreementSpan(phoneValid && !getCodeText.getText().toString().endsWith("s"));
            }

        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton();
            }
        });

    }


    /**
     * 验证码再次发送的样式判定
     */
    private void updateAgreementSpan(boolean isClickable) {
        canResend = isClickable;
        // Removing the old span first keeps at most one of the two spans on the text.
        agreementText.removeSpan(currentSpan);
        currentSpan = isClickable ? getCodeSpan : disabledSpan;
        // Start index 12 requires the resource text to be at least 12 characters long, or setSpan
        // throws.
        agreementText.setSpan(currentSpan, 12, agreementText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helpText.setText(agreementText);
        // A LinkMovementMethod is needed for the ClickableSpan to receive taps.
        helpText.setMovementMethod(new LinkMovementMethod());
        helpText.setHighlightColor(ContextCompat.getColor(this, R.color.mQ));
    }


    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        LandAndRegisterINfo requestInfo = new LandAndRegisterINfo();
        requestInfo.setUsername(phoneInput.getText().toString().replaceAll(" ", ""));
        requestInfo.setValidCode("1");
        // Same request as requestResetCode plus type "1"; its reply is routed under request code 0
        // to handleResendResult.
        requestInfo.setType("1");
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().getRandomCode(requestInfo, new NetEventType<BaseResp>(getEventClass()
                    , REQUEST_DEFAULT, BaseResp.class, false));
        } else {
            showToast(getString(R.string.JW));
        }
    }


    /**
     * 更改获取验证码的颜色值
     */
    private void updateGetCodeColor() {
        // Grey while the number is invalid or a countdown ("Ns") is showing.
        boolean end = getCodeText.getText().toString().endsWith("s");
        if (phoneValid && !end) {
            getCodeText.setTextColor(getResources().getColor(R.color.es));
        } else {
            getCodeText.setTextColor(getResources().getColor(R.color.lN));
        }
    }

    /**
     * 更改下一步按钮的可用状态
     */
    private void updateNextButton() {
        // The code counts as complete at exactly 6 characters, whatever they are.
        boolean codeValid = codeInput.getText().toString().length() == 6;
        if (phoneValid && codeValid) {
            // Selected stands for disabled here: onClick ignores the next button while it is
            // selected.
            nextBtn.setSelected(false);
            nextBtn.setTextColor(getResources().getColor(R.color.mZ));
            nextBtn.setAlpha(1.0f);//不透明度设置
        } else {
            nextBtn.setSelected(true);
            nextBtn.setTextColor(getResources().getColor(R.color.lM));
            nextBtn.setAlpha(0.5f);//不透明度设置
        }
    }


    /**
     * 请求发送验证码
     */
    private void requestResetCode() {
        LandAndRegisterINfo requestInfo = new LandAndRegisterINfo();
        requestInfo.setUsername(phoneInput.getText().toString().replaceAll(" ", ""));
        requestInfo.setValidCode("1");
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().getRandomCode(requestInfo,new NetEventType<BaseResp>(getEventClass(), 1, BaseResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * 提交短信验证码
     */
    private void submitVerifyCode() {
        LandAndRegisterINfo requestInfo = new LandAndRegisterINfo();
        requestInfo.setUsername(phoneInput.getText().toString().replaceAll(" ", ""));
        requestInfo.setRandomCode(codeInput.getText().toString());
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().getvalidRandomCode(requestInfo,new NetEventType<BaseResp>(getEventClass()
                    , 2, BaseResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * 处理事件进行操作
     */
    @Override
    protected void handleNetEvent(NetEvent netEvent) {
        super.handleNetEvent(netEvent);
        // Example: a tap on the get-code link sends code 1, whose success disables the link and
        // starts the countdown. A tap on the help span sends code 0, whose success only toasts and
        // restarts the countdown.
        if (netEvent.type.requestCode == 1) {
            handleSendResult(netEvent);
        } else if (netEvent.type.requestCode == 2) {
            handleVerifyResult(netEvent);
        } else if (netEvent.type.requestCode == REQUEST_DEFAULT) {
            handleResendResult(netEvent);
        }

    }

    private void handleSendResult(NetEvent netEvent) {
        switch (netEvent.getResult()) {
            case SUCCESS:
                try {
                    getCodeText.setEnabled(false);
                    countDownTimer.start();
                    end();
                } catch (Exception e) {
                    e.printStackTrace();
                    end();
                }
                break;
            case FAILED:
                end();
                String message = netEvent.getMessage();
                int faildcode = netEvent.getCode();
                showToast(message);
                // Error code 2006 from the send reveals the help text with its span enabled and
                // sets the static flag, so later instances show it too.
                if (faildcode == 2006) {
                    //展示提示语
                    Util.showSmsCodeHelp = true;
                    updateAgreementSpan(true);
                    helpText.setVisibility(View.VISIBLE);
                }
                break;
            case ERROR:
                showToast(netEvent.getMessage());
                end();
                break;
        }
    }

    private void handleVerifyResult(NetEvent netEvent) {
        end();
        switch (netEvent.getResult()) {
            case SUCCESS:
                try {
                    // The timer is cancelled first so no tick writes to this screen afterwards.
                    // The username without spaces and the entered code go on to the next step.
                    countDownTimer.cancel();
                    finish();
                    Bundle bundle = new Bundle();
                    bundle.putString("username", phoneInput.getText().toString().replaceAll(" ", ""));
                    bundle.putString("code", codeInput.getText().toString());
                    overlay(ForgetPasswordTwoActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                    end();
                }

                break;
            case FAILED:
                showToast(netEvent.getMessage());
                break;
            case ERROR:
                try {
                    showToast(netEvent.getMessage());
                } catch (Exception e) {

                }
                break;
        }
    }

    private void handleResendResult(NetEvent netEvent) {
        end();
        switch (netEvent.getResult()) {
            case SUCCESS:
                showToast(getString(R.string.Kd));
                countDownTimer.start();
                break;
            case FAILED:
                showToast(netEvent.getMessage());
                break;

        }
    }

    /**
     * 点击事件
     * @param v view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xN:
                // Only a valid number is required here; during a countdown, onTick keeps the link
                // unclickable.
                if (phoneValid) {
                    requestResetCode();
                    DKHelperUpload.reportEvent("贷嘛忘记密码1页", "发送验证码");
                    phoneInput.clearFocus();
                }
                break;
            case R.id.xR:
                // Not selected means both fields are complete (see updateNextButton).
                if (!nextBtn.isSelected()) {
                    hideKeyboard();
                    submitVerifyCode();
                    DKHelperUpload.reportEvent("贷嘛忘记密码1页", "设置新密码");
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
            // Cancelled so no tick or finish runs against the views after destruction.
            countDownTimer.cancel();
        } catch (Exception e) {

        }
    }

    /**
     * 重置手机号状态
     */
    public static void clearCachedUsername() {
        cachedUsername = null;
    }

    /**
     * 获取验证码后的倒计时
     */
    private final class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the link and opens the help span for a resend; the static flag keeps the
            // help visible in later instances.
            getCodeText.setEnabled(true);
            getCodeText.setClickable(true);
            getCodeText.setTextColor(getResources().getColor(R.color.es));
            getCodeText.setText(R.string.GA);

            updateAgreementSpan(true);
            helpText.setVisibility(View.VISIBLE);
            Util.showSmsCodeHelp = true;
            canResend = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 42 000 ms left shows "42s"; each tick also blocks clicks and resends.
            getCodeText.setClickable(false);
            getCodeText.setTextColor(getResources().getColor(R.color.lN));
            getCodeText.setText(String.format("%ds", millisUntilFinished / 1000));
            canResend = false;
        }
    }
}
