/*
 * Second step of a password reset: it takes the username and reset code from the launching intent,
 * lets the user type a new password with a show/hide toggle, and sends all three with request code
 * 1. The reply arrives in handleNetEvent, which routes code 1 to handleLoginResult. A successful
 * reset is treated as a login: the returned token, username, user code and profile are stored in
 * local preferences, DemoHelper logs in, and bus events are posted before the screen closes.
 * initData attaches listeners to the views that initViews looks up, so it needs those fields
 * assigned first.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.LandInfo;
import com.elmelor.entity.ReviseSetNewPassWordInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.json.LandResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.DemoHelper;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.service.HasRedPacketService;
import com.elmelor.service.MyInfoService;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.UtilSharedpreferences;
import com.elmelor.views.ClearEditText;
import com.elmelor.views.InputCompleteTextWatcher;
import com.dkhelperpro.R;
import com.tendcloud.appcpa.TalkingDataAppCpa;

public class ForgetPasswordTwoActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText passwordEdit;
    private ImageView toggleImage;
    private Button submitButton;

    private String username;
    private String randomCode;
    /**
     * Holds the state the next toggle tap applies, not the current one. It starts at false, so the
     * first tap calls setPasswordHidden(false), which shows the text, and then sets this to true
     * so the second tap masks the text again.
     */
    private boolean passwordHidden = false;

    @Override
    protected void initViews() {
        toggleImage = (ImageView) findViewById(R.id.xV);
        submitButton = (Button) findViewById(R.id.xT);
        passwordEdit = (ClearEditText) findViewById(R.id.xU);
    }

    @Override
    protected void initData() {
        //获取用户名 找回密码码
        Intent intent = getIntent();
        // Without an intent both fields stay null, and submitNewPassword then sends them as null.
        if (intent != null) {
            username = intent.getStringExtra("username");
            randomCode = intent.getStringExtra("code");
        }
        setLeftStutesBtn(true, false);
        setRightStutesBtn(true, false, 0, "");
        setLiftBtnImage(1);
        submitButton.setOnClickListener(this);
        toggleImage.setOnClickListener(this);
        watchPasswordInput();
        // Runs once so the button starts dimmed: an empty field has length 0, below 6, so the
        // button gets selected state and alpha 0.5.
        updateSubmitState();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.S;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * 监听密码输入，刷新提交按钮状态
     */
    private void watchPasswordInput() {

        new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean success) {
            }
        }).addWatchedView(passwordEdit);

        // Re-runs updateSubmitState after every edit, so the button's look always follows the
        // current length.
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
    }
    /**
     * Only changes how the button looks; it stays clickable, and onClick checks the length again.
     * Example: 5 characters gives selected state and alpha 0.5, while 6 gives unselected state and
     * full opacity. Only the lower bound is checked here, so 23 characters looks enabled even
     * though onClick rejects that length.
     */
    private void updateSubmitState() {
        boolean enabled = passwordEdit.getText().toString().length() >= 6;
        if (enabled) {
            submitButton.setSelected(false);
            submitButton.setTextColor(getResources().getColor(R.color.mZ));
            submitButton.setAlpha(1.0f);
        } else {
            submitButton.setSelected(true);
            submitButton.setTextColor(getResources().getColor(R.color.lM));
            submitButton.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xV:
                // The current flag is applied before it is flipped, and the reported event names
                // the state just applied. Passing true masks the text and reports the off event;
                // passing false shows it and reports the on event.
                setPasswordHidden(passwordHidden);
                if (passwordHidden) {
                    passwordHidden = false;
                    //点击可视 关
                    DKHelperUpload.reportEvent("贷嘛忘记密码2页", "可视/关");
                } else {
                    passwordHidden = true;
                    //点击可视 开
                    DKHelperUpload.reportEvent("贷嘛忘记密码2页", "可视/开");
                }
                break;
            case R.id.xT://立即登录
                String password = passwordEdit.getText().toString();
                // Both bounds are inclusive: 6 and 22 characters are sent, while 5 or 23 only show
                // the toast.
                if (password.length() >= 6 && password.length() <= 22) {
                    hideKeyboard();
                    submitNewPassword();
                    DKHelperUpload.reportEvent("贷嘛忘记密码2页", "立即登录");
                } else {
                    showToast("请设置6—22位新密码");
                }
                break;
            case R.id.IS:
                finish();
                break;
        }
    }

    /**
     * 设置密码是否可见，state 为 true 时隐藏密码
     */
    private void setPasswordHidden(boolean state) {
        if (state) {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // After the transformation method changes, the cursor is moved past the last
            // character, so typing continues at the end in both modes.
            passwordEdit.setSelection(passwordEdit.getText().length());
            toggleImage.setSelected(false);
        } else {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordEdit.setSelection(passwordEdit.getText().length());
            toggleImage.setSelected(true);
        }
    }

    /**
     * Builds the request from the intent's username and code plus the field's current text.
     * Offline, only a toast is shown and nothing is sent. Online, the progress display is shown,
     * and request code 1 makes the reply come back through handleNetEvent to handleLoginResult.
     */
    private void submitNewPassword() {
        ReviseSetNewPassWordInfo setNewPassWordInfo = new ReviseSetNewPassWordInfo();
        setNewPassWordInfo.setUsername(username);
        setNewPassWordInfo.setPassword(passwordEdit.getText().toString());
        setNewPassWordInfo.setRandomCode(randomCode);
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().getSetNewPassWord(setNewPassWordInfo, new NetEventType<LandResp>(this.getEventClass(), 1, LandResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Only request code 1 is handled here; any other code gets only what the base class does.
        switch (event.type.requestCode) {
            case 1:
                // 登陆
                handleLoginResult(event);
                break;
        }
    }

    private void handleLoginResult(NetEvent event) {
        // SUCCESS always ends by starting HasRedPacketService and finishing the screen. FAILED
        // shows the server message. ERROR also shows it and ignores any exception from doing so.
        // The screen stays open on FAILED and on ERROR.
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    end();
                    // Any exception in this block is swallowed, such as a null body. The
                    // remaining steps are skipped, but the service below still starts and the
                    // screen still finishes.
                    LandInfo body = ((LandResp) event.type.response).getData();
                    // Token, username, user code and name-auth state are stored before the
                    // DemoHelper login and the two bus posts run.
                    LastingSharedPref.getInstance(ForgetPasswordTwoActivity.this).setLandCredentials(body.getToken(), body.getUsername());
                    LastingSharedPref.getInstance(ForgetPasswordTwoActivity.this).setLandUsernameTwo(body.getUsername());
                    LastingSharedPref.getInstance(ForgetPasswordTwoActivity.this).setUserCode(body.getUcode());
                    LastingSharedPref.getInstance(ForgetPasswordTwoActivity.this).setRealNameAuthState(body.getNameAuth());
                    DemoHelper.getInstance().saveUserCode(body.getUcode());
                    DemoHelper.getInstance().login(body.getUcode());
                    EventBusProvider.getInstance().post("landOnFinish");
                    EventBusProvider.getInstance().post("init_recommend");
                    showToast("登录成功");
                    /**
                     * 存储用户的个人信息
                     */
                    ComplexPreferences complexPreferences = ComplexPreferences.getInstance(ForgetPasswordTwoActivity.this, "save", Context.MODE_PRIVATE);
                    // A missing profile is replaced by an empty one, so a profile object is always
                    // stored and the status check below never reads from null.
                    UserProfile userProfile = body.getUserProfile();
                    if (userProfile == null) {
                        userProfile = new UserProfile();
                    }
                    complexPreferences.put("userProfile", userProfile);
                    complexPreferences.commit();
                    String myUserPro;
                    // The flag chosen here is saved through setMyInfoTip further down, after the
                    // question status has been set.
                    if (UtilSharedpreferences.isStoredProfileEmpty()) {
                        myUserPro = "0";
                    } else {
                        myUserPro = "1";
                    }
                    // An empty or non-numeric status stores 0. Otherwise the text is parsed as an
                    // int, e.g. "2" stores 2.
                    if (TextUtils.isEmpty(userProfile.getQuestionStatus()))
                        LastingSharedPref.getInstance(ForgetPasswordTwoActivity.this).setQuestionStatus(0);
                    else {
                        try {
                            LastingSharedPref.getInstance(ForgetPasswordTwoActivity.this).setQuestionStatus(Integer.parseInt(userProfile.getQuestionStatus()));
                        } catch (NumberFormatException nfe) {
                            LastingSharedPref.getInstance(ForgetPasswordTwoActivity.this).setQuestionStatus(0);
                        }
                    }
                    LastingSharedPref.getInstance(ForgetPasswordTwoActivity.this).setMyInfoTip(myUserPro);
                    TalkingDataAppCpa.onLogin(LastingSharedPref.getInstance(ForgetPasswordTwoActivity.this).getUserCode());
                    // Both branches reset the question flag to "0" and set status "1" for the
                    // saved secondary code when they act, but only a non-empty start-answer value
                    // also starts MyInfoService. Example: with start-answer empty and
                    // start-question "1", the flag is reset and the status is set without starting
                    // the service. Any other start-question value changes nothing.
                    if (!TextUtils.isEmpty(LastingSharedPref.getInstance(ForgetPasswordTwoActivity.this).getStartAnswer())) {//开始答题
                        //设置上传用户信息
                        startService(MyInfoService.getStartIntent(ForgetPasswordTwoActivity.this));
                        //重置答题状态
                        LastingSharedPref.getInstance(ForgetPasswordTwoActivity.this).setStartQuestion("0");
                        String secondaryCode = DkHelperAppaction.getInstance().getSavedSecondaryCode();
                        LastingSharedPref.getInstance(ForgetPasswordTwoActivity.this).setUserStatus(secondaryCode, "1");
                    } else {
                        String mIsStartQuestion = LastingSharedPref.getInstance(ForgetPasswordTwoActivity.this).getStartQuestion();
                        if (!TextUtils.isEmpty(mIsStartQuestion) && mIsStartQuestion.equals("1")) {//开始答题
                            //重置答题状态
                            LastingSharedPref.getInstance(ForgetPasswordTwoActivity.this).setStartQuestion("0");
                            String secondaryCode = DkHelperAppaction.getInstance().getSavedSecondaryCode();
                            LastingSharedPref.getInstance(ForgetPasswordTwoActivity.this).setUserStatus(secondaryCode, "1");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    end();
                }
                // Runs after the try block whether or not it threw, so every SUCCESS starts this
                // service and closes the screen.
                startService(HasRedPacketService.getStartIntent(this));
                this.finish();
                break;
            case FAILED:
                end();
                showToast(event.getMessage());
                break;
            case ERROR:
                try {
                    showToast(event.getMessage());
                    end();
                } catch (Exception e) {
                }
                break;
        }
    }
}
