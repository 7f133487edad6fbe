/*
 * Runs a password-change screen where the user enters a 6-character code and a new password of 6
 * to 22 characters. Two text watchers keep codeValid and passwordValid current, and those flags
 * drive the submit button's look and gate the reset request. Three requests share handleNetEvent
 * and are told apart by request code: 0 for requestVoiceCode (from the clickable span), 1 for the
 * SMS code (from the button) and 2 for setting the new password. Each successful code request
 * starts the one shared 60-second countdown. The countdown owns canResend, which the span reads
 * before it sends anything. A successful reset stores the returned login data and closes this page
 * and MyPageMoreActivity.
 */
package com.elmelor.activity;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppManager;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.LandAndRegisterINfo;
import com.elmelor.entity.LandInfo;
import com.elmelor.entity.RevisePassWordCodeInfo;
import com.elmelor.entity.ReviseSetNewPassWordInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.LandResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.ClearEditText;
import com.dkhelperpro.R;
import com.tendcloud.appcpa.TalkingDataAppCpa;

public class RevisePassWordActivity extends BaseActivity implements View.OnClickListener {

    private TextView greetingView;      // "您好"问候语
    private TextView errorText;         // 错误提示
    private TextView protocolText;      // 重新发送验证码提示文字
    private ClearEditText codeEdit;     // 验证码输入框
    private ClearEditText passwordEdit; // 新密码输入框
    private Button sendCodeButton;      // 发送验证码按钮
    private Button submitButton;        // 确认修改按钮
    private ImageView togglePasswordView; // 显示/隐藏密码

    /**
     * Read once in initData and sent as the user name in all three requests.
     */
    private String username;            // 用户名
    /**
     * Both hold the raw current text of their edit boxes, set by the watchers, and
     * submitNewPassword sends them unchanged.
     */
    private String newPassword;         // 新密码
    private String randomCode;          // 验证码

    private boolean passwordHidden = true; // 密码是否隐藏（默认隐藏）
    /**
     * Both flags start false, so the submit button shows its selected state until both edits are
     * filled in validly.
     */
    private boolean codeValid = false;     // 验证码是否有效（6位）
    private boolean passwordValid = false; // 密码是否有效（6-22位)
    /**
     * Stays false until the first countdown finishes, so tapping the span before any code request
     * only shows the R.string.JY toast. Each onTick sets it back to false while a countdown runs.
     */
    private boolean canResend = false;     // 是否可以重新发送验证码

    /**
     * Only the voice request uses this named constant; the SMS and reset requests pass the
     * literals 1 and 2, and handleNetEvent checks all three values.
     */
    private static final int REQUEST_SEND_CODE = 0;

    /**
     * Runs for 60000 ms and ticks every 1000 ms. One instance is shared by both code handlers and
     * is cancelled in onDestroy so that no tick touches views after the page is gone.
     */
    private MyCountDownTimer countDownTimer = new MyCountDownTimer(60000, 1000); //设置倒计时60秒

    @Override
    protected void initViews() {
        setTitle("修改密码");
        setRightStutesBtn(false, false, 0, "");

        greetingView = (TextView) findViewById(R.id.aeM);
        errorText = (TextView) findViewById(R.id.aeN);
        codeEdit = (ClearEditText) findViewById(R.id.aeJ);
        passwordEdit = (ClearEditText) findViewById(R.id.aeL);
        sendCodeButton = (Button) findViewById(R.id.aeI);
        submitButton = (Button) findViewById(R.id.aeH);
        togglePasswordView = (ImageView) findViewById(R.id.aeK);
        protocolText = (TextView) findViewById(R.id.aru);
    }

    @Override
    protected void initData() {
        username = DkHelperAppaction.getInstance().getSavedSecondaryCode();
        // Builds the greeting from the masked account, then a space, a comma and the greeting
        // word.
        greetingView.setText(UtilBusiness.maskAccount(username) + " " + "," + "您好");
        errorText.setVisibility(View.INVISIBLE);

        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        togglePasswordView.setOnClickListener(this);

        addTextWatchers();

        // The clickable span covers the resource string from index 12 to its end, so the string
        // must be at least 12 characters long or setSpan throws.
        SpannableString colorSpanString = new SpannableString(getString(R.string.IZ));
        //改变后面字的颜色
        colorSpanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (canResend) {
                    DKHelperUpload.reportEvent("修改密码", getString(R.string.HI));
                    requestVoiceCode();
                } else {
                    showToast(getString(R.string.JY));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(RevisePassWordActivity.this, R.color.lQ));
            }

        }, 12, colorSpanString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        protocolText.setText(colorSpanString);
        // A ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
        protocolText.setMovementMethod(new LinkMovementMethod());
        protocolText.setHighlightColor(ContextCompat.getColor(this, R.color.mQ));

        // Sets the submit button's starting state; with both flags false it becomes selected.
        updateSubmitState();
    }

    /**
     * Sends validCode "1" and type "1" through getRandomCode under request code 0, and the reply
     * is handled by handleCodeResult. When offline it only shows a toast and starts no progress
     * indicator.
     */
    private void requestVoiceCode() {
        LandAndRegisterINfo info = new LandAndRegisterINfo();
        info.setUsername(username);
        info.setValidCode("1");
        //随机码type
        info.setType("1");
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().getRandomCode(info,
                    new NetEventType<>(this.getEventClass(), REQUEST_SEND_CODE, BaseResp.class, false));
        } else {
            showToast(getString(R.string.JW));
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before the base teardown so that onTick and onFinish cannot run
        // against views that are being destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nB;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.El);
    }

    private void addTextWatchers() {

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                randomCode = editable.toString();
                // Only the length is checked, not the characters. For example, "12345" clears the
                // flag and "123456" sets it.
                if (randomCode.length() == 6) {
                    codeValid = true;
                } else {
                    codeValid = false;
                }
                updateSubmitState();
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = charSequence.toString();
                // Strips spaces as they are typed. Calling setText fires this watcher again with
                // text that has no spaces, so the recursion stops after one level. The cursor is
                // put back at i, the start of the change, so "abc" plus a typed space becomes
                // "abc" with the cursor at 3.
                if (text.contains(" ")) {
                    text = text.replace(" ", "");
                    passwordEdit.setText(text);
                    passwordEdit.setSelection(i);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the text again from the view, which is already free of spaces after the
                // stripping in onTextChanged.
                newPassword = passwordEdit.getText().toString();
                // The range is 6 to 22 inclusive: a length of 5 is invalid, 22 is valid and 23 is
                // invalid.
                if (newPassword.length() >= 6 && newPassword.length() < 23) {
                    passwordValid = true;
                } else {
                    passwordValid = false;
                }
                updateSubmitState();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.aeK:
                // Flip first, then apply. setPasswordHidden masks the text when passed true.
                if (passwordHidden) {
                    passwordHidden = false;
                } else {
                    passwordHidden = true;
                }
                setPasswordHidden(passwordHidden);
                break;

            case R.id.aeI:
                // The tap is logged whether or not the device is online.
                requestSmsCode();

                trackEvent(1);
                break;

            case R.id.aeH:
                // A tap while either flag is false sends nothing, but it is still logged as a
                // submit tap.
                if (codeValid && passwordValid) {
                    submitNewPassword();
                }
                trackEvent(2);
                break;

            default:
                break;
        }
    }

    /**
     * Passing true masks the text and deselects the eye icon; passing false shows plain text and
     * selects the icon. Both branches move the cursor to the end of the text.
     */
    private void setPasswordHidden(boolean hide) {
        if (hide) {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            togglePasswordView.setSelected(false);
            passwordEdit.setSelection(passwordEdit.getText().length());
        } else {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            togglePasswordView.setSelected(true);
            passwordEdit.setSelection(passwordEdit.getText().length());
        }
    }

    private void setErrorVisible(boolean visible) {
        if (visible) {
            errorText.setVisibility(View.VISIBLE);
        } else {
            errorText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The selected state marks the invalid case. The button stays clickable either way, which is
     * why onClick checks both flags again.
     */
    private void updateSubmitState() {
        if (codeValid && passwordValid) {
            submitButton.setSelected(false);
        } else {
            submitButton.setSelected(true);
        }
    }

    /**
     * Uses request code 1 with a BaseResp reply, which is routed to handleSendCodeResult.
     */
    private void requestSmsCode() {
        if (isNetworkAvailable()) {
            showProgress(true);
            RevisePassWordCodeInfo info = new RevisePassWordCodeInfo();
            info.setUsername(username);
            info.setValidCode("1");
            DKHelperService.getInstance().getAuthenticationCode(info,
                    new NetEventType<>(this.getEventClass(), 1, BaseResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Uses request code 2 and expects a LandResp, because a successful reset returns login data
     * that handleResetResult stores.
     */
    private void submitNewPassword() {
        if (isNetworkAvailable()) {
            showProgress(true);
            ReviseSetNewPassWordInfo info = new ReviseSetNewPassWordInfo();
            info.setUsername(username);
            info.setPassword(newPassword);
            info.setRandomCode(randomCode);
            DKHelperService.getInstance().getSetNewPassWord(info,
                    new NetEventType<>(this.getEventClass(), 2, LandResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The base class handles the event first, and then it is routed by its request code.
        super.handleNetEvent(event);
        if (event.type.requestCode == 1) {//发送验证码
            handleSendCodeResult(event);
        } else if (event.type.requestCode == 2) {//确认修改
            handleResetResult(event);
        } else if (event.type.requestCode == REQUEST_SEND_CODE) {
            handleCodeResult(event);
        }
    }

    /**
     * Calls end() before the result is checked. On success it starts the countdown but, unlike
     * handleSendCodeResult, leaves the send button enabled. ERROR results fall through to default
     * and show nothing.
     */
    private void handleCodeResult(NetEvent event) {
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


    private void handleSendCodeResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    end();
                    // Disabling the button here blocks repeated SMS requests; only the countdown's
                    // onFinish enables it again.
                    sendCodeButton.setEnabled(false);
                    countDownTimer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    end();
                }
                break;
            case FAILED:
                end();
                int failCode = event.getCode();
                String failString = event.getMessage();
                Util.codeToString(failCode);
                showToast(failString);
                break;
            case ERROR:
                try {
                    end();
                    int code = event.getCode();
                    String result = event.getMessage();
                    // ERROR results are passed with their code and message to showTips; a FAILED
                    // result instead shows the server message as a toast.
                    showTips(code, result);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }


    private void handleResetResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    LandResp response = (LandResp) event.type.response;
                    LandInfo info = response.getData();

                    LastingSharedPref.getInstance(this).setLandCredentials(info.getToken(), info.getUsername());
                    LastingSharedPref.getInstance(this).setUserCode(info.getUcode());
                    LastingSharedPref.getInstance(this).setLandUsernameTwo(info.getUsername());
                    LastingSharedPref.getInstance(this).setRealNameAuthState(info.getNameAuth());
                    setErrorVisible(false);
                    showToast("密码修改成功");
                    end();
                    TalkingDataAppCpa.onLogin(LastingSharedPref.getInstance(this).getUserCode());//TalkingData
                    end();

                    // Sets a static flag on MainActivityNew, then finishes the MyPageMoreActivity
                    // instance tracked by AppManager and finally this page.
                    MainActivityNew.needResetToHome = true;
                    AppManager.getAppManager().finishActivity(MyPageMoreActivity.class);
                    finish();   //关闭当前界面
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FAILED:
                end();
                String msg = event.getMessage();
                String returnCode = Util.codeToString(event.getCode());
                // A return code of "1000" is shown as a toast with the inline error hidden; any
                // other code puts the message into the inline error text.
                if (returnCode.equals("1000")) {
                    errorText.setVisibility(View.INVISIBLE);
                    showToast(msg);
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(msg);
                }
                break;
            case ERROR:
                end();
                try {
                    int code = event.getCode();
                    String error = event.getMessage();
                    showTips(code, error);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    //按钮控件点击事件统计
    private void trackEvent(int pos) {
        String eventTag = null;
        switch (pos) {
            case 0:
                eventTag = "修改密码_返回";
                break;
            case 1:
                eventTag = "修改密码_发送验证码";
                break;
            case 2:
                eventTag = "修改密码_确认修改";
                break;
            default:
                break;
        }
        UtilEvent.onEvent(this, eventTag);
    }

    /**
     * An inner (non-static) class, so that its callbacks can reach the activity's button, text
     * view and canResend flag.
     */
    private final class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            // Restores the send button to enabled, unselected and clickable with resend text,
            // shows the resend hint and turns on canResend.
            sendCodeButton.setEnabled(true);
            sendCodeButton.setSelected(false);
            sendCodeButton.setClickable(true);
            sendCodeButton.setText("重新发送");
            protocolText.setVisibility(View.VISIBLE);
            canResend = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setClickable(false);
            sendCodeButton.setSelected(true);
            // Integer division truncates the seconds, so 59999 ms remaining is shown as "59s".
            sendCodeButton.setText(String.format("%ds", millisUntilFinished / 1000));
            canResend = false;
        }


    }

}
