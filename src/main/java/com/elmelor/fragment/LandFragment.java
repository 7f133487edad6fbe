/*
 * Runs the phone-and-password login screen. Typing regroups the phone number as 3-4-4 digits, and
 * the button look is refreshed from two flags: the phone passes UtilText.isMobile, and the
 * password has at least 6 characters. A valid click sends a request tagged 301. handleNetEvent
 * passes the reply to landNetEvent, which stores the returned credentials and profile, logs into
 * DemoHelper, starts background services and notifies listenerAssignment. The forgot-password and
 * register links notify listenerAssignment with codes 2 and 1, and a successful login notifies it
 * with true and 0.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elmelor.activity.MainActivityNew;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.LandAndRegisterINfo;
import com.elmelor.entity.LandInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.json.LandResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.DemoHelper;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.net.util.UtilsFile;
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

/**
 * Acts as its own click listener for the login button, forgot-password link and register link;
 * onClick tells them apart by view id.
 */
public class LandFragment extends BasicFragment implements View.OnClickListener
{
    private Activity activity;

    /**
     * 忘记密码
     */
    private TextView forgetPasswordView;

    /**
     * 注册
     */
    private TextView registerView;
    /**
     * 用户输入手机号
     */
    private ClearEditText phoneInput;

    // 密码是否符合规定
    private boolean passwordValid = false;

    // 手机号是否符合规定
    private boolean phoneValid = false;

    // 避免因重新刷新fragment而清空记住的手机号
    private String savedUsername;
    /**
     * Static, so it is shared by every instance for the life of the process. Each non-empty text
     * change writes the formatted text here, spaces included. Only clearSavedPhone resets it, and
     * initViews reads it only when no username was stored by an earlier login.
     */
    private static String savedPhone = null;

    /**
     * Phone digits with spaces removed, written by the phone field's afterTextChanged. It stays
     * null until the field first changes, so submitLogin falls back to savedUsername.
     */
    private String username;
    private String password;

    /**
     * 请输入密码
     */
    private ClearEditText passwordInput;

    /**
     * 登录
     */
    private Button loginButton;

    private ListenerAssignment listenerAssignment;

    /**
     * Of the three arguments, only "fromStr" is read in this class; onCreateView reads it without
     * a null check on getArguments(), so instances should come from here.
     */
    public static LandFragment newInstance(String fromStr,
                                           String sourcePage,String sourceClick) {
        LandFragment fragment = new LandFragment();
        Bundle args = new Bundle();
        args.putString("fromStr", fromStr);
        args.putString("SourcePage", sourcePage);
        args.putString("SourceClick", sourceClick);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hS, container, false);
        activity = getActivity();
        //用来记录统计动作来源
        sourcePrefix=getArguments().getString("fromStr", "");
        if(!TextUtils.isEmpty(sourcePrefix)){
            sourcePrefix+="_";
        }
        forgetPasswordView = (TextView) view.findViewById(R.id.MW);
        phoneInput = (ClearEditText) view.findViewById(R.id.NL);
        passwordInput = (ClearEditText) view.findViewById(R.id.NM);
        loginButton = (Button) view.findViewById(R.id.NJ);
        registerView = (TextView) view.findViewById(R.id.MX);
        showPasswordBox = (CheckBox) view.findViewById(R.id.hy);
        initViews();
        // 清除缓存的用户资料
        ComplexPreferences.getInstance(activity, "save", Activity.MODE_PRIVATE).clearAll();
        return view;
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        forgetPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        listenerAssignment =new ListenerAssignment();

        forgetPasswordView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        showPasswordBox.setOnCheckedChangeListener(passwordVisibilityListener);
        // The watchers are attached before the remembered phone is filled in below, so that
        // setText passes through the same formatting and validation. The next call paints the
        // dimmed state, because both flags start false.
        setupTextWatchers();
        updateLoginButton();

        savedUsername = LastingSharedPref.getInstance(activity).getLandUsernameTwo();
        // A username from a previous successful login takes precedence over the in-memory
        // savedPhone. phoneValid is set directly here, because formatPhone may return spaced text.
        if (savedUsername != null) {
            phoneInput.setText(UtilText.formatPhone(savedUsername));
            phoneValid = UtilText.isMobile(savedUsername);
        } else if (!TextUtils.isEmpty(savedPhone)) {
            // savedPhone holds the spaced form, so the spaces are stripped before reformatting.
            // phoneValid is then set by the watcher that this setText triggers.
            String phone =savedPhone.replace(" ","");
            phoneInput.setText(UtilText.formatPhone(phone));
        }
    }

    // 给用户名、密码框，设置 TextWatcher
    private void setupTextWatchers() {
        // The completion callback is empty; the watcher is only registered on both fields here.
        InputCompleteTextWatcher watcher = new InputCompleteTextWatcher(
                new InputCompleteTextWatcher.InputCompleteListener() {
                    @Override
                    public void onInputComplete(boolean passwordOK) {
                    }
                });
        watcher.addWatchedView(phoneInput);
        watcher.addWatchedView(passwordInput);
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Clearing the field returns here before savedPhone is written, so savedPhone
                // keeps its last non-empty value.
                if (s==null||s.length() == 0)
                    return;
                savedPhone=s.toString();
                // 按 3-4-4 的格式在手机号中插入空格
                StringBuilder sb = new StringBuilder();
                // Spaces are kept only at positions 3 and 8 and all others are dropped. A space is
                // inserted before the newest character when the builder reaches length 4 or 9.
                // Trace for "13812345678": the builder grows to "138 1" at length 5, then to "138
                // 1234 5" at length 10, and ends as "138 1234 5678".
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9)
                                && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // The rewrite happens only when the text changed. The setText below re-enters this
                // watcher, and the second pass produces identical text and stops.
                if (!sb.toString().equals(s.toString())) {
                    // Places the cursor after the edit. For example, typing "1" after "138" gives
                    // start 3 and before 0. The new text is "138 1", and position 3 holds a space,
                    // so index goes from 4 to 5, just past the "1". For a one-character deletion
                    // where no space sits at start, index drops back to start. The final index is
                    // clamped to the text length.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                            phoneInput
                                    .setText(sb.subSequence(0, sb.length() - 1));
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    phoneInput.setText(sb.toString());
                    phoneInput.setSelection(Math.min(index, sb.length()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation works on bare digits, so "138 1234 5678" is checked as "13812345678".
                username = s.toString().replaceAll(" ", "");
                checkPhoneValid();
                updateLoginButton();
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                password = s.toString();
                // Only the lower bound enables the button. The 22-character upper limit is checked
                // in onClick.
                if (password.length() >= 6) {
                    passwordValid = true;
                } else {
                    passwordValid = false;
                }
                updateLoginButton();
            }

        });
    }

    // 更新登录按钮样式
    private void updateLoginButton() {
        // The dimmed look is marked with setSelected(true), but the button stays clickable.
        // onClick re-checks the same flags, so a click on an invalid form does nothing.
        if (passwordValid && phoneValid) {
            loginButton.setSelected(false);
            loginButton.setTextColor(this.getResources().getColor(R.color.mZ));
            loginButton.setAlpha(1F);
        } else {
            loginButton.setSelected(true);
            loginButton.setTextColor(this.getResources().getColor(R.color.lM));
            loginButton.setAlpha(0.5F);
        }
    }

    // 检查手机号格式
    private void checkPhoneValid() {
        phoneValid = UtilText.isMobile(username);
    }


    protected void onPageShow() {
    }

    @Override
    protected String getPageName() {
        return "登录页";
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.NJ:
                // With either flag false, the click is ignored completely, including tracking.
                // trackClick(0) runs for both the accepted case and the too-long-password toast.
                if (passwordValid && phoneValid) {
                    if (password.length() >= 6 && password.length() <= 22) {
                        hideSoftKeyboard();
                        DKHelperUpload.reportEvent("登录页", "登录");
                        submitLogin();
                    } else {
                        showToast("主人，6—22位的密码更安全些");
                    }
                    trackClick(0);
                }
                break;
            case R.id.MW:
                hideSoftKeyboard();
                // Code 2 reports a move to forgot-password and code 1 a move to register. The
                // false first argument separates these from the (true, 0) sent after a successful
                // login.
                listenerAssignment.notifyLandStatus(false, 2);
                DKHelperUpload.reportEvent("登录页", "忘记密码");
                trackClick(1);
                break;
            case R.id.MX:
                hideSoftKeyboard();
                listenerAssignment.notifyLandStatus(false,1);
                DKHelperUpload.reportEventWithExtra("登录页", "注册","4.6.0");
                trackClick(2);
                break;
            default:
                break;
        }
    }

    /**
     * Bound in onCreateView; the check listener below switches the password field's masking.
     */
    private CheckBox showPasswordBox;

    /**
     * Checked masks the password and unchecked shows it in plain text. Both branches move the
     * cursor to the end after the transformation changes.
     */
    CompoundButton.OnCheckedChangeListener passwordVisibilityListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            if (isChecked) {
                passwordInput
                        .setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                passwordInput.setSelection(passwordInput.getText().length());
            } else {
                passwordInput
                        .setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                passwordInput.setSelection(passwordInput.getText().length());
            }
        }
    };


    /**
     * Set only in submitLogin, when a username from an earlier login exists and
     * Util.isSwitchAccount is on. It becomes true when the typed phone differs from that username.
     * Otherwise it keeps its earlier value, false at first.
     */
    private boolean accountSwitched = false;

    private void submitLogin() {
        if (savedUsername != null && Util.isSwitchAccount) {
            if (savedUsername.equals(username)) {
                accountSwitched = false;
            } else {
                accountSwitched = true;
            }
        }

        LandAndRegisterINfo landInfo = new LandAndRegisterINfo();
        // If the phone field has not changed since the fragment started, the stored username is
        // sent instead.
        if(username==null){
            landInfo.setUsername(savedUsername);
        }else{
            landInfo.setUsername(username);
        }

        landInfo.setPassword(password);
        // Code 301 ties the reply to the branch in handleNetEvent. The progress dialog stays up
        // until landNetEvent dismisses it.
        if (isNetworkAvailable()) {
            showProgressWithText(true, getString(R.string.ty));
            DKHelperService.getInstance().getLandIDKHelper(landInfo,
                    new NetEventType<LandResp>(getEventClass(), 301,
                            LandResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Only the login request code is handled here; other codes are left to the superclass.
        switch (event.type.requestCode) {
            case 301:
                landNetEvent(event);
                break;
            default:
                break;
        }
    }

    /**
     * 登录网络返回
     */
    private void landNetEvent(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS: {
                try {
                    dismissProgress();
                    LandResp resp = (LandResp) event.type.response;
                    LandInfo landInfo = resp.getData();
                    if (landInfo != null)
                        try {
                        // A token different from the saved user code clears the ask list. Any
                        // exception in this block is caught below, such as parseInt on a
                        // non-numeric question status. The rest of the success path then still
                        // runs.
                        if (!landInfo.getToken().equals(
                                DkHelperAppaction.getInstance()
                                        .getSavedUserCode())) {
                            UtilsFile.setAskList(activity, null);
                        }
                        LastingSharedPref.getInstance(activity)
                                .setLandCredentials(landInfo.getToken(),
                                        landInfo.getUsername());
                        LastingSharedPref.getInstance(activity)
                                .setLandUsernameTwo(landInfo.getUsername());
                        LastingSharedPref.getInstance(activity).setBindUserName(
                                landInfo.getLoginName());
                        LastingSharedPref.getInstance(activity).setUserCode(
                                landInfo.getUcode());

                        LastingSharedPref.getInstance(activity).setRealNameAuthState(landInfo.getNameAuth());
                        //清除个人中心的刷新时间戳
                        LastingSharedPref.getInstance(activity).clearPersonalTime();
                        //清除浏览足迹未登录时浏览量
                        LastingSharedPref.getInstance(activity).clearViewHistoryCount();

                        DemoHelper.getInstance().setCurrentUserName(landInfo.getUcode());
                        DemoHelper.getInstance().login(landInfo.getUcode());

                        ComplexPreferences complexPreferences = ComplexPreferences
                                .getInstance(activity, "save", Activity.MODE_PRIVATE);
                        // A missing profile is replaced by an empty UserProfile, so "userProfile"
                        // always holds an object after a successful login.
                        UserProfile userProfile = landInfo.getUserProfile();
                        if (userProfile == null) {
                            userProfile = new UserProfile();
                        }
                        complexPreferences.put("userProfile", userProfile);
                        complexPreferences.commit();
                        // 完善我的信息标签状态
                        String tag = UtilSharedpreferences
                                .isStoredProfileEmpty() ? "0" : "1";
                        LastingSharedPref.getInstance(activity)
                                .setMyInfoTip(tag);

                        // A null profile or an empty status string stores 0; otherwise the status
                        // string is parsed as an int.
                        if (landInfo.getUserProfile() == null){
                            LastingSharedPref.getInstance(activity)
                                    .setQuestionStatus(0);

                        } else if (TextUtils.isEmpty(landInfo.getUserProfile().getQuestionStatus())){
                            LastingSharedPref.getInstance(activity)
                                    .setQuestionStatus(0);

                        } else {
                            LastingSharedPref.getInstance(activity)
                                    .setQuestionStatus(Integer.parseInt(landInfo.getUserProfile().getQuestionStatus()));

                        }



                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // This runs after the profile was written above, so clearAll here also removes
                    // that newly stored profile, and the question status is reset to 0. The main
                    // screen then opens with tab index 0.
                    if (accountSwitched) {
                        Util.mainTabIndex = 0;
                        Util.isSwitchAccount = false;
                        ComplexPreferences.getInstance(getActivity(), "save", getActivity()
                                .MODE_PRIVATE).clearAll();
                        LastingSharedPref.getInstance(activity)
                                .setQuestionStatus(0);
                        openActivity(MainActivityNew.class);
                        getActivity().overridePendingTransition(
                                R.anim.J,
                                R.anim.L);
                    }

                    // Reported even when the storage block above failed, because that block
                    // catches its own exceptions.
                    listenerAssignment.notifyLandStatus(true, 0);

                    showToast( "登录成功");
                    dismissProgress();

                    // 启动注册服务
                    Intent intent = RegisterService
                            .getStartIntent(activity);
                    // Registration and red-packet services start after every successful login. The
                    // TalkingData login uses the user code stored above, or an older one if that
                    // write did not happen.
                    activity.startService(intent);

                    TalkingDataAppCpa.onLogin(LastingSharedPref.getInstance(activity)
                            .getUserCode());
                    // 启动获取红包状态
                    activity.startService(
                            HasRedPacketService.getStartIntent(activity));
                        //判断获取答题状态
                        if(!TextUtils.isEmpty(LastingSharedPref.getInstance(activity).getStartAnswer())){
                            // If a start-answer value is stored, MyInfoService is started and the
                            // pending question flag is reset to "0". Otherwise the flag is reset
                            // only when it equals "1". In both cases the user status for the saved
                            // secondary code becomes "1".
                            activity.startService(MyInfoService.getStartIntent(activity));

                            LastingSharedPref.getInstance(activity).setStartQuestion("0");
                            String userCode = DkHelperAppaction.getInstance().getSavedSecondaryCode();
                            LastingSharedPref.getInstance(activity).setUserStatus(userCode, "1");

                        }else{
                            String startQuestion =
                                    LastingSharedPref.getInstance(activity).getStartQuestion();
                            if(!TextUtils.isEmpty(startQuestion) && startQuestion.equals("1")){
                                LastingSharedPref.getInstance(activity).setStartQuestion("0");
                                String userCode = DkHelperAppaction.getInstance().getSavedSecondaryCode();
                                LastingSharedPref.getInstance(activity).setUserStatus(userCode, "1");
                            }
                        }


                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                }
            }
            break;
            // Failure and error replies both dismiss the progress dialog and show the message
            // carried by the event; the returned code is read but not used.
            case FAILED:
                dismissProgress();
                String msg = event.getMessage();
                event.getCode();

                dismissProgress();
                showToast( msg);
                break;
            case ERROR:
                msg = event.getMessage();
                event.getCode();

                dismissProgress();
                showToast(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Lets other code drop the phone remembered across instances, for example so the next login
     * screen starts with an empty field.
     */
    public static void clearSavedPhone() {
        savedPhone = null;
    }

    private String sourcePrefix="";
    /**
     * ids 0, 1 and 2 map to login, forgot-password and register events. Each label is prefixed by
     * sourcePrefix, and any other id records nothing.
     */
    private void trackClick(int id){
        switch (id){
            case 0://立即登录
                UtilEvent.onEventWithLabel(activity,"login_product",sourcePrefix+"登录页-立即登录");
                break;
            case 1://忘记密码
                UtilEvent.onEventWithLabel(activity,"login_forget_pw",sourcePrefix+"登录页-忘记密码");
                break;
            case 2://注册
                UtilEvent.onEventWithLabel(activity,"login_register",sourcePrefix+"登录页-注册");
                break;
            default:
                break;
        }
    }

}
