/*
 * Settings screen opened from the "more" entry of the user's page, offering feedback, about,
 * change-password, logout and update-check rows, with each click and the back key reported through
 * trackAction. The update check and logout are network requests tagged with request codes, and
 * handleNetEvent routes each reply by that code to handleVersionResult or handleLogoutResult. A
 * successful logout clears stored credentials, cached auth data and third-party SDK sessions,
 * broadcasts badge states and then finishes the screen. initData attaches listeners to the views
 * found in initViews and sets the context that trackAction and handleLogoutResult use.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.UpdateManager;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.RaidersResp;
import com.elmelor.entity.json.VersionDetailsResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.httputils.UtilJson;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.reveiver.MessageNewReveiver;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.hyphenate.chat.ChatClient;
import com.ppdai.loan.PPDLoanAgent;
import com.galsanex.sdk.GFDAgent;

/**
 * 用户点击更多列表进去设置，帮助和意见反馈等界面
 */
public class MyPageMoreActivity extends BaseActivity implements View.OnClickListener {

    private static final String simpleClassName = MyPageMoreActivity.class.getSimpleName();

    /**
     * Logout uses the literal request code 3 in both requestLogout and handleNetEvent, so these
     * two constants must stay different from 3 and from each other.
     */
    private static final int REQUEST_CODE_RAIDERS = 1;
    private static final int REQUEST_CODE_VERSION = 2;

    private View feedbackRow;
    private View aboutRow;
    private View logoutRow;
    private View changePasswordRow;
    private RelativeLayout checkUpdateRow;

    private ImageView avatarBadge;

    /**
     * Stays null until initData assigns this activity to it; trackAction and the logout cleanup
     * pass it to UtilEvent and LastingSharedPref.
     */
    private Context context;

    private boolean isLoggingOut = false;
    private final Object lock = new Object();

    /**
     * Maps an action code to two reports: a local UtilEvent with a full label and a DKHelperUpload
     * event under category "我的_更多" with a short name. For example, code 7 sends "我的_更多-修改密码"
     * locally and "修改密码" to the server. Codes 0, 1, 4, 6 and 7 come from row clicks and the back
     * key, while 2, 3 and 5 mark the logout dialog being shown, confirmed and cancelled.
     */
    private void trackAction(int action) {
        String name = null;
        switch (action) {
            case 0:
        		UtilEvent.onEvent(context,"我的_更多-意见反馈");
                name = "意见反馈";
                break;
            case 1:
        		UtilEvent.onEvent(context,"我的_更多-关于我们");
                name = "关于我们";
                break;
            case 2:
        		UtilEvent.onEvent(context,"我的_更多-退出账户");
                name = "退出账户";
                break;
            case 3:
        		UtilEvent.onEvent(context,"退出账户-确认");
                name = "退出账户-确认";
                break;
            case 4:
        		UtilEvent.onEvent(context,"我的_更多-返回");
                name = "返回";
                break;
            case 5:
        		UtilEvent.onEvent(context,"退出账户-取消");
                name = "退出账户-取消";
                break;
            case 6:
        		UtilEvent.onEvent(context,"我的_更多-检查版本更新（AD）");
                name = "检查版本更新";
                break;
            case 7:
                UtilEvent.onEvent(context,"我的_更多-修改密码");
                name = "修改密码";
                break;
        }

        // Runs for every code; a code outside 0 to 7 matches no case, so name stays null and no
        // UtilEvent is sent.
        DKHelperUpload.reportEvent("我的_更多", name);
    }


    @Override
    protected void handleNetEvent(NetEvent event) {
        // The codes here match those passed to NetEventType in onClick (REQUEST_CODE_VERSION) and
        // in requestLogout (3); any other code is ignored.
        switch (event.type.requestCode) {
            case REQUEST_CODE_RAIDERS:
                handleRaidersResult(event);
                break;
            case REQUEST_CODE_VERSION:
               handleVersionResult(event);
                break;
            case 3:
                handleLogoutResult(event);
                break;
            default:
                break;
        }
    }

    private void handleRaidersResult(NetEvent event) {
        RaidersResp resp = (RaidersResp) event.type.response;
    }

    /**
     * end() runs first so the progress shown by the update-check click is dismissed whatever the
     * outcome. On SUCCESS a null content shows a toast; otherwise the whole response is stored as
     * JSON before UpdateManager runs its check.
     */
    private void handleVersionResult(NetEvent event) {
        VersionDetailsResp resp = (VersionDetailsResp) event.type.response;

        end();
        switch (event.getResult()) {
            case SUCCESS:
                if (resp.getContent() == null) {
                    showToast(getString(R.string.tz));
                } else {

                    // A serialization failure is only printed, so the update check below still
                    // runs even when the version was not stored.
                    try {
                        UtilsFile.setAppVersion(MyPageMoreActivity.this, UtilJson.toJson(resp));

                    } catch (BusinessException e) {
                        e.printStackTrace();
                    }

                    // Connectivity is checked again because the reply can arrive after the network
                    // has dropped; the same string as the pre-request check is shown in that case.
                    if (!isNetworkAvailable()) {
                        showToast(getString(R.string.yJ));
                        return;
                    }
                    UpdateManager.getInstance().checkUpdate(MyPageMoreActivity.this, MyPageMoreActivity.this, true);
                }

                break;
            case FAILED:
                // Falls back to a fixed string resource when the failed event carries no message.
                showToast(event.getMessage() == null ? getString(R.string.Ej) : event.getMessage());
                break;
        }

    }

    @Override
    protected void initViews() {
        feedbackRow = findViewById(R.id.agx);
        aboutRow = findViewById(R.id.aft);
        logoutRow = findViewById(R.id.awj);
        changePasswordRow = findViewById(R.id.ahH);
        checkUpdateRow = (RelativeLayout) findViewById(R.id.afY);
        avatarBadge = (ImageView) findViewById(R.id.EU);
    }


    @Override
    protected void initData() {
        // Must be set before any click, because trackAction reads context.
        context = this;

        setRightStutesBtn(false, false, 0, "");
        setTitle(getString(R.string.xw));

        feedbackRow.setOnClickListener(this);
        aboutRow.setOnClickListener(this);
        logoutRow.setOnClickListener(this);
        checkUpdateRow.setOnClickListener(this);
        changePasswordRow.setOnClickListener(this);


        // login state monitor.
        updateLogoutRow();
        // The update badge is hidden when UtilApp.isAppVersionMatched returns true and is shown
        // otherwise.
        if (UtilApp.isAppVersionMatched(this)) // 更新提醒
            avatarBadge.setVisibility(View.GONE);
        else
            avatarBadge.setVisibility(View.VISIBLE);
        // Uses the same saved-user-code check as the logout row in updateLogoutRow.
        if (DkHelperAppaction.getInstance().hasSavedUserCode()) // 修改密码
            changePasswordRow.setVisibility(View.VISIBLE);
        else
            changePasswordRow.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aB;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.xn);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first; for R.id.IS this class only records event 4, and any further
        // handling of that id lies in the base class.
        super.onClick(v);
        // The intent is built for every click but is only used by the three cases that start
        // another activity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.IS:
                trackAction(4);
                break;
            case R.id.agx:
                trackAction(0);
                intent.setClass(this, FeedbackActivity.class);
                startActivity(intent);

                break;
            case R.id.aft:
                trackAction(1);
                intent.setClass(this, AboutUs.class);
                startActivity(intent);
                break;

            case R.id.ahH:
                trackAction(7);
                intent.setClass(this, RevisePassWordActivity.class);
                startActivity(intent);
                break;

            case R.id.awj:
                // Opens a confirm dialog instead of logging out at once. Cancel records 5 and
                // closes it; confirm closes it, records 3 and sends the sign-out request. Event 2
                // is recorded when the dialog appears, before either button is pressed.
                dialog = new DialogUtils();
                dialog.showWideTitleDialog(MyPageMoreActivity.this);
                dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         trackAction(5);
                         dialog.dismissDialog();
                    }
                });
                dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        trackAction(3);
                        requestLogout();
                    }
                });
                trackAction(2);

                break;

            case R.id.afY:
                trackAction(6);

                // Offline, no request is sent and no progress is shown, so nothing has to be
                // dismissed later.
                if (!isNetworkAvailable()) {
                    showToast(getString(R.string.yJ));
                    return;
                }
                // The progress started here is ended in handleVersionResult once the reply for
                // REQUEST_CODE_VERSION arrives.
                showProgress(false);
                DKHelperService.getInstance().getAppVersionDetail( null, new NetEventType<>(getEventClass(), REQUEST_CODE_VERSION, VersionDetailsResp.class, true));
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key records the same event 4 as the R.id.IS click, and super.onKeyDown still
        // runs so normal back handling is kept.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            trackAction(4);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * login state monitor
     */
    private void updateLogoutRow() {
        // The row is shown only while a saved user code exists. This runs once from initData, not
        // from onResume.
        if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
            logoutRow.setVisibility(View.VISIBLE);
        } else {
            logoutRow.setVisibility(View.GONE);
        }
    }


    /**
     * Offline, a toast is shown and nothing else changes, so the user stays logged in locally.
     * Online, a sign-out request with code 3 is sent and its result is handled in
     * handleLogoutResult.
     */
    private void requestLogout() {
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().getSignOut(null, new NetEventType<>(getEventClass(), 3, BaseResp.class, false));
        } else {
            showToastRes(R.string.yJ);
        }
    }


    /**
     * On SUCCESS, progress is ended first and then local state is cleared step by step before
     * finish(). On FAILED, the needLoginCode case additionally clears credentials and opens the
     * login page, and the server message is toasted in every failed case.
     */
    private void handleLogoutResult(NetEvent event) {

        switch (event.getResult()) {
            case SUCCESS:
                end();

                // Posts a ChatEvent with "chat_new" and 0 on the shared bus, followed later by
                // "init_recommend", so that subscribers elsewhere can react to the logout.
                EventBusProvider.getBus().post(new ChatEvent("chat_new", 0));

                LastingSharedPref.getInstance(context).setLandCredentials(null, null);

                LastingSharedPref.getInstance(context).clearPersonalTime();
                LastingSharedPref.getInstance(context).clearViewHistoryCount();
                LastingSharedPref.getInstance(context).clearRealNameAuthState();
                // The message badge broadcast reflects the global Util.hasNewMessage flag, while
                // the red-packet broadcast always sends its "no" action.
                if (Util.hasNewMessage) {
                    MessageNewReveiver.sendMessageNewBroadcast(MyPageMoreActivity.this, "com.yixin.dkhepler.messagenew_ok");
                } else {
                    MessageNewReveiver.sendMessageNewBroadcast(MyPageMoreActivity.this, "com.yixin.dkhepler.messagenew_no");
                }
                MessageNewReveiver.sendMessageNewBroadcast(MyPageMoreActivity.this, "com.yixin.dkhepler.redpacket_no");

                showToastRes(R.string.CU);

                EventBusProvider.getBus().post("init_recommend");

                // The chat client logout passes an empty callback, so its success or failure does
                // not affect the rest of the cleanup.
                ChatClient.getInstance().logout(true, new com.hyphenate.helpdesk.callback.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int code, String error) {

                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });

                //注销当前用户
                PPDLoanAgent.getInstance().logout(this);
                GFDAgent.getInstance().logout();

                // The user code is cleared after the SDK logouts, and cached auth and card-form
                // data in the "save" preferences are cleared after it.
                LastingSharedPref.getInstance(this).setUserCode(null);
                ComplexPreferences complexPrefs = ComplexPreferences.getInstance(this, "save", MODE_PRIVATE);
                complexPrefs.clearMyAuthInfo();
                complexPrefs.clearXyAuthInfo();
                complexPrefs.clearXyBindCreditCardFormCache();
                complexPrefs.clearXyBindDebitCardFormCache();
                LastingSharedPref.getInstance(getApplicationContext()).setQuestionStatus(0);

                // finish() comes last so that every clearing step above runs before the screen
                // closes.
                finish();

                break;
            case FAILED:
                // toast error.
                int code = event.getCode();
                String message = event.getMessage();
                // A needLoginCode reply still clears the local credentials, then opens the login
                // page with its source page and click labels and a custom transition.
                if (code == Util.needLoginCode) {
                    LastingSharedPref.getInstance(context).setLandCredentials(null, null);

                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 0);

                    bundle.putString("SourcePage", "更多页");
                    bundle.putString("SourceClick", "退出账户");

                    overlay(LandAndRegisterActivitiy.class, bundle);
                    overridePendingTransition(R.anim.I, R.anim.J);
                }
                showToast(message);

                // Unlike the SUCCESS branch, end() runs here only after the toast and any
                // navigation.
                end();
                break;
            default:
                break;
        }
    }
}
