/*
 * Runs a credit report query flow: one fragment at a time is swapped into container yj, and a step
 * indicator of three checkboxes and four labels is kept in line with it. On start it shows a login
 * form (when Util.creditLoginMode is 1), shows the fragment chosen from the cached
 * Util.creditQueryStatus, or signs in again with stored credentials through autoLogin. A sign-in
 * reply reaches handleNetEvent under request code 1, stores the returned sid and query status in
 * static Constants and Util fields, then calls showFragmentForStatus. That method runs
 * selectFragmentByStatus before updateStepIndicator, since the indicator reads the currentStep the
 * selection sets. switchPanel picks which of the content, offline-error and retry layouts is
 * visible.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppManager;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.BankLoginResultInfo;
import com.elmelor.entity.json.BankLoginResultResp;
import com.elmelor.fragment.CreditQueryFiveFragment;
import com.elmelor.fragment.CreditQueryFourFragment;
import com.elmelor.fragment.CreditQueryOneFragment;
import com.elmelor.fragment.CreditQueryThreeFragment;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.FragmentBankLoginTwo;
import com.elmelor.ui.fragment.FragmentBankRegStepTwo1;
import com.elmelor.ui.fragment.FragmentBankRegStepTwo12;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

public class BankCreditReportTwoActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout contentLayout, errorLayout, retryLayout;

    private CheckBox step1CheckBox, step2CheckBox, step3CheckBox;

    private DialogUtils dialog;

    private Button refreshButton;

    private TextView stepLabel1, stepLabel2, stepLabel3, stepLabel4, titleView, infoView1, infoView2;

    private View emptyView;

    /**
     * loginInfo is built fresh by each autoLogin and resent as is by the refresh button; while it
     * is null, refresh calls autoLogin first. resultInfo holds the content of the last successful
     * sign-in reply.
     */
    private BankLoginResultInfo loginInfo, resultInfo;

    /**
     * The fragment last placed in yj. Every show and select method sets it before its replace
     * transaction, and onActivityResult forwards to it, so it must be set before any result
     * arrives.
     */
    private Fragment currentFragment;

    /**
     * Static, so it outlives this activity instance and is shared by later visits. It is -1 until
     * a fragment is chosen; 1 means a login or registration form, 2 and 3 are later steps. A
     * leftover 1 from an earlier visit makes initData show the selected fragment without calling
     * autoLogin.
     */
    private static int currentStep = -1;

    /**
     * Read from the "flag" extra, -1 when absent; 1 makes initData show the selected fragment
     * directly instead of signing in.
     */
    private int intentFlag = 0;

    @Override
    public void initViews() {
        step1CheckBox = (CheckBox)findViewById(R.id.anZ);
        step2CheckBox = (CheckBox)findViewById(R.id.aoa);
        step3CheckBox = (CheckBox)findViewById(R.id.aob);
        titleView = (TextView)findViewById(R.id.aqr);
        infoView1 = (TextView)findViewById(R.id.aqs);
        infoView2 = (TextView)findViewById(R.id.aqt);
        stepLabel1 = (TextView)findViewById(R.id.aAP);
        stepLabel2 = (TextView)findViewById(R.id.aAI);
        stepLabel3 = (TextView)findViewById(R.id.aAQ);
        stepLabel4 = (TextView)findViewById(R.id.aAJ);
        refreshButton = (Button)findViewById(R.id.er);
        emptyView = findViewById(R.id.aeG);
        contentLayout = (RelativeLayout)findViewById(R.id.aeE);
        errorLayout = (RelativeLayout)findViewById(R.id.aeD);
        retryLayout = (RelativeLayout)findViewById(R.id.aeF);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aP;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // closeFlag is static and set outside this class; it is cleared before the fragment is
        // reshown so one setting triggers only one refresh.
        if ((DialogLoginCodeActivity.closeFlag == 1)) {
            DialogLoginCodeActivity.closeFlag = 0;
            showFragmentForStatus();
        }
        // The flag is cleared before autoLogin so a later onResume does not start a second
        // sign-in.
        if (Util.needCreditRelogin) {
            Util.needCreditRelogin = false;
            autoLogin();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initData() {
        setTitle("信用报告查询");
        // Hides all three panels; on the autoLogin path the content stays hidden until the sign-in
        // reply switches to content, retry or the error panel.
        switchPanel(3);
        errorLayout.setOnClickListener(this);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(this);
        setRightStutesBtn(false,false,0,"");
        intentFlag = getIntent().getIntExtra("flag", -1);
        // Login mode 1 goes straight to the login form. Passing an argument to showLoginFragment
        // makes it reset the indicator to step 1 and hide the right button.
        if (Util.creditLoginMode == 1) {
            switchPanel(0);
            titleView.setText("登录征信账号");
            showLoginFragment(2);
            getSupportFragmentManager().beginTransaction().replace(R.id.yj, currentFragment).commit();
        } else {
            // Sets currentFragment and currentStep from the status cached by an earlier sign-in.
            // On the autoLogin branch that fragment is not committed here; the success reply
            // selects again from the fresh status and shows the result.
            selectFragmentByStatus();
            if ((intentFlag == 1) || (currentStep == 1)) {
                switchPanel(0);
                updateStepIndicator();
                getSupportFragmentManager().beginTransaction().replace(R.id.yj, currentFragment).commit();
            } else {
                autoLogin();
            }
        }
    }

    /**按状态显示对应的步骤页
     *
     */
    public void showFragmentForStatus() {
        // commitAllowingStateLoss lets the transaction go through even after the activity state is
        // saved, where commit would throw IllegalStateException; this method is reached from
        // onResume, dialog buttons and the network reply.
        selectFragmentByStatus();
        updateStepIndicator();
        getSupportFragmentManager().beginTransaction().replace(R.id.yj, currentFragment).commitAllowingStateLoss();
    }

    /**注册征信账号
     *
     */
    public void showRegisterStepTwoB() {
        // Sets step 1 but leaves the indicator untouched. With this fragment at step 1, both the
        // left button and the back key open the exit dialog instead of leaving.
        titleView.setText("注册征信账号");
        currentStep = 1;
        currentFragment = FragmentBankRegStepTwo12.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.yj, currentFragment).commit();
    }

    /**
     * Only whether at least one argument is passed matters; the values are ignored. With no
     * argument the indicator and right button keep their state, and currentStep is not changed
     * either way. The fragment gets false in login mode 1 and true otherwise.
     */
    public void showLoginFragment(int... params) {
        titleView.setText("登录征信账号");
        if (Util.creditLoginMode == 1) {
            currentFragment = FragmentBankLoginTwo.newInstance(false);
        } else {
            currentFragment = FragmentBankLoginTwo.newInstance(true);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.yj, currentFragment).commit();
        if ((params != null) && (params.length >= 1)) {
            step1CheckBox.setChecked(true);
            step2CheckBox.setChecked(false);
            step3CheckBox.setChecked(false);
            stepLabel1.setBackgroundResource(R.color.bo);
            stepLabel2.setBackgroundResource(R.color.ed);
            stepLabel3.setBackgroundResource(R.color.ed);
            stepLabel4.setBackgroundResource(R.color.ed);
            setRightStutesBtn(false,false,0,"");
        }
    }

    /**
     * Sets step 1 with the first registration form. The left button opens the exit dialog for this
     * fragment at any step, while the back key does so only at step 1.
     */
    public void showRegisterStepTwo() {
        titleView.setText("注册征信账号");
        currentStep = 1;
        currentFragment = FragmentBankRegStepTwo1.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.yj, currentFragment).commit();
    }

    /**
     * Maps Util.creditQueryStatus to a fragment and step: 0, 10 and 11 give step 2 with three
     * different fragments, 12 gives step 3, and those four show the right account-management
     * button. Any other value, including -1 or the 1 set by the relogin dialog, gives step 1 with
     * the login form when an account is saved, or the registration form when none is.
     */
    private void selectFragmentByStatus() {
        switch (Util.creditQueryStatus) {
            case 0:
                currentStep = 2;
                currentFragment = CreditQueryOneFragment.newInstance();
                setRightStutesBtn(true,false,0,"账号管理");
                titleView.setText("注册/登录征信账号");
                break;
            case 10:
                currentFragment = CreditQueryFiveFragment.newInstance();
                currentStep = 2;
                setRightStutesBtn(true,false,0,"账号管理");
                titleView.setText("注册/登录征信账号");
                break;
            case 11:
                currentStep = 2;
                currentFragment = CreditQueryFourFragment.newInstance();
                setRightStutesBtn(true,false,0,"账号管理");
                titleView.setText("注册/登录征信账号");
                break;
            case  12:
                currentFragment = CreditQueryThreeFragment.newInstance();
                currentStep = 3;
                setRightStutesBtn(true,false,0,"账号管理");
                titleView.setText("注册/登录征信账号");
                break;
            default:
                currentStep = 1;
                setRightStutesBtn(false,false,0,"");
                String title;
                if (hasSavedAccount()) {
                    title = "登录征信账号";
                    currentFragment = FragmentBankLoginTwo.newInstance(true);
                }
                else {
                    title = "注册征信账号";
                    currentFragment = FragmentBankRegStepTwo1.newInstance();
                }
                titleView.setText(title);
                break;
        }

        // Once past step 1, unless entered from account management, it closes
        // CreditAccountManageActivity and BankCreditReportActivity; any exception from closing
        // them is ignored.
        if ((currentStep != 1) && !Util.fromAccountManage) {
            try {
                AppManager.getAppManager().finishActivity(CreditAccountManageActivity.class);
                AppManager.getAppManager().finishActivity(BankCreditReportActivity.class);
            } catch (Exception e) {
            }
        }
    }

    /**更新步骤指示
     *
     */
    private void updateStepIndicator() {
        // Step 1 fills only the first checkbox and label; step 2 fills two checkboxes and three
        // labels; step 3 fills everything. Steps 2 and 3 also reset the title. Any other value,
        // such as -1, leaves the indicator as it was.
        switch (currentStep) {
            case 1:
                step1CheckBox.setChecked(true);
                step2CheckBox.setChecked(false);
                step3CheckBox.setChecked(false);
                stepLabel1.setBackgroundResource(R.color.bo);
                stepLabel2.setBackgroundResource(R.color.ed);
                stepLabel3.setBackgroundResource(R.color.ed);
                stepLabel4.setBackgroundResource(R.color.ed);
                break;
            case 2:
                step1CheckBox.setChecked(true);
                step2CheckBox.setChecked(true);
                step3CheckBox.setChecked(false);
                titleView.setText("注册/登录征信账号");
                stepLabel1.setBackgroundResource(R.color.bo);
                stepLabel2.setBackgroundResource(R.color.bo);
                stepLabel3.setBackgroundResource(R.color.bo);
                stepLabel4.setBackgroundResource(R.color.ed);
                break;
            case 3:
                step1CheckBox.setChecked(true);
                step2CheckBox.setChecked(true);
                step3CheckBox.setChecked(true);
                stepLabel1.setBackgroundResource(R.color.bo);
                stepLabel2.setBackgroundResource(R.color.bo);
                stepLabel3.setBackgroundResource(R.color.bo);
                stepLabel4.setBackgroundResource(R.color.bo);
                titleView.setText("注册/登录征信账号");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // left is the inherited back button. The registration forms ask before leaving; anything
        // else goes through navigateBack. The id switch below still runs for the same view
        // afterward.
        if (view == left) {
            if (currentFragment instanceof FragmentBankRegStepTwo1 ||
                    (currentFragment instanceof FragmentBankRegStepTwo12 && currentStep == 1)) {
                showExitDialog();
            } else {
                navigateBack();
            }
        }
        switch (view.getId()) {
            // Tapping the offline error panel retries the whole sign-in, rebuilding credentials.
            case R.id.aeD:
                autoLogin();
                break;

            case R.id.er:
                // Offline shows the error panel. Online it rebuilds credentials through autoLogin
                // only when none were built yet; otherwise it resends the existing loginInfo.
                if (isNetworkAvailable()) {
                    DKHelperUpload.reportEvent("信用报告查询", "刷新");
                    if (loginInfo == null) {
                        autoLogin();
                    } else {
                        requestLogin();
                    }
                } else {
                    switchPanel(1);
                }
                break;

            // Setting fromAccountManage keeps selectFragmentByStatus from closing
            // CreditAccountManageActivity when this screen later selects a fragment past step 1.
            case R.id.afj:
                trackExitEvent(2);
                DKHelperUpload.reportEvent("信用报告查询", "账号管理");
                Util.fromAccountManage = true;
                Bundle bundle = new Bundle();
                bundle.putString("SourcePage", "信用报告查询");
                overlay(CreditAccountManageActivity.class, bundle);
                break;
        }
    }

    /**
     * Checks run in order: a set backToMain flag is cleared and opens MainActivityNew; otherwise
     * login mode 1 is reset to -1 and the activity finishes; otherwise Constants.creditEntrySource
     * 3 finishes and every other value opens MainActivityNew.
     */
    private void navigateBack() {
        if (Util.backToMain) {
            Util.backToMain = false;
            overlay(MainActivityNew.class);
        } else {
            if (Util.creditLoginMode == 1) {
                Util.creditLoginMode = -1;
                this.finish();
            } else {
                switch (Constants.creditEntrySource) {
                    case 0:
                        overlay(MainActivityNew.class);
                        break;
                    case 3:
                        this.finish();
                        break;
                    default:
                        overlay(MainActivityNew.class);
                        break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for back, so the default back behaviour of finishing never runs. Back
        // goes only where navigateBack or the exit dialog sends it.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentStep == 1 &&
                (currentFragment instanceof FragmentBankRegStepTwo1 ||
                        currentFragment instanceof FragmentBankRegStepTwo12)) {
            showExitDialog();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateBack();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }


    /**
     * Each call creates a new DialogUtils in the shared dialog field. The button listeners read
     * that field when clicked, so they dismiss whichever dialog it holds at that time. Cancel only
     * closes; exit closes and runs navigateBack.
     */
    public void showExitDialog() {
        dialog = new DialogUtils();
        dialog.showWideTitleDialog(this);
        dialog.getMessageView().setText("尚未完成信息填写，确定要退出吗？");
        dialog.getLeftButton().setText("取消");
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DKHelperUpload.reportEvent("信用报告查询", "弹窗-取消");
                dialog.dismissDialog();
            }
        });
        dialog.getRightButton().setText("退出");
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DKHelperUpload.reportEvent("信用报告查询", "弹窗-退出");
                dialog.dismissDialog();
                navigateBack();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the fragment currently in yj.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Types 0, 1 and 3 each log one analytics event; any other value logs nothing, including the 2
     * passed by the account-management click.
     */
    private void trackExitEvent(int exitType) {
        switch (exitType) {
            case 0:
                UtilEvent.onEvent(getApplicationContext(), "信用报告查询1_2_3_4-更多-退出登录-退出");
                break;

            case 1:
                UtilEvent.onEvent(getApplicationContext(), "信用报告查询1_2_3_4-更多-退出登录-取消");
                break;

            case 3:
                UtilEvent.onEvent(getApplicationContext(), "信用报告查询1_2_3_4-更多-退出登录");
                break;
        }
    }

    @Override
    protected String getPageName() {
        return "信用报告查询页";
    }

    /**
     * Reads the saved bank user and password, with null turned into empty. An empty user leaves
     * the login name unset, and an empty password is replaced by Constants.reservedText. The sid
     * is Constants.accountNo, which is null after a 2007 or 2008 reply cleared it. Online it sends
     * the request; offline it hides the right button and shows the error panel. Any exception is
     * ignored, which leaves the panels as they were.
     */
    private void autoLogin() {
        try {
            String bankUser = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankUser();
            bankUser = (bankUser == null) ? "" : bankUser;
            String bankPwd = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankPwd();
            bankPwd = (bankPwd == null) ? "" : bankPwd;
            String accountNo = Constants.accountNo;
            loginInfo = new BankLoginResultInfo();
            if (null != bankUser && !bankUser.equals("")) {
                loginInfo.setLoginName(bankUser);
            }
            if (null != bankPwd && !bankPwd.equals("")) {
                loginInfo.setPassword(bankPwd);
            } else {
                loginInfo.setPassword(Constants.reservedText);
            }
            loginInfo.setSid(accountNo);
            if (isNetworkAvailable()) {
                requestLogin();
            } else {
                setRightStutesBtn(false,false,0,"");
                switchPanel(1);
            }
        } catch (Exception e) {

        }
    }

    /**
     * True when either the bound user name or the bank user is non-empty; for example "" and "a"
     * give true, while two nulls become "" and "" and give false. An exception gives false, which
     * leads to the registration form.
     */
    private boolean hasSavedAccount() {
        try {
            String savedUserName = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBindUserName();
            savedUserName = (savedUserName == null) ? "" : savedUserName;
            String bankUser = LastingSharedPref.getInstance(DkHelperAppaction.getInstance()).getBankUser();
            bankUser = (bankUser == null) ? "" : bankUser;
            return !(savedUserName.equals("") && bankUser.equals(""));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 0 shows content, 1 the offline error, 2 retry, and 3 hides all. Content is made INVISIBLE,
     * not GONE, so it keeps its layout space. Other values change nothing.
     */
    private void switchPanel(int type) {
        switch (type) {
            case 0:
                contentLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                break;
            case 1:
                contentLayout.setVisibility(View.INVISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.GONE);
                break;
            case 2:
                contentLayout.setVisibility(View.INVISIBLE);
                errorLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                contentLayout.setVisibility(View.INVISIBLE);
                errorLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void requestLogin() {
        showProgress(true);
        DKHelperService.getInstance().getSignIn(loginInfo, new NetEventType(getEventClass(), 1, BankLoginResultResp.class, false));
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Replies with other request codes get only the base handling.
        if (event.type.requestCode == 1) {
            handleLoginResult(event);
        }
    }

    private void handleLoginResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                try {
                    // The content panel is shown before the status is parsed, so a failure below
                    // still leaves content visible. The sid is stored as both accountNo and
                    // channelCode.
                    resultInfo = ((BankLoginResultResp)event.type.response).getContent();
                    switchPanel(0);
                    Constants.loggedIn = false;
                    Constants.syncing = true;
                    Constants.uploading = false;
                    Constants.accountNo = resultInfo.getSid();
                    Constants.channelCode = resultInfo.getSid();
                    String status = resultInfo.getQueryStatus();
                    // A null status counts as "0": for example null gives status 0, step 2 and
                    // CreditQueryOneFragment, and "12" gives step 3. A non-numeric status throws
                    // NumberFormatException, which the catch logs, and showFragmentForStatus is
                    // then skipped.
                    Util.creditQueryStatus = Integer.parseInt(status == null ? "0" : status);
                    Constants.lastUpdateTime = System.currentTimeMillis();
                    showFragmentForStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                end();
                break;

            case FAILED:
                end();
                setRightStutesBtn(false,false,0,"");
                String errorMsg = event.getMessage();
                int errorCode = event.getCode();
                // Codes 2007 and 2008 clear the stored sid, so the next autoLogin sends a null
                // sid, and offer a dialog. Its left button sets status 1, which falls to the
                // default case and shows the step-1 login or registration form; its right button
                // opens MainActivityNew. Any other code shows the retry panel.
                if ((errorCode == 2007) || (errorCode == 2008)) {
                    Constants.accountNo = null;
                    Constants.channelCode = null;
                    dialog = new DialogUtils();
                    dialog.showMessageDialogNoTitle(this, errorMsg, "重新登录", "退出");
                    dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switchPanel(0);
                            Util.creditQueryStatus = 1;
                            showFragmentForStatus();
                            dialog.dismissDialog();
                        }
                    });
                    dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Util.backToMain = false;
                            overlay(MainActivityNew.class);
                            dialog.dismissDialog();
                        }
                    });

                    dialog.setDismissOnBack(true);
                } else {
                    switchPanel(2);
                }
                break;

            // Handled like FAILED, except that the right button stays visible and each dialog
            // button also reports an analytics event.
            case ERROR:
                end();
                errorMsg = event.getMessage();
                errorCode = event.getCode();
                // Here other codes show the retry panel.
                if ((errorCode == 2007) || (errorCode == 2008)) {
                    Constants.accountNo = null;
                    Constants.channelCode = null;
                    dialog = new DialogUtils();
                    dialog.showMessageDialogNoTitle(this, errorMsg, "重新登录", "退出");
                    dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switchPanel(0);
                            DKHelperUpload.reportEvent("信用报告查询", "重新登录-退出");
                            Util.creditQueryStatus = 1;
                            showFragmentForStatus();
                            dialog.dismissDialog();
                        }
                    });
                    dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Util.backToMain = false;
                            DKHelperUpload.reportEvent("信用报告查询", "重新登录-确定");
                            overlay(MainActivityNew.class);
                            dialog.dismissDialog();
                        }
                    });

                    dialog.setDismissOnBack(true);
                } else {
                    switchPanel(2);
                }
                break;
        }
    }
}
