/*
 * Runs a wait screen for mobile authentication. On start it reads an id and password from the
 * launching Intent, starts the progress view and sends an auth request with request code 0. A
 * successful reply supplies a process token, and two minutes later a report query with request
 * code 1 goes out. That query is repeated every 30 seconds while the server answers failure code
 * 4211. Auth failures with known codes open a PopWindowGnhMobileAuth popup of a matching type over
 * the root layout, while other failures and most errors close the page. handleNetEvent routes each
 * reply by its request code, and processToken is the state shared between the auth reply and every
 * later report query.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.IdentityInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.IdentityAuthResp;
import com.elmelor.entity.requestobject.IdentityAuthObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilToast;
import com.elmelor.views.PopWindowGnhMobileAuth;
import com.elmelor.views.util.CircleProgressView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

public class VerifyMobileAuthActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VerifyIdentityActivity";

    // delay before the first report query after authentication
    private static final long POLL_DELAY_MS = 2 * 60 * 1000;

    // delay before querying again while the report is not ready
    private static final long RETRY_DELAY_MS = 30 * 1000;

    private Context context;
    private RelativeLayout rootLayout;
    private CircleProgressView progressView;
    private PopWindowGnhMobileAuth popWindow;
    /**
     * Sent with every auth request; it comes from the "pwd" extra and can be replaced through
     * setServePwd.
     */
    private String servePwd;
    /**
     * Set only by a successful auth reply, so queryProcessToken must not run before
     * handleAuthResult has stored it.
     */
    private String processToken;

    /**
     * Gets -1010 when the Intent lacks an "id" extra; authIdentity treats that value as missing
     * and closes the page.
     */
    private int gnhApplyInfoId;

    @Override
    protected void initViews() {

        rootLayout = (RelativeLayout) findViewById(R.id.aig);

        progressView = (CircleProgressView) findViewById(R.id.aip);

        TextView tv = (TextView) findViewById(R.id.axL);
        tv.setText(R.string.mc);

        tv = (TextView) findViewById(R.id.axu);
        tv.setText(R.string.lG);
    }

    @Override
    protected void initData() {
        String title;
        context = this;
        setLeftStutesBtn(true, true);
        setRightStutesBtn(false, false, 0, "");

        title = getString(R.string.mf);
        setTitle(title);

        Intent intent = getIntent();
        if (intent != null) {
            gnhApplyInfoId = intent.getIntExtra("id", -1010);
            servePwd = intent.getStringExtra("pwd");
        }

        // The animation keeps running until a handler cancels it on a terminal failure or error.
        progressView.startAnimation(100.0F);

        // The first request sends no SMS code or search password, because authIdentity sets those
        // fields only for non-empty arguments.
        authIdentity(null, null);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.oN;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.mf);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Util.resumeFlag is static shared state; clearing it before finish() means only one
        // resumed screen acts on the value 1.
        if (Util.resumeFlag == 1) {
            Util.resumeFlag = 0;
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // This button and the back key both show the same leave dialog and log the same event.
            case R.id.IS:
                showLeaveDialog();
                DKHelperUpload.reportEvent("身份验证等待页面", "");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the key never closes the activity directly; while the popup
        // is showing, the key does nothing here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popWindow == null || !popWindow.isShowing()) {
                showLeaveDialog();
                DKHelperUpload.reportEvent("身份验证等待页面", "");
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The left button closes the dialog, any popup and the page, and the right button only closes
     * the dialog. setDismissOnBack(false) forces the user to pick one of them.
     */
    public void showLeaveDialog() {
        dialog = new DialogUtils();
        dialog.showPromptDialog(
                context,
                getString(R.string.lF),
                getString(R.string.du),
                getString(R.string.dw)
        );
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                // popWindow stays null until the first failure popup is shown.
                if (popWindow != null) {
                    popWindow.dismiss();
                }
                finish();
            }
        });

        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.setDismissOnBack(false);
    }

    /**
     * The left button closes the page, and the right button reopens the popup of the given type.
     */
    public void showRetryDialog(final int type) {
        dialog = new DialogUtils();
        dialog.showPromptDialog(
                context,
                getString(R.string.lF),
                getString(R.string.du),
                getString(R.string.dw)
        );
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                finish();
            }
        });

        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                showPopWindow(type);
            }
        });
        dialog.setDismissOnBack(false);
    }

    public void authIdentity(String smsCode, String searchPwd) {
        // The -1010 sentinel means no id arrived, so the page toasts and closes without sending a
        // request.
        if (gnhApplyInfoId != -1010) {
            IdentityAuthObj identityAuthObj = new IdentityAuthObj();
            identityAuthObj.setGnhApplyInfoId(gnhApplyInfoId);
            identityAuthObj.setServePwd(servePwd);
            if (!TextUtils.isEmpty(smsCode)) {
                identityAuthObj.setSmsCode(smsCode);
            }
            if (!TextUtils.isEmpty(searchPwd)) {
                identityAuthObj.setSearchPwd(searchPwd);
            }
            // Request code 0 routes the reply to handleAuthResult.
            DKHelperService.getInstance().geinihuaMobileAuth(identityAuthObj, new NetEventType<>(getEventClass(), 0, IdentityAuthResp.class, false));
        } else {
            showToast(getString(R.string.cr));
            finish();
        }
    }

    public void queryProcessToken() {
        IdentityAuthObj identityAuthObj = new IdentityAuthObj();
        identityAuthObj.setGnhApplyInfoId(gnhApplyInfoId);
        identityAuthObj.setProcessToken(processToken);
        // Request code 1 routes the reply to handleReportResult, which may schedule this call
        // again.
        DKHelperService.getInstance().geinihuaGetReportByProcessToken(identityAuthObj, new NetEventType<>(getEventClass(), 1, BaseResp.class, false));
    }

    public void setServePwd(String servePwd) {
        this.servePwd = servePwd;
    }

    public String getServePwd() {
        return this.servePwd;
    }

    @Override
    protected void handleNetEvent(NetEvent ne) {
        super.handleNetEvent(ne);
        switch (ne.type.requestCode) {
            case 0:
                handleAuthResult(ne);
                break;
            case 1:
                handleReportResult(ne);
                break;
            default:
                break;
        }
    }

    private void handleAuthResult(NetEvent ne) {
        // Replies, including ones from delayed queries, are dropped once the page is finishing.
        if (isFinishing()) {
            return;
        }
        switch (ne.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "authIdentity onSuccess");
                processToken = ((IdentityAuthResp) ne.type.response).getContent().getProcessToken();
                // A success reply with an empty token cannot be polled, so the page closes.
                if (TextUtils.isEmpty(processToken)) {
                    showToast("auth failed: process_token is empty, please retry later.");
                    finish();
                    return;
                }
                // Only this first query is scheduled here; any further queries come solely from
                // the 4211 branch in handleReportResult.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryProcessToken();
                    }
                }, POLL_DELAY_MS);
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "authIdentity onFailed");
                String sendMsg = null;
                String receiver = null;
                // Only code 4207 reads sendMsg and receiver from the reply; 4208 reaches the same
                // popup type with both set to null.
                if (ne.getCode() == 4207) {
                    IdentityInfo content = ((IdentityAuthResp) ne.type.response).getContent();
                    sendMsg = content.getSendMsg();
                    receiver = content.getReceiver();
                }
                handleAuthError(ne.getCode(), ne.getMessage(), sendMsg, receiver);
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "authIdentity onError : " + ne.getCode());
                // Codes 1026 and 1016 leave the page and its animation running, and any other
                // error ends the page.
                if (ne.getCode() != 1026 &&
                    ne.getCode() != 1016) {
                    progressView.cancelAnimation();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void handleReportResult(NetEvent ne) {
        if (isFinishing()) {
            return;
        }
        switch (ne.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "getReportByProcessToken onSuccess");
                // A local dialog is used, so the dialog field that showPopWindow checks is left
                // untouched.
                DialogUtils dialog = new DialogUtils();
                dialog.showTitleContentDialog(
                        context,
                        "",
                        getString(R.string.md),
                        ""
                );
                // Confirming opens GnhCreditAuthActivity with type 0 and closes this page.
                dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();

                        Bundle data = new Bundle();
                        data.putInt("type", 0);
                        data.putBoolean("", true);
                        overlay(GnhCreditAuthActivity.class, data);
                        finish();
                    }
                });
                dialog.setDismissOnBack(false);
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "getReportByProcessToken onFailed");
                // No retry count is kept. For example, if the report becomes ready about three
                // minutes after auth, queries go out at roughly 2:00, 2:30 and 3:00, plus request
                // time.
                if (ne.getCode() == 4211) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryProcessToken();
                        }
                    }, RETRY_DELAY_MS);
                    break;
                }
                // Any other failure shows the server message and ends the page.
                UtilToast.showToast(context, ne.getMessage(), UtilToast.durationLong);
                progressView.cancelAnimation();
                finish();
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "getReportByProcessToken onError : " + ne.getCode());
                if (ne.getCode() != 1026 &&
                    ne.getCode() != 1016) {
                    progressView.cancelAnimation();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void showPopWindow(int type) {
        // A dialog still showing is closed first so the popup does not appear beneath it.
        if (dialog != null && dialog.isDialogShowing()) {
            dialog.dismissDialog();
        }
        popWindow = new PopWindowGnhMobileAuth(this, type);
        popWindow.show(rootLayout);
    }

    private void showPopWindowWithInfo(int type, String message, String sendMsg, String receiver) {
        if (dialog != null && dialog.isDialogShowing()) {
            dialog.dismissDialog();
        }
        popWindow = new PopWindowGnhMobileAuth(this, type, message, sendMsg, receiver);
        popWindow.show(rootLayout);
    }

    /**
     * Maps auth failure codes to popup types: 4203 and 4212 give type 2, 4204 gives 3, 4206 gives
     * 1, each with the message. 4205 and 4213 give type 5 with no message, and 4207 and 4208 give
     * type 4 with the send details. 4210 and 6040 close the page quietly, and unknown codes toast
     * and close.
     */
    private void handleAuthError(int errCode, String errMsg, String sendMsg, String receiver) {
        switch (errCode) {
            case 4203:
            case 4212:
                showPopWindowWithInfo(2, errMsg, null, null);
                break;
            case 4204:
                showPopWindowWithInfo(3, errMsg, null, null);
                break;
            case 4205:
            case 4213:
                showPopWindow(5);
                break;
            case 4206:
                showPopWindowWithInfo(1, errMsg, null, null);
                break;
            case 4207:
            case 4208:
                showPopWindowWithInfo(4, errMsg, sendMsg, receiver);
                break;
            case 4210:
                progressView.cancelAnimation();
                finish();
                break;
            case 6040:
                progressView.cancelAnimation();
                finish();
                break;
            default:
                progressView.cancelAnimation();
                UtilToast.showToast(context, errMsg, UtilToast.durationLong);
                finish();
                break;
        }
        // A toast follows the switch for these codes. For example, 4212 shows popup type 2 and
        // also toasts errMsg, and 4210 closes the page and then toasts, whereas 6040 closes it
        // with no toast.
        if (errCode == 4210 ||
            errCode == 4212 ||
            errCode == 4208 ||
            errCode == 4213) {
            UtilToast.showToast(context, errMsg, UtilToast.durationLong);
        }
    }
}
