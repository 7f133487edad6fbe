/*
 * Runs the page where the user types the 6-character identity verification code sent to their
 * phone, and submits it for a credit report. When the views are built, it picks a session id from
 * shared constants, loads a login name from saved preferences and shows the query button as
 * disabled. A valid submit logs analytics, then sends the code, session id and login name through
 * DKHelperService as request 301. The reply comes back through handleNetEvent: on success it saves
 * the returned info and opens the report pop-up screen, while some failure codes open a dialog.
 * That dialog clears the saved account ids and offers either logging in again or going back to the
 * main screen.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elmelor.activity.BankCreditReportActivity;
import com.elmelor.activity.MainActivityNew;
import com.elmelor.activity.PopWindowCreditReport;
import com.elmelor.activity.QuestionVerifyActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CreditCommonClassInfo;
import com.elmelor.entity.VerifSmsCodeInfo;
import com.elmelor.entity.json.VerifSmsCodeResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.ClearEditText;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

/**
 * 征信查询-录入验证码
 */
public class CreditQueryThreeFragment extends BasicFragment implements View.OnClickListener {

    private Button queryButton;
    private Button questionButton;
    private Button bankButton;
    private ClearEditText inputEditText;
    private TextView hintView;
    private TextView recordView;
    private View footerView;

    private Activity activity;
    private String inputCode;
    private boolean inputValid = false;
    private String pendingCode;
    private DialogUtils dialog;
    /**
     * Either the channel code or the account number, chosen in initViews; it is sent as the
     * request's session id.
     */
    private String sid;

    /**
     * Filled by loadLoginName and sent with each request; it stays null if loadLoginName fails
     * before setting it.
     */
    private String loginName=null;

    private String pendingSessionId=null;
    private String pendingToken=null;
    /**
     * Holds the content of the last successful reply to request 301.
     */
    private VerifSmsCodeInfo verifInfo;

    public static CreditQueryThreeFragment newInstance() {
        return new CreditQueryThreeFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.db,container,false);
        activity = getActivity();

        inputEditText = view.findViewById(R.id.qA);
        recordView = view.findViewById(R.id.pY);
        hintView = view.findViewById(R.id.qB);
        queryButton = view.findViewById(R.id.nV);
        questionButton = view.findViewById(R.id.nW);
        bankButton = view.findViewById(R.id.nX);
        footerView = view.findViewById(R.id.qF);

        initViews();

        return view;
    }

    private void initViews(){
        hintView.setText(Html.fromHtml("人行征信中心已将<font color='#65baeb'>身份验证码</font>发送至您的手机"));

        queryButton.setOnClickListener(this);
        questionButton.setOnClickListener(this);
        bankButton.setOnClickListener(this);

        questionButton.setSelected(false);
        bankButton.setSelected(true);



        // Clears any earlier query result kept in shared static state each time the views are
        // built.
        Util.creditQueryResult=null;
        // A channel login uses Constants.channelCode, and any other login uses
        // Constants.accountNo; showReloginDialog sets both to null.
        if (Util.isChannelLogin){
            sid = Constants.channelCode;
        }else{
            sid = Constants.accountNo;
        }

        loadLoginName();
        updateQueryButton(false);
        setupInputWatcher();
    }

    private void setupInputWatcher() {
        InputCompleteTextWatcher watcher = new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean complete) {

            }
        });
        watcher.addWatchedView(inputEditText);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputCode = s.toString();
                // Needs exactly 6 characters: "123456" is valid, while "12345" or "1234567" are
                // not.
                if(inputCode.length() == 6){
                    inputValid = true;
                    updateQueryButton(true);
                } else {
                    inputValid = false;
                    updateQueryButton(false);
                }
            }
        });

    }

    private void updateQueryButton(boolean enable){
        // The selected state is the disabled look, so enabling clears it.
        if(enable){
            queryButton.setSelected(false);
        } else {
            queryButton.setSelected(true);
        }
    }

    protected void onPreload() {

    }

    @Override
    protected String getPageName() {
        return getString(R.string.hm);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nV://提交查询
                if(inputValid){
                    // Analytics are logged before the request is sent.
                    reportStep(0);
                    requestCreditReport();
                }
                break;
            case R.id.nW://问题验证
                reportStep(1);
                Bundle bundleQuestion = new Bundle();
                bundleQuestion.putString("SourcePage", "征信身份验证码输入页");
                bundleQuestion.putString("SourceClick", "问题验证");
                // Request code 0 is also used for the report pop-up screen opened on success.
                openActivityForResult(QuestionVerifyActivity.class,bundleQuestion,0);
                break;
            case R.id.nX://验证银行卡
                // This button only logs analytics and does not open another screen.
                reportStep(2);
                break;
        }
    }
    /**
     * Prefers the bound user name and falls back to the saved bank user; if both are missing, an
     * empty name is shown and sent. Any exception is swallowed, leaving loginName and the label as
     * they were.
     */
    private void loadLoginName(){
        try{
            String accountName = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBindUserName();
            if(accountName == null){
                accountName = "";
            }
            String bankUser = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankUser();
            if(bankUser == null){
                bankUser = "";
            }
            if(accountName != null && !accountName.equals("")){
                loginName = accountName;
                recordView.setText(loginName);
            } else {
                loginName  = bankUser;
                recordView.setText(bankUser);
            }
        }catch(Exception e){

        }
    }
    /**
     * Types 0 to 2 each log one local analytics event and one uploaded event under the same page
     * name; any other type logs nothing.
     */
    private void reportStep(int type){
        switch (type){
            case 0:
                UtilEvent.onEvent(getActivity(), "信用报告查询6_9_10_11-获取报告");
                DKHelperUpload.reportEvent("征信身份验证码输入页", "获取报告");
                break;
            case 1:
                UtilEvent.onEvent(getActivity(), "信用报告查询6_9_10_11-问题验证");
                DKHelperUpload.reportEvent("征信身份验证码输入页", "问题验证");
                break;
            case 2:
                UtilEvent.onEvent(getActivity(), "信用报告查询6_9_10_11-银行卡验证");
                DKHelperUpload.reportEvent("征信身份验证码输入页", "银行卡验证");
                break;
        }
    }
    //提交查询
    private void requestCreditReport() {
        //先发征信查询请求，返回后再跳转

        if (isNetworkAvailable()){
            // Each result branch in handleVerifyCodeEvent dismisses this progress.
            showProgress(true);
            CreditCommonClassInfo session = new CreditCommonClassInfo();
            session.setSid(sid);
            session.setSearchCode(inputCode);
            session.setLoginName(loginName);

            // Request code 301 is what handleNetEvent filters on. The response class given here is
            // what SUCCESS casts event.type.response to.
            DKHelperService.getInstance().getVerifySmsCode(session, new NetEventType<>(getEventClass(), 301, VerifSmsCodeResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Base handling runs first, and only replies tagged 301 reach handleVerifyCodeEvent.
        if(event.type.requestCode == 301){
            handleVerifyCodeEvent(event);
        }
    }



    private void handleVerifyCodeEvent(NetEvent event){
        switch (event.getResult()){
            case ERROR://系统级错误
                // Errors thrown by showError are swallowed, so loading is still hidden below.
                try{
                    showError(event.getCode(), event.getMessage());
                }catch (Exception e){

                }
                dismissProgress();
                break;
            // The message is shown as a toast in every failure; only the two other-land credit
            // codes also open the relogin dialog.
            case FAILED://请求错误，需要交互提示
                dismissProgress();
                int code = event.getCode();
                String msg;
                msg	= event.getMessage();
                showToast(msg);
                dismissProgress();
                if(code == BusinessException.CREDIT_OTHER_LAND_MAIN || code == BusinessException.CREDIT_OTHER_LAND){
                    showReloginDialog(msg);
                }
                break;
            case SUCCESS://成功返回
                try {
                    dismissProgress();
                    // This cast depends on VerifSmsCodeResp being the response class given with
                    // request 301.
                    VerifSmsCodeResp resp = (VerifSmsCodeResp) event.type.response;
                    VerifSmsCodeInfo info = resp.getContent();
                    verifInfo = info;
                    Constants.lastUpdateTime = System.currentTimeMillis();
                    resp.getResCode();
                    resp.getResMsg();

                    // Network is checked again before the pop-up opens; if offline, progress is
                    // already gone and only a toast is shown.
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("SourcePage", "征信身份验证码输入页");
                        bundle.putString("SourceClick", "获取个人信用报告");
                        openActivityForResult(PopWindowCreditReport.class,bundle, 0);
                        getActivity().overridePendingTransition(R.anim.I, R.anim.J);
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    dismissProgress();
                    return;
                }
                break;
        }
    }

    //显示重新提示登录对话框
    private void showReloginDialog(String msg) {
        // Clears both ids, so a rebuilt page gets a null sid until the user logs in again.
        Constants.accountNo = null;
        Constants.channelCode = null;
        dialog = new DialogUtils();
        dialog.showMessageDialogNoTitle(getActivity(), msg, "重新登录", "退出");

        // The left button is labelled for logging in again and the right one for leaving.
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The relogin button sets the direct-login and relogin flags before opening the bank
                // credit report screen.
                Util.directLoginFlag = 1;
                Util.needRelogin = true;
                Bundle bundle = new Bundle();
                bundle.putString("SourcePage", "征信身份验证码输入页");
                bundle.putString("SourceClick", "重新登录");
                openActivity(BankCreditReportActivity.class,bundle);
                dialog.dismissDialog();
            }
        });

        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving clears the running-query flag before going back to the main screen.
                Util.creditQueryRunning = false;
                openActivity(MainActivityNew.class);
                dialog.dismissDialog();
            }
        });

        // Back also closes the dialog, and neither button's action then runs.
        dialog.setDismissOnBack(true);
    }

    public static interface ShowPopListener{
        void onShow();
    }
}
