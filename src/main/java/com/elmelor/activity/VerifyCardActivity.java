/*
 * Drives a waiting screen for a card authorisation request. It submits the request on start, then
 * reacts to the server's result codes. Submissions and follow-up polls both use request code 0, so
 * every response goes through handleAuthResult. Depending on the code, that method either finishes
 * with a success dialog, polls again after a delay, opens a PopWindowAuthCard in one of three
 * states, or closes the screen. The stored report check id is required for every request. Back
 * navigation is routed through a confirm-to-leave dialog.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CardAuth;
import com.elmelor.entity.json.CardAuthResp;
import com.elmelor.entity.requestobject.CardAuthObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilToast;
import com.elmelor.views.PopWindowAuthCard;
import com.elmelor.views.util.CircleProgressView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

public class VerifyCardActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "VerifyCardActivity";
    private PopWindowAuthCard authPopup;
    private Context context;
    /**
     * Filled from the content of a failed response, or set to an empty string when that content is
     * null.
     */
    private String resultMessage;
    private String status;
    private String userName;
    private String password;
    private RelativeLayout contentLayout;
    private CircleProgressView progressView;

    @Override
    protected void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.aig);
        progressView = (CircleProgressView) findViewById(R.id.aip);
    }

    @Override
    protected void initData() {
        context = this;
        setLeftStutesBtn(true, true);
        setRightStutesBtn(false, false, 0, "");
        this.setTitle(this.getString(R.string.bP));
        Intent intent = getIntent();
        if (intent != null) {
            // These extras are passed straight into the first submission. Any that are missing or
            // empty are left out of the request.
            status = intent.getStringExtra("status");
            userName = intent.getStringExtra("userName");
            password = intent.getStringExtra("password");
        }
        // The progress animation runs until a result ends the screen. Delayed polls leave it
        // running.
        progressView.startAnimation(100.0F);
        submitCardAuth(status, userName, password, null, null);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.oM;
    }

    @Override
    protected String getPageName() {
        return this.getString(R.string.bP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A shared flag set to 1 elsewhere makes this screen close on return. It is reset first so
        // it acts only once.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            finish();
        }
    }

    @Override
    public void onClick(View clickView) {
        super.onClick(clickView);
        switch (clickView.getId()) {
            case R.id.IS:
                logEvent(0);
                showLeaveDialog();
                DKHelperUpload.reportEvent(getPageName(), "信用卡解读等待页面-返回");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. When the auth popup is showing, back does nothing
        // at all, so the popup must be closed through its own controls.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (authPopup == null || !authPopup.isShowing()) {
                logEvent(0);
                showLeaveDialog();
                DKHelperUpload.reportEvent(getPageName(), "信用卡解读等待页面-返回");
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Confirm-to-leave dialog. The left button dismisses any open popup and finishes the screen,
     * while the right button only closes the dialog and stays on the page.
     */
    public void showLeaveDialog() {
        dialog = new DialogUtils();
        dialog.showMessageDialogNoTitle(context, this.getString(R.string.bN), this.getString(R.string.du), this.getString(R.string.dw));
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                if (authPopup != null) {
                    authPopup.dismiss();
                }
                finish();
                DKHelperUpload.reportEvent(getPageName(), "离开信用卡解读确认弹窗-离开");
            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                DKHelperUpload.reportEvent(getPageName(), "离开信用卡解读确认弹窗-不离开");
            }
        });
        dialog.setCancelable(false);
    }

    /**
     * Same dialog text as showLeaveDialog. Here, staying reopens the auth popup in the given
     * authState instead of simply closing the dialog.
     */
    public void showAuthDialog(final int authState) {
        dialog = new DialogUtils();
        dialog.showMessageDialogNoTitle(context, this.getString(R.string.bN), this.getString(R.string.du), this.getString(R.string.dw));
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent(1);
                dialog.dismissDialog();
                finish();
                DKHelperUpload.reportEvent(getPageName(), "离开信用卡解读确认弹窗-离开");
            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent(2);
                dialog.dismissDialog();
                showPopWindow(authState);
                DKHelperUpload.reportEvent(getPageName(), "离开信用卡解读确认弹窗-不离开");
            }
        });
        dialog.setCancelable(false);
    }

    public void submitCardAuth(String status, String mail_name, String password, String pic_code, String mail_code) {
        // Without a stored report check id, nothing is sent and the screen stays on its progress
        // animation. queryAuthResult handles the same case by toasting and finishing instead.
        String reportId = LastingSharedPref.getInstance(context)
                .getReportCheckId();
        if (!TextUtils.isEmpty(reportId)) {
            CardAuthObj obj = new CardAuthObj();
            obj.setReportCheckId(reportId);
            // Only non-empty values are set, so a value that is not given is left out of the
            // request instead of being sent blank.
            if (!TextUtils.isEmpty(status)) {
                obj.setHasCard(status);
            }
            if (!TextUtils.isEmpty(mail_name)) {
                obj.setMailName(mail_name);
            }
            if (!TextUtils.isEmpty(password)) {
                obj.setPassword(password);
            }
            if (!TextUtils.isEmpty(pic_code)) {
                obj.setValidCode(pic_code);
            }
            if (!TextUtils.isEmpty(mail_code)) {
                obj.setIvdPassword(mail_code);
            }
            DKHelperService.getInstance().authCard(obj,
                    new NetEventType<CardAuthResp>(getEventClass(),
                            0, CardAuthResp.class,
                            false));
        }
    }

    public void queryAuthResult() {
        String reportId = LastingSharedPref.getInstance(context)
                .getReportCheckId();
        if (!TextUtils.isEmpty(reportId)) {
            CardAuthObj obj = new CardAuthObj();
            obj.setReportCheckId(reportId);
            // The poll sends only the report check id under request code 0, so its answer returns
            // to handleAuthResult and can schedule another poll.
            DKHelperService.getInstance().authCard(obj,
                    new NetEventType<CardAuthResp>(getEventClass(),
                            0, CardAuthResp.class,
                            false));
        } else {
            showToast(getString(R.string.cr));
            finish();
        }
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    /**
     * @param event
     * @see com.elmelor.activity.BaseActivity#handleNetEvent(com.elmelor.http.NetEvent)
     */
    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case 0:
                handleAuthResult(event);
                break;
            default:
                break;
        }
    }

    /**
     * @Title: handleAuthResult
     */
    private void handleAuthResult(NetEvent event) {
        // Delayed polls are not cancelled when the screen finishes, so a response may arrive after
        // the user has left. It is dropped here so that no dialog or popup opens on a closing
        // activity.
        if (isFinishing()) {
            return;
        }
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "authCard onSuccess");
                final CardAuthResp authCard = (CardAuthResp) event.type.response;
                final DialogUtils successDialog = new DialogUtils();
                successDialog.showSingleButtonDialog(context, "", this.getString(R.string.bL), "");
                // Confirming success marks the main screen for refresh and opens
                // IntelligencePhysicalActivity in place of this screen.
                successDialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logEvent(3);
                        successDialog.dismissDialog();
                        finish();
                        LastingSharedPref.getInstance(context)
                                .setNeedRefreshMain("1");
                        overlay(
                                IntelligencePhysicalActivity.class);
                        DKHelperUpload.reportEvent(getPageName(), "信用卡解读成功弹窗-确定");
                    }
                });
                successDialog.setCancelable(false);
                String successCode = authCard.getResCode() + "";
                String successMsg = authCard.getResMsg();
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "authCard onFailed");
                String code = "";
                String msg = "";
                final CardAuthResp response = (CardAuthResp) event.type.response;
                if (response != null) {
                    CardAuth content = response.getContent();
                    resultMessage = content == null ? "" : content.getData();
                }
                // Codes 6008 and 6021 poll again after 2 and 10 seconds, and 6009 and 6022 poll at
                // once. Each poll response comes back here, so this can repeat until another code
                // arrives.
                if (event.getCode() == 6008) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryAuthResult();
                        }
                    }, 2000);
                } else if (event.getCode() == 6009) {
                    queryAuthResult();
                } else if (event.getCode() == 6021) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryAuthResult();
                        }
                    }, 10000);
                } else if (event.getCode() == 6022) {
                    queryAuthResult();
                } else if (event.getCode() == 6030) {
                    logEvent(3);
                    progressView.cancelAnimation();
                    showToast(event.getMessage());
                    finish();
                    LastingSharedPref.getInstance(context)
                            .setNeedRefreshMain("1");
                    overlay(
                            IntelligencePhysicalActivity.class);
                    DKHelperUpload.reportEvent(getPageName(), "信用卡解读成功弹窗-确定");
                } else {
                    handleAuthError(event.getCode(), event.getMessage());
                }
                code = event.getCode() + "";
                msg = event.getMessage();
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "authCard onError : " + event.getCode());
                String errCode = "" + event.getCode();
                String errMsg = event.getMessage();
                // For codes 1026 and 1016 nothing happens, so the screen keeps waiting with its
                // animation running. Any other error stops the animation and closes the screen.
                if (event.getCode() == 1026) {
                } else if (event.getCode() == 1016) {
                } else {
                    progressView.cancelAnimation();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示弹窗
     */
    private void showPopWindow(int authState) {
        // An open dialog is dismissed first so the popup is not stacked under it. The popup is
        // anchored to contentLayout.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissDialog();
        }
        authPopup = new PopWindowAuthCard(this, authState);
        authPopup.show(contentLayout);
    }

    private void handleAuthError(int code, String msg) {
        // Maps a failure code to a popup state. For example, 6011 and 6012 open state 2, 6013 and
        // 6014 open state 1, and 6010 and 6015 to 6020 open state 0, except 6018, which is not
        // listed. Code 6040 leaves the screen like a success, and any unlisted code shows the
        // message and closes the screen.
        switch (code) {
            case 6010:
                showPopWindow(0);
                break;
            case 6012:
            case 6011:
                showPopWindow(2);
                break;
            case 6013:
            case 6014:
                showPopWindow(1);
                break;
            case 6015:
            case 6016:
            case 6017:
            case 6019:
            case 6020:
                showPopWindow(0);
                break;
            case 6040:
                progressView.cancelAnimation();
                finish();
                LastingSharedPref.getInstance(context)
                        .setNeedRefreshMain("1");
                overlay(
                        IntelligencePhysicalActivity.class);
                break;
            default:
                progressView.cancelAnimation();
                UtilToast.showToast(context, msg, UtilToast.durationLong);
                finish();
                break;
        }
        // Some popup codes also show the server message as a toast. For example, 6014 opens popup
        // state 1 and shows a toast, while 6013 opens the same popup with no toast.
        if (code == 6010 || code == 6020 || code == 6015 || code == 6016
                || code == 6014 || code == 6012) {
            UtilToast.showToast(context, msg, UtilToast.durationLong);
        }
    }

    private void logEvent(int method) {
        // Each index maps to an analytics label that matches the string passed to
        // DKHelperUpload.reportEvent at the same call site. An unknown index logs nothing.
        switch (method) {
            case 0:
                UtilEvent.onEvent(this, "信用卡解读等待页面-返回");
                break;
            case 1:
                UtilEvent.onEvent(this, "离开信用卡解读确认弹窗-离开");
                break;
            case 2:
                UtilEvent.onEvent(this, "离开信用卡解读确认弹窗-不离开");
                break;
            case 3:
                UtilEvent.onEvent(this, "信用卡解读成功弹窗-确定");
                break;
            default:
                break;
        }
    }
}
