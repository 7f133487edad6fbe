/*
 * Runs the identity-verification waiting screen. It reads the job, name, ID-card number and
 * service password from the launching Intent, starts the circular progress, and sends one
 * authentication request tagged with request code 0. The reply comes back through handleNetEvent
 * into handleAuthResult. Success stores tokens and offers a dialog that moves on to
 * IntelligencePhysicalActivity. Failure codes go through handleAuthError, which either opens a
 * PopWindowAuthIdentity of a chosen type or closes the page. Back, the close button and the leave
 * dialogs share the authPopWindow and inherited dialog fields, and the static
 * Util.verifyPageFinishFlag lets other code close this page on resume.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.IdentityInfo;
import com.elmelor.entity.json.IdentityAuthResp;
import com.elmelor.entity.requestobject.IdentityAuthObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperQueryReport;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilToast;
import com.elmelor.views.PopWindowAuthIdentity;
import com.elmelor.views.util.CircleProgressView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

/**
 * @Class Name: VerifyIdentityActivity
 * @Description: 身份验证等待界面
 */
public class VerifyIdentityActivity extends BaseActivity implements View.OnClickListener {

    private static final String activityTag = "VerifyIdentityActivity"; //TAG

    // 运营商认证请求参数
    private String servePassword; // 服务密码

    /**
     * Holds the code returned by mapJobType ("1", "2", "3" or an empty string), not the raw job
     * text from the Intent.
     */
    private String carrer; // 职业

    private String userName; // 姓名

    private String idCardNum; // 身份证号码

    private RelativeLayout popParent; // 消息父类布局对象
    private Context context; // 上下文
    private CircleProgressView progressView; // 进度对象

    /**
     * Null until the first failure popup is shown; onKeyDown reads it so that Back does nothing
     * here while a popup is on screen.
     */
    private PopWindowAuthIdentity authPopWindow; // 身份验证弹窗对象

    @Override
    protected void initViews() {
        popParent = (RelativeLayout) findViewById(R.id.pop_parent);
        progressView = (CircleProgressView) findViewById(R.id.circle_progress);
    }

    @Override
    protected void initData() {
        // Must be assigned before authIdentity runs, because the request reads the report check id
        // through LastingSharedPref with this context.
        context = this;
        setLeftStutesBtn(true, true);
        setRightStutesBtn(false, false, 0, "");
        setTitle(getString(R.string.verify_identity_title));
        Intent intent = getIntent();
        // With no Intent, all four request fields stay null and the request below is still
        // attempted with them.
        if (intent != null) {
            carrer = mapJobType(intent.getStringExtra("job"));
            userName = intent.getStringExtra("name");
            idCardNum = intent.getStringExtra("card_num");
            servePassword = intent.getStringExtra("password");
        }
        // The animation starts before the first request, and that request passes null for both the
        // SMS code and the query password, so neither field is set on it.
        progressView.startAnimation(100);
        // 发送认证请求
        authIdentity(null, null);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_identity;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.verify_identity_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static and shared with other verify pages; resetting it to 0 before
        // finishing means only the first page to resume consumes a value of 1.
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
                // The close button follows the same path as Back: index 3 is tracked, the leave
                // dialog opens and the event is reported.
                trackIdentityEvent(3);
                showLeaveDialog();
                DKHelperUpload.reportEvent("身份验证等待页面", "");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always reported as handled, even while a popup is showing, so the default back
        // behaviour never runs on this page; only other keys reach the superclass.
        boolean interceptKeyDown = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (authPopWindow == null || !authPopWindow.isShowing()) {
                trackIdentityEvent(3);
                showLeaveDialog();
                DKHelperUpload.reportEvent("身份验证等待页面", "");
            }
        } else {
            interceptKeyDown = super.onKeyDown(keyCode, event);
        }
        return interceptKeyDown;
    }

    /**
     * 暂停进度并展示离开身份验证确认弹窗
     */
    public void showLeaveDialog() {
        // The progress is paused here so that the stay button can resume it; leaving instead
        // closes any open popup before finishing.
        progressView.pauseAnimation();
        dialog = new DialogUtils();
        dialog.showMessageDialogNoTitle(context, getString(R.string.verify_identity_leave_tip),
                getString(R.string.dialog_btn_leave), getString(R.string.dialog_btn_stay));
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackIdentityEvent(0);
                dialog.dismissDialog();
                if (authPopWindow != null) {
                    authPopWindow.dismiss();
                }
                // finish() only marks the activity as finishing, so the report call after it still
                // runs.
                VerifyIdentityActivity.this.finish();
                DKHelperUpload.reportEvent(getPageName(), "离开身份验证确认弹窗-离开");
            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressView.resumeAnimation();
                trackIdentityEvent(1);
                dialog.dismissDialog();
                DKHelperUpload.reportEvent(getPageName(), "离开身份验证确认弹窗-不离开");
            }
        });
        dialog.setCancelable(false);
    }

    /**
     * 展示离开身份验证确认弹窗, 然后根据用户选择弹出相应类型认证提示弹窗
     * 
     * @param type 弹框类型
     */
    public void showIdentityLeaveDialogThenPop(final int type) {
        // Unlike showLeaveDialog, this does not pause the progress; choosing stay reopens a
        // failure popup of the given type instead of resuming.
        dialog = new DialogUtils();
        dialog.showMessageDialogNoTitle(context, getString(R.string.verify_identity_leave_tip),
                getString(R.string.dialog_btn_leave), getString(R.string.dialog_btn_stay));
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackIdentityEvent(0);
                dialog.dismissDialog();
                VerifyIdentityActivity.this.finish();
                DKHelperUpload.reportEvent(getPageName(), "离开身份验证确认弹窗-离开");
            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackIdentityEvent(1);
                dialog.dismissDialog();
                showIdentityPopWindow(type);
                DKHelperUpload.reportEvent(getPageName(), "离开身份验证确认弹窗-不离开");
            }
        });
        dialog.setCancelable(false);
    }

    /**
     * @Description: 认证请求
     * @param smsCode 验证码
     * @param searchPwd 查询密码
     */
    public void authIdentity(String smsCode, String searchPwd) {
        // When no report check id is stored, the method returns without sending anything or
        // showing feedback, and the progress keeps running.
        String reportCheckId = LastingSharedPref.getInstance(context).getReportCheckId();
        if (!TextUtils.isEmpty(reportCheckId)) {
            IdentityAuthObj identityAuthObj = new IdentityAuthObj();
            identityAuthObj.setReportCheckId(reportCheckId);
            identityAuthObj.setCarrer(carrer);
            identityAuthObj.setName(userName);
            identityAuthObj.setIdCard(idCardNum);
            identityAuthObj.setServePwd(servePassword);
            // The SMS code and query password are set only when non-empty, so a retry can supply
            // one, both or neither.
            if (!TextUtils.isEmpty(smsCode)) {
                identityAuthObj.setSmsCode(smsCode);
            }
            if (!TextUtils.isEmpty(searchPwd)) {
                identityAuthObj.setSearchPwd(searchPwd);
            }
            // Request code 0 is the value that handleNetEvent matches to route the reply into
            // handleAuthResult.
            DKHelperService.getInstance().authIdentity(
                    identityAuthObj, new NetEventType<>(getEventClass(),
                            0,
                            IdentityAuthResp.class, false));
        }
    }

    /**
     * @param servePassword 服务密码
     */
    public void setServePassword(String servePassword) {
        this.servePassword = servePassword;
    }

    /**
     * @return 服务密码
     */
    public String getServePassword() {
        return this.servePassword;
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Replies with any other request code get only the base-class handling.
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
        // Replies that arrive after the page has started finishing are dropped, so no dialog or
        // navigation is started from a closing page.
        if (isFinishing()) {
            return;
        }

        String reLoginMessage = null; 
        String receiverInfo = null; 

        switch (event.getResult()) {
        // 认证成功
            case SUCCESS: {
                UtilLog.logDebug(activityTag, "authIdentity onSuccess");
                
                IdentityAuthResp obj = (IdentityAuthResp) event.type.response;
                IdentityInfo identityInfo = obj.getContent();

                // 获取进程Token
                String processToken = identityInfo.getProcessToken();
                // The process token and check-input id are saved before the dialog is shown, so
                // they are stored even if the user never presses its button.
                LastingSharedPref.getInstance(context).setProcessTokenIdt(processToken);

                // 获取信息录入ID
                String checkInputId = identityInfo.getCheckInputId();
                LastingSharedPref.getInstance(context).setCheckInputId(checkInputId);

                final DialogUtils dialogUtils = new DialogUtils();
                dialogUtils.showSingleButtonDialog(context, "", getString(R.string.verify_identity_success_tip), "");
                dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackIdentityEvent(2);
                        dialogUtils.dismissDialog();
                        VerifyIdentityActivity.this.finish();
                        LastingSharedPref.getInstance(context).putCustomValue("auth_result_flag", "1");
                        overlay(IntelligencePhysicalActivity.class);
                        DKHelperUpload.reportEvent(getPageName(), "");
                    }
                });
                dialogUtils.setCancelable(false);
                // The report query is scheduled at once with argument 0, without waiting for the
                // dialog button; the JD page passes 1 instead.
                DKHelperQueryReport.getInstance().scheduleTask(0);
                
                String resCode = obj.getResCode() + "";//返回码
                String resMessage = obj.getResMsg();//描述
                break;
            }
            // 认证失败
            case FAILED: {
                UtilLog.logDebug(activityTag, "authIdentity onFailed");
                // The send message and receiver are read from the response body only for code
                // 4207; for every other failure both stay null when passed on.
                if (event.getCode() == 4207) {
                    IdentityInfo identityInfo = ((IdentityAuthResp) event.type.response).getContent();
                    reLoginMessage = identityInfo.getSendMsg();
                    receiverInfo = identityInfo.getReceiver();
                }
                handleAuthError(event.getCode(), event.getMessage(), reLoginMessage, receiverInfo);
                
                String resCode = event.getCode() + "";//返回码
                String resMessage = event.getMessage();//描述
                break;
            }
            // 请求出错
            case ERROR: {
                UtilLog.logDebug(activityTag, "authIdentity onError : " + event.getCode());
                
                String resCode = event.getCode() + "";//返回码
                String resMessage = event.getMessage();//描述
                // Codes 1026 and 1016 leave the page open with the animation running; any other
                // error code stops the animation and closes the page.
                if (event.getCode() != 1026
                        && event.getCode() != 1016) {
                    progressView.cancelAnimation();
                    VerifyIdentityActivity.this.finish();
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
    private void showIdentityPopWindow(int type) {
        // Any leave dialog still on screen is dismissed first, so the popup never sits behind it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissDialog();
        }
        authPopWindow = new PopWindowAuthIdentity(VerifyIdentityActivity.this, type);
        authPopWindow.show(popParent);
    }

    /**
     * @Description: 根据类型显示消息弹窗
     * @param type 弹窗类型
     * @param error 接口返回的错误消息
     * @param sendMsg 发送信息(4207)
     * @param smsReceiver 接收方(4207)
     */
    private void showIdentityPopWindowWithInfo(int type , String error,String sendMsg,String smsReceiver) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissDialog();
        }
        authPopWindow = new PopWindowAuthIdentity(VerifyIdentityActivity.this, type,error,sendMsg,smsReceiver);
        authPopWindow.show(popParent);
    }
    
    /**
     * @Description: 处理认证过程中发生的错误
     * @param code 错误码
     * @param error 错误内容
     * @param requestToken 发送信息
     * @param receiverInfo 接收方
     */
    private void handleAuthError(int code, String error,String requestToken, String receiverInfo) {

        // For example, code 4204 opens popup type 3 with the server message, and 4207 or 4208 open
        // type 4. For 4208 the send message and receiver are null, since only 4207 fills them in
        // handleAuthResult.
        switch (code) {
            case 4213:
            case 4205:
                showIdentityPopWindow(5);
                break;
            case 4210:
                progressView.cancelAnimation();
                VerifyIdentityActivity.this.finish();
                // The reauthentication flag is set before navigating, so the next screen can see
                // it.
                Util.reAuthFlag = true;
                overlay(IntelligencePhysicalActivity.class);
                break;
            case 4203:
            case 4212:
                this.showIdentityPopWindowWithInfo(2 , error, null, null);
                break;
            case 4204:
                this.showIdentityPopWindowWithInfo(3 , error, null, null);
                break;
            case 4206:
                this.showIdentityPopWindowWithInfo(1 , error, null, null);
                break;
            case 4207:
            case 4208:
                this.showIdentityPopWindowWithInfo(4, error, requestToken, receiverInfo);
                break;
            case 6040:
                progressView.cancelAnimation();
                VerifyIdentityActivity.this.finish();
                // Code 6040 ends like the success button: the result flag is set to "1" and the
                // page navigates on. No tokens are saved on this path.
                LastingSharedPref.getInstance(context).putCustomValue("auth_result_flag", "1");
                overlay(IntelligencePhysicalActivity.class);
                break;
            default:
                progressView.cancelAnimation();
                UtilToast.showToast(context, error, UtilToast.durationLong);
                VerifyIdentityActivity.this.finish();
                break;
        }
        // These three codes show the server message as a toast in addition to their popup.
        // Example: 4213 opens popup type 5 and then toasts the error text.
        if (code == 4212
                || code == 4208
                || code == 4213) {
            UtilToast.showToast(context, error, UtilToast.durationLong);
        }
    }

    /**
     * @Description: 将职业转化为对应编号[1,2,3], 无法匹配时返回空串
     * @param type 职业
     * @return String
     */
    private String mapJobType(String type) {
        // The text is compared with three string resources; a match with job_type_2 gives "2",
        // while null, empty or unmatched text gives "".
        String jobCode = "";
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(getString(R.string.job_type_1))) {
                jobCode = "1";
            } else if (type.equals(getString(R.string.job_type_2))) {
                jobCode = "2";
            } else if (type.equals(getString(R.string.job_type_3))) {
                jobCode = "3";
            }
        }

        return jobCode;
    }
    /**
     * 身份验证页面数据埋点
     * @param index 埋点序号
     */
    private void trackIdentityEvent(int index) {
        // Index 0 is leave, 1 is stay, 2 is the success button and 3 is close or Back; any other
        // index records nothing.
        switch (index) {
            case 0:
                UtilEvent.onEvent(this, "离开身份验证确认弹窗-离开");
                break;
            case 1:
                UtilEvent.onEvent(this, "离开身份验证确认弹窗-不离开");
                break;
            case 2:
                UtilEvent.onEvent(this, "");
                break;
            case 3:
                UtilEvent.onEvent(this, "");
                break;
            default:
                break;
        }
    }
}
