/*
 * Runs the waiting screen for the JD account check. It takes the account name, password and
 * purchase status from the Intent, starts the progress animation and sends one authJd request with
 * request code 0. handleNetEvent routes the reply to handleAuthResult. Success saves the process
 * token and offers a dialog leading to IntelligencePhysicalActivity, while failures go through
 * handleAuthError to a PopWindowAuthJD or to closing the page. The leave dialogs, Back handling
 * and the static Util.verifyPageFinishFlag work the same way as on the identity page, sharing the
 * authPopWindow and inherited dialog fields.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.json.JDAuthResp;
import com.elmelor.entity.requestobject.JDAuthObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperQueryReport;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilToast;
import com.elmelor.views.PopWindowAuthJD;
import com.elmelor.views.util.CircleProgressView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

/**
 * @Class Name: VerifyJDActivity
 * @Description: 京东身份认证等待界面
 */
public class VerifyJDActivity extends BaseActivity implements View.OnClickListener {

    private static final String activityTag = "VerifyJDActivity"; //TAG

    /**
     * Stays null until a failure popup is shown; Back is ignored here while it is showing.
     */
    private PopWindowAuthJD authPopWindow; // 京东身份验证弹窗对象

    // 京东身份验证请求参数
    private String userAccount; // 京东账户名

    private String userPwd; // 京东用户密码

    private String buyStatus; // 京东购买状况

    private Context context;  // 上下文
    private RelativeLayout popParent; // 父类布局对象
    private CircleProgressView progressView; // 进度对象

    @Override
    protected void initViews() {
        popParent = (RelativeLayout) findViewById(R.id.pop_parent);
        progressView = (CircleProgressView) findViewById(R.id.circle_progress);
    }

    @Override
    protected void initData() {
        // Set before authJD, which reads the report check id through this context.
        context = this;
        setLeftStutesBtn(true, true);
        setRightStutesBtn(false, false, 0 , "");
        setTitle(getString(R.string.verify_jd_title));
        Intent intent = getIntent();
        if (intent != null) {
            buyStatus = intent.getStringExtra("status");    // 京东购买状况
            userAccount = intent.getStringExtra("userName");// 京东账户名
            userPwd = intent.getStringExtra("password");    // 京东用户密码
        }
        // The first request passes a null SMS code, so that field is left unset.
        progressView.startAnimation(100);
        // 发送认证请求
        authJD(null);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_jd;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.verify_jd_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static flag is reset before finishing, so a single value of 1 closes only the first
        // verify page that resumes.
        if (Util.verifyPageFinishFlag == 1) {
            Util.verifyPageFinishFlag = 0;
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_close:
                // Index 0 is tracked for both the close button and Back, and both lead to the same
                // leave dialog.
                trackJDEvent(0);
                showLeaveDialog();
                DKHelperUpload.reportEvent("", "");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so it never falls through to the superclass; only other keys go
        // to super.onKeyDown.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (authPopWindow == null || !authPopWindow.isShowing()) {
                trackJDEvent(0);
                showLeaveDialog();
                DKHelperUpload.reportEvent("", "");
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * @Description: 展示离开京东账号解读确认弹窗
     */
    public void showLeaveDialog() {
        // Unlike the identity page, the progress is not paused while this dialog is up, so there
        // is nothing to resume on stay.
        dialog = new DialogUtils();
        dialog.showMessageDialogNoTitle(context, getString(R.string.verify_jd_leave_tip),
                getString(R.string.dialog_btn_leave), getString(R.string.dialog_btn_stay));
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackJDEvent(1);
                dialog.dismissDialog();
                if (authPopWindow != null) {
                    authPopWindow.dismiss();
                }
                VerifyJDActivity.this.finish();
                DKHelperUpload.reportEvent(getPageName(), "离开京东账号解读确认弹窗-离开");
            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackJDEvent(2);
                dialog.dismissDialog();
                DKHelperUpload.reportEvent(getPageName(), "离开京东账号解读确认弹窗-不离开");
            }
        });
        dialog.setCancelable(false);
    }

    /**
     * @Description: 展示离开京东账号确认弹窗, 然后根据用户选择弹出相应类型弹窗
     * @param type 弹框类型
     */
    public void showJDLeaveDialogThenPop(final int type) {
        // Choosing stay dismisses this dialog and reopens a failure popup of the given type;
        // choosing leave finishes without touching any popup.
        dialog = new DialogUtils();
        dialog.showMessageDialogNoTitle(context, getString(R.string.verify_jd_leave_tip),
                getString(R.string.dialog_btn_leave), getString(R.string.dialog_btn_stay));
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackJDEvent(1);
                dialog.dismissDialog();
                VerifyJDActivity.this.finish();
                DKHelperUpload.reportEvent(getPageName(), "离开京东账号解读确认弹窗-离开");
            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackJDEvent(2);
                dialog.dismissDialog();
                showJDPopWindow(type);
                DKHelperUpload.reportEvent(getPageName(), "离开京东账号解读确认弹窗-不离开");
            }
        });
        dialog.setCancelable(false);
    }

    /**
     * @Description: 发送京东认证请求
     * @param smsCode 验证码
     */
    public void authJD(String smsCode) {
        String reportCheckId = LastingSharedPref.getInstance(context).getReportCheckId();
        // Unlike the identity page, a missing report check id shows a toast and closes the page
        // instead of waiting silently.
        if (!TextUtils.isEmpty(reportCheckId)) {
            JDAuthObj obj = new JDAuthObj();
            obj.setIsBuy(buyStatus);
            obj.setReportCheckId(reportCheckId);
            obj.setUserAccount(userAccount);
            obj.setUserPwd(userPwd);
            // The SMS code is only sent when non-empty, so a retry can add it to the same account
            // fields.
            if (!TextUtils.isEmpty(smsCode)) {
                obj.setSmsCode(smsCode);
            }
            // Request code 0 must match the case in handleNetEvent, or the reply is never handled.
            DKHelperService.getInstance().authJd(obj, new NetEventType<>(getEventClass(), 0,
                    JDAuthResp.class, false));
        } else {
            showToast(getString(R.string.report_check_id_missing));
            this.finish();
        }
    }

    /**
     * @param userAccount 京东用户名
     */
    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * @return 京东用户名
     */
    public String getUserAccount() {
        return this.userAccount;
    }

    /**
     * @param userPwd 京东密码
     */
    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    /**
     * @return 京东密码
     */
    public String getUserPwd() {
        return this.userPwd;
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case 0: {
                handleAuthResult(event);
                break;
            }
        }
    }

    /**
     * @Description: 处理认证结果
     * @param event 网络事件
     */
    private void handleAuthResult(NetEvent event) {
        // Late replies are ignored once the page is finishing, so no dialog or navigation follows
        // a user who has already left.
        if (isFinishing()) {
            return;
        }

        switch (event.getResult()) {
            // 认证成功
            case SUCCESS: {
                UtilLog.logDebug(activityTag, "authJd onSuccess");
                JDAuthResp resp = (JDAuthResp) event.type.response;
                // 获取进程Token
                String processToken = resp.getContent().getProcessToken();
                // Only the process token is stored on success; this page does not save a
                // check-input id.
                LastingSharedPref.getInstance(context).setProcessTokenJd(processToken);
                final DialogUtils dialogUtils = new DialogUtils();
                dialogUtils.showSingleButtonDialog(context, "", getString(R.string.verify_jd_success_tip), "");
                dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackJDEvent(3);
                        dialogUtils.dismissDialog();
                        // Once finish() is called, the flag write and navigation still run because
                        // finish only marks the activity.
                        VerifyJDActivity.this.finish();
                        LastingSharedPref.getInstance(context).putCustomValue("auth_result_flag", "1");
                        overlay(IntelligencePhysicalActivity.class);
                        DKHelperUpload.reportEvent("","");
                    }
                });
                dialogUtils.setCancelable(false);
                // Scheduling uses argument 1 and happens at once, before the user presses the
                // dialog button.
                DKHelperQueryReport.getInstance().scheduleTask(1);
                break;
            }
            // 认证失败
            case FAILED: {
                UtilLog.logDebug(activityTag, "authJd onFailed");
                handleAuthError(event.getCode(), event.getMessage());
                break;
            }
            // 请求出错
            case ERROR: {
                UtilLog.logDebug(activityTag, "authJd onError : " + event.getCode());
                // Error codes 1026 and 1016 keep the page and animation as they are; any other
                // code cancels the animation and closes the page.
                if (event.getCode() != 1026
                        && event.getCode() != 1016) {
                    progressView.cancelAnimation();
                    VerifyJDActivity.this.finish();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * @Description: 根据类型显示消息弹窗
     * @param type 弹窗类型
     */
    private void showJDPopWindow(int type) {
        // A leave dialog that is still showing is dismissed before the popup is attached to
        // popParent.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissDialog();
        }
        authPopWindow = new PopWindowAuthJD(VerifyJDActivity.this, type);
        authPopWindow.show(popParent);
    }

    /**
     * @Description: 处理认证过程中发生的错误
     * @param code 错误码
     * @param error 错误内容
     */
    private void handleAuthError(int code, String error) {
        // Example: 4203 or 4212 open popup type 0 and 4206 opens type 1. Unlisted codes toast the
        // message and close the page.
        switch (code) {
            case 4210:
                progressView.cancelAnimation();
                VerifyJDActivity.this.finish();
                // Setting the reauthentication flag before overlay lets the next screen read it.
                Util.reAuthFlag = true;
                overlay(IntelligencePhysicalActivity.class);
                break;
            case 4203:
            case 4212:
                this.showJDPopWindow(0);
                break;
            case 4206:
                this.showJDPopWindow(1);
                break;
            case 6040:
                progressView.cancelAnimation();
                VerifyJDActivity.this.finish();
                // Code 6040 mirrors the success button: the result flag becomes "1" and the page
                // moves on, but no token is saved.
                LastingSharedPref.getInstance(context).putCustomValue("auth_result_flag", "1");
                overlay(IntelligencePhysicalActivity.class);
                break;
            default:
                progressView.cancelAnimation();
                UtilToast.showToast(context, error, UtilToast.durationLong);
                VerifyJDActivity.this.finish();
                break;
        }
        // Codes 4212 and 4206 toast the message on top of their popup; 4203 shows the popup alone.
        if (code == 4212
                || code == 4206 ) {
            UtilToast.showToast(context, error, UtilToast.durationLong);
        }
    }

    /**
     * 京东页面数据埋点
     * @param status 埋点序号
     */
    private void trackJDEvent(int status) {
        // Status 0 is close or Back, 1 is leave, 2 is stay and 3 is the success button; other
        // values record nothing.
        switch (status) {
            case 0:
                UtilEvent.onEvent(this, "");
                break;
            case 1:
                UtilEvent.onEvent(this, "离开京东账号解读确认弹窗-离开");
                break;
            case 2:
                UtilEvent.onEvent(this, "离开京东账号解读确认弹窗-不离开");
                break;
            case 3:
                UtilEvent.onEvent(this, "");
                break;
            default:
                break;
        }
    }
}
