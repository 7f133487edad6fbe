/*
 * Shows an invite-friends campaign page. On start it fetches the campaign's top-three data and
 * caches it in fields that public getters expose. It then puts either a logged-in or a logged-out
 * fragment into the content area, depending on whether a user code is saved. A logged-in user
 * whose status is 0 also gets an unopened red packet overlay; tapping it starts a frame animation
 * and, 600 ms later, requests the packet amount. Responses come back through handleNetEvent,
 * routed by request code 0 (page data) or 1 (red packet). onResume reloads after a login started
 * from the share button, or when the shared refresh flag is 1.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.ActivityTop3Content;
import com.elmelor.entity.ActivityTopThreeZ;
import com.elmelor.entity.json.ActivityTop3Resp;
import com.elmelor.entity.json.OpenRedPacketResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.FragmentInviteLogin;
import com.elmelor.ui.fragment.FragmentInviteUnLogin;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilLog;
import com.elmelor.views.PopGetUserShare;
import com.dkhelperpro.R;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public class InviteFriendActivity extends BaseActivity implements View.OnClickListener,
        PopGetUserShare.CallBack {
    private static final String TAG = "InviteFriendActivity";

    /**
     * The saved user code is appended to this prefix to build the share link; with no saved code,
     * the bare prefix is shared.
     */
    private static final String INVITE_URL_PREFIX = "http://app.example/user/inviteRedict/";
    /**
     * True from the start of a page-data request until handleActivityTop3 runs for its response;
     * while it is set, loadActivityData sends nothing.
     */
    private boolean requesting = false;
    private final Object requestLock = new Object();

    /**
     * Stays -1 when the launching intent has no "position" extra.
     */
    private int initialPosition = -1;

    /**
     * Set when the share button sends a logged-out user to the login screen; onResume clears it
     * once and reloads only if a user code was saved meanwhile.
     */
    private boolean pendingLogin = false;

    private RelativeLayout shareContainer;

    private RelativeLayout errorLayout;
    private RelativeLayout failedLayout;
    private RelativeLayout contentLayout;
    private Button retryButton;

    private ImageView redPacketIcon;
    private ImageView openButton;
    private ImageView openedImage;
    private TextView amountText;
    private TextView tipText;
    private Button shareButton;
    private Button earnButton;

    private FragmentInviteUnLogin unLoginFragment;
    private FragmentInviteLogin loginFragment;

    /**
     * Refreshed on every successful page-data response, whether or not the user is logged in.
     */
    private List<ActivityTop3Content> top3List;
    private String month;

    /**
     * These six fields are only updated when a user code is saved; otherwise they keep values from
     * an earlier response, or Java defaults (0 or null). A status of 0 means the red packet is
     * still unopened.
     */
    private int monthOrder;
    private int monthDefeat;
    private String totalBonus;
    private int totalInvite;
    private String monthBonus;
    private int status;

    /**
     * Null until the first open click, which is why the reset paths check it before calling
     * stop().
     */
    private AnimationDrawable openAnimation;

    private RelativeLayout redPacketLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setExsitFragment(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ax;
    }

    @Override
    protected void initViews() {
        shareContainer = (RelativeLayout) findViewById(R.id.agJ);

        errorLayout = (RelativeLayout) findViewById(R.id.ak);
        failedLayout = (RelativeLayout) findViewById(R.id.al);
        contentLayout = (RelativeLayout) findViewById(R.id.agH);

        // The retry button is looked up inside the error layout rather than the whole window.
        retryButton = (Button) errorLayout.findViewById(R.id.er);

        shareButton = (Button) findViewById(R.id.eA);

        redPacketLayout = (RelativeLayout) findViewById(R.id.ahA);
        // All the red packet widgets are children of the overlay layout, so they are found through
        // it.
        redPacketIcon = (ImageView) redPacketLayout.findViewById(R.id.HB);
        openButton = (ImageView) redPacketLayout.findViewById(R.id.Ha);
        openedImage = (ImageView) redPacketLayout.findViewById(R.id.Hb);
        amountText = (TextView) redPacketLayout.findViewById(R.id.ayg);
        tipText = (TextView) redPacketLayout.findViewById(R.id.ayz);
        earnButton = (Button) redPacketLayout.findViewById(R.id.en);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.tm));

        setRightStutesBtn(false, false, 0, "");

        retryButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        earnButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // On Android, setting even a null click listener marks the view clickable, so taps on the
        // overlay are consumed instead of reaching the page behind it.
        redPacketLayout.setOnClickListener(null);

        Intent intent = getIntent();
        if (intent != null) {
            initialPosition = intent.getIntExtra("position", -1);
        }

        // When offline, no request is sent; state 1 shows the error layout, and its retry button
        // starts the load later.
        if (isNetworkAvailable()) {
            loadActivityData();
        } else {
            showState(1);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before checking login, so a cancelled login does not trigger a
        // reload on later resumes.
        if (pendingLogin) {
            pendingLogin = false;
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                loadActivityData();
            }
        }
        // Util.refreshFlag is a shared static; the first screen that resumes and sees 1 resets it
        // to 0 and reloads, so other screens will not react to the same request.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            loadActivityData();
        }
    }

    @Override
    public void onShareStart() {
        // Shows progress when sharing starts; onShareDone ends it with end().
        showProgress(false);
    }

    @Override
    protected String getPageName() {
        return getString(R.string.tm);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.IS:
                finish();
                break;
            case R.id.eA:
                trackClickEvent(0);

                // Logged in: opens the share popup anchored to shareContainer. Logged out: marks
                // pendingLogin and opens the login screen with source extras, so onResume can
                // reload after it.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    String userCode = LastingSharedPref.getInstance(this).getUserCode();
                    String url = INVITE_URL_PREFIX + (userCode != null ? userCode : "");
                    PopGetUserShare sharePopup = new PopGetUserShare(this, "",
                            getString(R.string.lu), getString(R.string.lu),
                            url, "人拉人活动首页");
                    sharePopup.setCallBack(this);
                    sharePopup.showPopup(shareContainer);
                } else {
                    pendingLogin = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 1);
                    bundle.putString("SourcePage", "人拉人活动首页");
                    bundle.putString("SourceClick", "去邀请赚钱");
                    overlay(LandAndRegisterActivitiy.class, bundle);
                    overridePendingTransition(R.anim.I, R.anim.J);
                }
                // This report runs in both branches, before the break.
                DKHelperUpload.reportEvent("人拉人活动首页",
                        "去邀请赚钱");
                break;
            // Retry clears both error layouts and hides the content, which reappears only when
            // handleActivityTop3 succeeds.
            case R.id.er:
                showState(0);
                contentLayout.setVisibility(View.GONE);
                loadActivityData();
                break;
            // The cast assumes openedImage's background is an AnimationDrawable, or a
            // ClassCastException is thrown. The network call itself is delayed in
            // requestOpenRedPacket so the animation can play.
            case R.id.Ha:
                trackClickEvent(1);

                openButton.setVisibility(View.GONE);
                openedImage.setVisibility(View.VISIBLE);
                openAnimation = (AnimationDrawable) openedImage.getBackground();
                openAnimation.start();
                requestOpenRedPacket();
                DKHelperUpload.reportEvent("人拉人活动首页", "拆红包");
                break;
            // Earn closes the overlay and fetches the page data again.
            case R.id.en:
                trackClickEvent(2);

                redPacketLayout.setVisibility(View.GONE);
                loadActivityData();
                DKHelperUpload.reportEvent("人拉人活动首页",
                        "去赚钱");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the logged-in fragment's logo and QR code bitmaps and nulls the fields, so
        // nothing draws from a recycled bitmap afterwards.
        if (loginFragment != null) {
            if (loginFragment.logoBitmap != null) {
                loginFragment.logoBitmap.recycle();
                loginFragment.logoBitmap = null;
            }
            if (loginFragment.qrCodeBitmap != null) {
                loginFragment.qrCodeBitmap.recycle();
                loginFragment.qrCodeBitmap = null;
            }
        }
        loginFragment = null;
        unLoginFragment = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the overlay is visible, back is swallowed; the user has to leave through the earn
        // button or a reload that hides it.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (redPacketLayout.getVisibility() == View.VISIBLE)) {
            // swallow the back key while the red packet is showing
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMeng share SDK, so share flows started from the popup get their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onShareDone() {
        end();
    }

    /**
     * State 0 only hides the two error layouts and leaves content visibility to the caller. States
     * 1 (network error) and 2 (request failed) hide any fragments and the content, then show their
     * own layout. Other values do nothing.
     */
    private void showState(int state) {
        switch (state) {
            case 0:// Normal
                failedLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                break;
            case 1:// Network error
                if (unLoginFragment != null) {
                    getSupportFragmentManager().beginTransaction()
                            .hide(unLoginFragment).commit();
                }
                if (loginFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(loginFragment)
                            .commit();
                }
                failedLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                break;
            case 2:// Request failed
                if (unLoginFragment != null) {
                    getSupportFragmentManager().beginTransaction()
                            .hide(unLoginFragment).commit();
                }
                if (loginFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(loginFragment)
                            .commit();
                }
                failedLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Load the data
     */
    public void loadActivityData() {
        // Example: a second tap on retry while a load is in flight finds requesting true and sends
        // nothing.
        if (!requesting) {
            synchronized (requestLock) {
                requesting = true;
            }

            showProgress(true);
            DKHelperService instance = DKHelperService.getInstance();
            // Request code 0 makes handleNetEvent send the response to handleActivityTop3.
            NetEventType<ActivityTop3Resp> type = new NetEventType<>(
                    getEventClass(), 0, ActivityTop3Resp.class, false, true);
            instance.getActivityTop3(null, type);
        }
    }

    private void requestOpenRedPacket() {
        // The Handler is created in onClick, so it posts to the main thread; the 600 ms delay lets
        // the opening animation play before the request goes out.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                DKHelperService instance = DKHelperService.getInstance();
                NetEventType<OpenRedPacketResp> type = new NetEventType<>(
                        getEventClass(), 1, OpenRedPacketResp.class, false);
                instance.openRedPacket(null, type);

            }
        }, 600);
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);

        // The request code set in each NetEventType picks the handler: 0 for page data, 1 for the
        // red packet.
        switch (event.type.requestCode) {
            case 0:
                handleActivityTop3(event);
                break;

            case 1:
                handleOpenRedPacket(event);
                break;

            default:
                break;
        }
    }

    private void handleActivityTop3(NetEvent event) {
        // Cleared before looking at the result, so a failure or error still lets the next load
        // start.
        synchronized (requestLock) {
            requesting = false;
        }
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "getActivityTop3 onSuccess");
                ActivityTop3Resp resp = (ActivityTop3Resp) event.type.response;

                ActivityTopThreeZ content = resp.getContent();

                month = content.getMonth();
                top3List = content.getTop3();

                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    monthOrder = content.getMonthOrder();
                    monthDefeat = content.getMonthDefeat();
                    totalBonus = content.getTotalBonus();
                    totalInvite = content.getTotalInvite();
                    monthBonus = content.getMonthBonus();
                    status = content.getStatus();

                    // Status 0 resets the overlay to its unopened look: open button visible,
                    // animation stopped, amount, tip and earn hidden. Any other status hides the
                    // overlay.
                    if (status == 0) {
                        // show the unopened red packet
                        redPacketLayout.setVisibility(View.VISIBLE);

                        if (openButton != null) {
                            openButton.setVisibility(View.VISIBLE);
                        }
                        if (openedImage != null) {
                            openedImage.setVisibility(View.GONE);
                        }
                        if (openAnimation != null) {
                            openAnimation.stop();
                        }
                        redPacketIcon.setVisibility(View.VISIBLE);
                        amountText.setVisibility(View.GONE);
                        tipText.setVisibility(View.GONE);
                        earnButton.setVisibility(View.GONE);
                    } else {
                        redPacketLayout.setVisibility(View.GONE);
                    }

                    // Switching to logged in hides the logged-out fragment and drops the
                    // reference, so a later logout creates a new one.
                    if (unLoginFragment != null) {
                        getSupportFragmentManager().beginTransaction()
                                .hide(unLoginFragment).commit();
                        unLoginFragment = null;
                    }

                    // The first time, the fragment is added to the R.id.FH container; on later
                    // loads the existing instance gets updateViews() instead.
                    if (loginFragment == null) {
                        loginFragment = FragmentInviteLogin.newInstance();
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.FH, loginFragment).commit();
                    } else {
                        loginFragment.updateViews();
                    }

                    getSupportFragmentManager().beginTransaction()
                            .show(loginFragment).commit();
                } else {
                    if (loginFragment != null) {
                        getSupportFragmentManager().beginTransaction()
                                .hide(loginFragment).commit();
                        loginFragment = null;
                    }
                    if (unLoginFragment == null) {
                        unLoginFragment = FragmentInviteUnLogin.newInstance();
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.FH, unLoginFragment).commit();

                    }

                    getSupportFragmentManager().beginTransaction()
                            .show(unLoginFragment).commit();
                    redPacketLayout.setVisibility(View.GONE);
                }
                // Hides the error layouts and reveals the content only after the right fragment is
                // in place.
                showState(0);
                contentLayout.setVisibility(View.VISIBLE);
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "getActivityTop3 onFailed");
                showState(2);
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "getActivityTop3 onError : " + event.getCode());
                showState(1);
                break;
        }
        // Called for every result of this request, matching the showProgress(true) in
        // loadActivityData.
        end();
    }

    private void handleOpenRedPacket(NetEvent event) {
        // Success swaps the packet icon and buttons for the amount, tip and earn button. FAILED
        // shows the server message, and both FAILED and ERROR restore the open button so the user
        // can try again.
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "openRedPacket onSuccess");
                OpenRedPacketResp resp = (OpenRedPacketResp) event.type.response;

                String amount = resp.getContent().getAmount();

                redPacketIcon.setVisibility(View.GONE);
                openButton.setVisibility(View.GONE);
                openedImage.setVisibility(View.GONE);
                amountText.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.VISIBLE);
                earnButton.setVisibility(View.VISIBLE);

                amountText.setText(amount);

                openAnimation.stop();
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "openRedPacket onFailed");
                showToast(event.getMessage());
                resetOpenButton();
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "openRedPacket onError : " + event.getCode());
                resetOpenButton();
                break;
        }
    }

    /**
     * Undoes the open click: stops any running animation, hides the animated image and shows the
     * open button again.
     */
    private void resetOpenButton() {
        if (openAnimation != null) {
            openAnimation.stop();
        }
        openedImage.setVisibility(View.GONE);
        openButton.setVisibility(View.VISIBLE);
    }

    /**
     * Reports whether the red packet overlay is on screen.
     */
    public boolean isRedPacketShowing() {
        return redPacketLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * These getters return the values cached by the last successful page-data response.
     */
    public List<ActivityTop3Content> getTop3List() {
        return top3List;
    }

    public String getMonth() {
        return month;
    }

    public int getMonthOrder() {
        return monthOrder;
    }

    public int getMonthDefeat() {
        return monthDefeat;
    }

    public String getTotalBonus() {
        return totalBonus;
    }

    public int getTotalInvite() {
        return totalInvite;
    }

    public String getMonthBonus() {
        return monthBonus;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Maps action codes 0 (share), 1 (open packet) and 2 (earn) to analytics event names; other
     * codes do nothing.
     */
    private void trackClickEvent(int action) {
        switch (action) {
            case 0:
                // 人拉人活动首页
                UtilEvent.onEvent(this, "人拉人活动首页-去邀请赚钱");
                break;

            case 1:
                // 人拉人拆红包页
                UtilEvent.onEvent(this, "人拉人拆红包页-拆红包");
                break;

            case 2:
                // 人拉人拆红包页
                UtilEvent.onEvent(this, "人拉人拆红包页-去赚钱");
                break;

            default:
                break;
        }
    }

}
