/*
 * Hosts the app's main tabbed screen and coordinates its startup work. Four fragments sit in a
 * non-swipeable pager, with a custom bottom tab bar built from parallel title and icon arrays.
 * initData sends the startup network requests, and each reply comes back through handleNetEvent,
 * which dispatches on the request-type constant to a handler that writes the "save"
 * ComplexPreferences store or updates the badge and hint views. Static flags (unread messages,
 * missing auth, current tab, resumed, pending campaign) are shared with other classes and with
 * background download threads. onResume reads these flags to refresh the badge, show a downloaded
 * full-screen campaign, reset to the home tab, or open a campaign that was waiting on login.
 */
package com.elmelor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPluginPlatformInterface;

import com.elmelor.adapter.MainPagerAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.AppInit;
import com.elmelor.core.AppManager;
import com.elmelor.core.UpdateManager;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.AllDocumentsInfo;
import com.elmelor.entity.CampaignInfo;
import com.elmelor.entity.Codes;
import com.elmelor.entity.DocumentInfo;
import com.elmelor.entity.MessageListInfo;
import com.elmelor.entity.SharedContentInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.json.CampaignResp;
import com.elmelor.entity.json.CodesResp;
import com.elmelor.entity.json.GetDocumentsResp;
import com.elmelor.entity.json.GetUserBasicInfoResp;
import com.elmelor.entity.json.ProductSelectResp;
import com.elmelor.entity.requestobject.CodesObj;
import com.elmelor.entity.requestobject.MessageTypeObj;
import com.elmelor.event.DKRealNameAuthStateChangedEvent;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.reveiver.MessageNewReveiver;
import com.elmelor.service.HasRedPacketService;
import com.elmelor.ui.fragment.FragmentCreditCard;
import com.elmelor.ui.fragment.FragmentFindLoan;
import com.elmelor.ui.fragment.FragmentMainNew;
import com.elmelor.ui.fragment.FragmentMine;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.UserProfileParser;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilImage;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilPhone;
import com.elmelor.utils.UtilText;
import com.elmelor.utils.UtilTime;
import com.elmelor.views.NoScrollViewPager;
import com.dkhelperpro.R;
import com.google.gson.Gson;
import com.obbevel.userclear.engine.UserClear;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Main screen activity; it also acts as the click listener for the campaign banner card, and
 * onClick routes that card's id.
 */
public class MainActivityNew extends BaseActivity implements View.OnClickListener{

    /**
     * Request-type tags carried in each NetEventType and read back in handleNetEvent; every value
     * must stay distinct or replies would go to the wrong handler.
     */
    public static final int DOCUMENTS_REQUEST_TYPE = 0;
    private static final int USER_INFO_REQUEST_TYPE = 1;
    public static final int CODES_REQUEST_TYPE = 30;
    public static final int FORM_CODES_REQUEST_TYPE = 31;
    public static final int CAMPAIGN_REQUEST_TYPE = 40;
    public static final int MESSAGE_LIST_REQUEST_TYPE = 50;

    private String TAG = "MainActivityNew";

    private NoScrollViewPager viewPager;//内容滑动
    private TabLayout tabLayout;//底部栏
    private String[] tabTitles;//标题
    private Integer[] tabIcons;//背景图

    private MainPagerAdapter pagerAdapter;//pager适配器
    /**
     * Static so other classes can reach the pages; the list order fixes the tab indexes used
     * throughout (0 home, 1 loan, 2 credit card, 3 mine), and onDestroy empties it.
     */
    public static List<Fragment> fragments;// content集合

    /**
     * Written by the page listener and by onNewIntent, which can store -1 when the intent carries
     * no "which" extra; only the value 0 lets onResume and the download threads show a campaign.
     */
    public static int currentTabIndex = 0;//当前页
    /**
     * The four flags below are OR-ed together to decide whether messageBadge is visible, in both
     * onResume and the "MianMessage" ChatEvent branch.
     */
    public static boolean unreadActMessage = false;
    public static boolean unreadOtherMessage = false;
    public static boolean isNameAuthMissing = false;
    public static boolean isIdAuthMissing = false;
    /**
     * One-shot request from other code: onResume clears it and jumps back to page 0.
     */
    public static boolean needResetToHome = false;//重置到首页
    /**
     * Read by background download threads and by the banner's delayed hide, so a campaign is only
     * shown or animated while this screen is in the foreground.
     */
    private static boolean resumed = false;//界面是否处于前台
    /**
     * Set when a campaign needs login and the user has no saved user code; onResume consumes it
     * after the login screen returns.
     */
    private static boolean pendingCampaignOpen = false;//挂起活动
    /**
     * True only during the 2-second window after the first back press; a timer thread resets it.
     */
    private static Boolean exitBackPressed = false;//退出app
    /**
     * Static campaign shared by the click handler, openCampaign and showCampaignActivity; it is
     * replaced by each campaign reply, by showCampaignBanner and by setCampaignInfo.
     */
    private static CampaignInfo campaignInfo = null;

    private TextView messageBadge;
    private TextView creditCardHint;
    private CardView campaignCard;
    private TextView campaignTitle;
    private TextView campaignDesc;
    private ImageView campaignImage;
    private JPluginPlatformInterface jPushInterface;
    /**
     * The full-screen campaign image is saved under this name in the "DKHepler/" folder, while the
     * top banner image uses the separate name "adt".
     */
    public static final String AD_FILE_NAME = "ad";//广告文件名
    private Dialog guideDialog;

    @Override
    protected void initViews() {
        viewPager = (NoScrollViewPager) findViewWithType(R.id.Rq);
        tabLayout = (TabLayout) findViewWithType(R.id.Rm);
        messageBadge = (TextView) findViewWithType(R.id.RQ);
        creditCardHint = (TextView) findViewWithType(R.id.Qx);
        campaignCard = (CardView) findViewWithType(R.id.ra);
        // The banner's title, description and image are looked up inside this container rather
        // than the whole layout.
        RelativeLayout titleAndDescContainer = (RelativeLayout) findViewWithType(R.id.agZ);
        campaignTitle = (TextView) titleAndDescContainer.findViewById(R.id.RS);
        campaignDesc = (TextView) titleAndDescContainer.findViewById(R.id.RP);
        campaignImage = (ImageView) titleAndDescContainer.findViewById(R.id.Ed);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        setHide(true);
        // Created here because onRestart, onStop and onActivityResult all forward to this object.
        jPushInterface = new JPluginPlatformInterface(getApplicationContext());
        // Both arrays are indexed by tab position, so their order must match the fragment order
        // below.
        tabTitles = new String[]{"首页", "贷款", "信用卡", "我的"};//设置底部栏的标题
        tabIcons = new Integer[]{ R.drawable.Cv, R.drawable.Cr,
                R.drawable.Cu, R.drawable.Cw};//设置底部栏的背景图
        //添加4页
        fragments = new ArrayList<>();
        // The add order sets each page's index; page 3 is checked in the page listener, and
        // indexes 1 to 3 are targets of the ChatEvent actions.
        fragments.add(FragmentMainNew.newInstance());
        fragments.add(FragmentFindLoan.newInstance());
        fragments.add(FragmentCreditCard.newInstance());
        fragments.add(FragmentMine.newInstance());

        // A limit of 3 keeps all four pages alive (the current page plus three others), so
        // switching tabs never rebuilds a fragment.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(pagerAdapter);

        // The tabs have to exist before the loop below replaces each one's view with the custom
        // icon-and-title layout.
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        //设置底部导航条
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Each tab gets the same custom layout; the icon is set as a background, and the title
            // comes from the same index in tabTitles.
            TabLayout.Tab tab = tabLayout.getTabAt(i).setCustomView(R.layout.oE);
            ImageView iv = (ImageView) tab.getCustomView().findViewById(R.id.apQ);
            TextView titleTv = (TextView) tab.getCustomView().findViewById(R.id.apR);
            iv.setBackgroundResource(tabIcons[i]);
            titleTv.setText(tabTitles[i]);
        }
        campaignCard.setOnClickListener(this);

        // These set the auth flags before any onResume or ChatEvent recomputes the badge from
        // them.
        checkNameAuthRedDot();
        checkIdAuthRedDot();
        DKHelperUpload.reportInit();
        // The four requests run asynchronously; their replies arrive later through handleNetEvent.
        requestCampaign();
        requestMessageList();
        requestDocuments();
        requestCodes();
        startService(HasRedPacketService.getStartIntent(this));
        // The asset loaders write the same preference keys as the codes and documents replies, and
        // each runs only while its one-time flag is still set.
        loadCodesFromAsset();
        loadDocumentsFromAsset();
        checkUpdateIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Util.resumeFlag is reset each time this screen returns to the front (onNewIntent also
        // resets it).
        Util.resumeFlag = 0;
        UserClear.onResume(this);
        resumed = true;
        // When UtilApp.isAppVersionMatched is false the badge is forced visible, whatever the
        // flags say.
        if(UtilApp.isAppVersionMatched(this)){
            if (unreadActMessage || unreadOtherMessage
                    || isNameAuthMissing || isIdAuthMissing) {
                messageBadge.setVisibility(View.VISIBLE);
            } else {
                messageBadge.setVisibility(View.INVISIBLE);
            }
        }else {
            messageBadge.setVisibility(View.VISIBLE);
        }
        // A downloaded full-screen campaign is offered only while the home tab is selected.
        if (currentTabIndex == 0) {
            showCampaign();
        }
        if (needResetToHome) {
            needResetToHome = false;
            viewPager.setCurrentItem(0);
        }
        // The flag is cleared even when the user is still not logged in, so backing out of login
        // does not reopen the campaign later.
        if (pendingCampaignOpen) {
            pendingCampaignOpen = false;
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                openCampaign();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing this stops background threads and the banner hide timer from showing or
        // animating the campaign while the screen is hidden.
        UserClear.onPause(this);
        resumed = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Push plugin lifecycle forwarding: start again on restart, stop on stop.
        jPushInterface.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        jPushInterface.onStop(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jK;
    }

    @Override
    protected String getPageName() {
        // Returns null, so this screen reports no page name to the base class.
        return null;
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch then handles only the campaign card.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ra:
                if (campaignInfo != null) {
                    String isClick = campaignInfo.getIsClick();
                    String type = campaignInfo.getType();
                    // The card reacts only when isClick is "1" and a type is present; otherwise
                    // the tap does nothing, and the card stays visible.
                    if (isClick != null && isClick.equals("1") && type != null) {
                        if (campaignInfo.getIsNeedLogin() != null
                                && campaignInfo.getIsNeedLogin().equals("1")) {
                            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                                openCampaign();
                            } else {
                                // Remembers the click so that onResume can open the campaign once
                                // the login screen returns with a saved user code.
                                pendingCampaignOpen = true;
                                Bundle bundle = new Bundle();
                                bundle.putInt("image", 1);
                                overlay(LandAndRegisterActivitiy.class, bundle);
                                overridePendingTransition(R.anim.I,R.anim.J);
                            }
                        } else {
                            openCampaign();
                        }
                        // The card is hidden, and the click is reported as title|id, in both the
                        // direct and the login-deferred cases.
                        campaignCard.setVisibility(View.GONE);
                        DKHelperUpload.reportEventWithExtra("首页顶部消息栏|点击",campaignInfo.getTitle()+"|"+campaignInfo.getId(),"4.5.0");
                    }
                }
                break;
        }
    }

    /**
     * viewpager切换监听
     * first show dialog
     * switch tag
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Records the selected page. Page 3 refreshes the user's basic info only for a logged-in
        // user whose stored real-name state is not "1", so it stops asking once
        // handleUserBasicInfo saves "1". It also offers the one-time guide. This listener is a
        // field initializer, so it already exists when initData registers it.
        @Override
        public void onPageSelected(int page) {
            currentTabIndex = page;
            if (page == 3) {
                String realNameState = LastingSharedPref.getInstance(MainActivityNew.this).getRealNameAuthState();
                if (DkHelperAppaction.getInstance().hasSavedUserCode()
                        && (TextUtils.isEmpty(realNameState) || !realNameState.equals("1"))) {
                    requestUserBasicInfo();
                }
                showGuideDialog();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the push plugin after the base class has handled them.
        jPushInterface.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The list is static, so clearing it drops this activity's fragments instead of keeping
        // them after the activity is destroyed.
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed to exitApp; other keys go to the default
        // handling.
        boolean key = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            key = true;
        } else {
            key = super.onKeyDown(keyCode, event);
        }
        return key;
    }

    //退出UI标识，2 秒间隔退出
    private void exitApp() {
        // Double-press exit. A first press shows a toast and opens a 2000 ms window; a second
        // press inside it clears the stored latitude and longitude and finishes all activities.
        // Example: presses at 0 s and 1.5 s exit; presses at 0 s and 2.5 s give two toasts,
        // because the timer reset the flag at 2 s.
        if (!exitBackPressed) {
            exitBackPressed = true;
            showToastRes(R.string.Kc);
            final Timer exitTimer = new Timer();
            exitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // This runs on the Timer's own thread, which is cancelled right after so it
                    // does not linger.
                    exitBackPressed = false;
                    exitTimer.cancel();
                }
            }, 2000);
        } else {
            LastingSharedPref.getInstance(this).setLantitude("");
            LastingSharedPref.getInstance(this).setLontitude("");

            AppManager.getAppManager().finishAllActivities();
        }
    }

    /**
     * 展示引导
     */
    private void showGuideDialog() {
        // The first-launch flag is cleared before the dialog shows, so the guide appears at most
        // once per install, whenever page 3 is first selected.
        if (LastingSharedPref.getInstance(this).isFirstApp()) {
            LastingSharedPref.getInstance(this).setFirstApp(false);
            if (guideDialog == null) {
                // The dialog is built once and reused; because it is not cancelable, it closes
                // only through a tap on its image, which also reports the event.
                guideDialog = new Dialog(this, R.style.cF);
                final View view = LayoutInflater.from(this).inflate(R.layout.fq, null);
                ImageView iv = (ImageView) view.findViewById(R.id.yg);
                guideDialog.setContentView(view);
                guideDialog.setCancelable(false);
                Window window = guideDialog.getWindow();
                if (window != null) {
                    // Pins the dialog to the top of the screen at full width with no decor
                    // padding.
                    window.setGravity(Gravity.TOP);
                    window.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                }
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DKHelperUpload.reportEvent("我的页面提示页","我知道了");
                        guideDialog.dismiss();
                    }
                });
            }
            guideDialog.show();
        }
    }

    /**
     * 根据位置返回列表标题
     *
     * @param position
     * @return
     */
    private String getTabTitle(int position) {
        // Maps positions 0 to 3 to the same titles as tabTitles; any other position yields an
        // empty string.
        String str = "";
        switch (position) {
            case 0:
                str = "首页";
                break;
            case 1:
                str = "贷款";
                break;
            case 2:
                str = "信用卡";
                break;
            case 3:
                str = "我的";
                break;
            default:
                break;
        }
        return str;
    }

    private void showCampaign() {
        // showAct acts as a gate: requestCampaign and this method set it to "0", and only a
        // successful download sets it to "1". Setting "0" before launching means each download is
        // shown at most once; for example, a download sets "1", the next home-tab onResume sets
        // "0" and opens CampaignActivity, and a later resume returns here.
        String showAct = LastingSharedPref.getInstance(this).getShowAct();
        if ("0".equals(showAct)) {
            UtilLog.logDebug(TAG, "showCampaign - showAct = 0, return");
            return;
        }
        LastingSharedPref.getInstance(this).setShowAct("0");

        String imageFilePath = UtilPhone.getStoragePath(this) + "DKHepler/" + AD_FILE_NAME;
        File imageFile = new File(imageFilePath);
        // The gate alone is not enough; the downloaded image file must also be present under the
        // "DKHepler/" folder.
        if (!imageFile.exists()) {
            UtilLog.logDebug(TAG, "showCampaign - image not exists, return");
            return;
        }

        showCampaignActivity();
    }

    private void checkUpdateIfNeeded() {
        // Runs the update check only when AppInit already reports a newer version.
        AppInit appInit = AppInit.getInstance();
        if (appInit.hasNewVersion()) {
            checkUpdate();
        }
    }

    private void loadCodesFromAsset() {
        LastingSharedPref lastingSharedPref = LastingSharedPref.getInstance(this);
        // One-time seeding: the flag is cleared first, so the bundled code dictionary is parsed at
        // most once even if saving fails.
        if (lastingSharedPref.isUserProfileCodesNeedUpdateV450()) {
            lastingSharedPref.setUserProfileCodesNeedUpdateV450(false);

            String assetFileName = "user_pull.txt";
            String fileContent = UtilText.readAssetText(this, String.format(Locale.getDefault(), assetFileName));
            // Every newline and space is removed, including any inside JSON string values, before
            // Gson parses the text.
            fileContent = fileContent.replace("\n", "").replace(" ", "");

            Gson gson = new Gson();
            Codes codes = gson.fromJson(fileContent, Codes.class);
            saveCodes(codes);
        }
    }

    /**
     * Stores the profile code dictionary under "dict_table_for_user_profile" in the "save"
     * preferences and commits; both the asset loader and handleCodes use it.
     */
    private void saveCodes(Codes codes) {
        ComplexPreferences complexPreferences
                = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
        complexPreferences.put("dict_table_for_user_profile", codes);
        complexPreferences.commit();
    }

    private void loadDocumentsFromAsset() {
        LastingSharedPref lastingSharedPref = LastingSharedPref.getInstance(this);
        // Same one-time pattern as the codes loader; a later documents reply overwrites this copy
        // through saveDocuments.
        if (lastingSharedPref.isDocNeedUpdateV450()) {
            lastingSharedPref.setDocNeedUpdateV450(false);

            String assetFileName = "documents_in_app.txt";
            String fileContent = UtilText.readAssetText(this, String.format(Locale.getDefault(), assetFileName));
            fileContent = fileContent.replace("\n", "").replace(" ", "");

            Gson gson = new Gson();
            AllDocumentsInfo allDocumentsInfo = gson.fromJson(fileContent, AllDocumentsInfo.class);
            saveDocuments(allDocumentsInfo);
        }
    }

    private void saveDocuments(AllDocumentsInfo allDocumentsInfo) {
        ComplexPreferences complexPreferences
                = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
        // Key shared by the bundled asset and the server reply; whichever saves last wins.
        complexPreferences.put("documents_in_app", allDocumentsInfo);
        complexPreferences.commit();
    }

    private void checkUpdate() {
        UpdateManager.getInstance().checkUpdate(this, this, false);
    }

    /**
     * The flag and the badge depend only on whether the stored activity-click value is empty. This
     * method only turns the badge on; hiding it is left to onResume and the ChatEvent handler.
     */
    private void checkNameAuthRedDot() {
        if (TextUtils.isEmpty(LastingSharedPref.getInstance(this).getActivityClick())) {
            messageBadge.setVisibility(View.VISIBLE);
            isNameAuthMissing = true;
        } else {
            isNameAuthMissing = false;
        }
    }

    private void checkIdAuthRedDot() {
        // Same rule as above, using the stored repay-click value for the second flag.
        if (TextUtils.isEmpty(LastingSharedPref.getInstance(this).getRepayClick())) {
            messageBadge.setVisibility(View.VISIBLE);
            isIdAuthMissing = true;
        } else {
            isIdAuthMissing = false;
        }
    }

    /**
     * Tab-switch actions map to pages 1, 2 and 3, including the ones openCampaign posts.
     * "MianMessage" codes 0 to 3 clear or set the two unread flags; any other code changes no flag
     * but still recomputes the badge.
     */
    public void onEventMainThread(ChatEvent event) {
        if (event != null && event.getAction().equals("toFragmentFindLoan")) {
            viewPager.setCurrentItem(1);
        } else if (event != null && event.getAction().equals("toFragmentCreditCard")) {
            viewPager.setCurrentItem(2);
        } else if (event != null && event.getAction().equals("toFragmentMine")) {
            viewPager.setCurrentItem(3);
        }else if(event!= null && event.getAction().equals("MianMessage")){
            switch (event.getCode()){
                case 0:
                    unreadActMessage = false;
                    break;
                case 1:
                    unreadActMessage = true;
                    break;
                case 2:
                    unreadOtherMessage = false;
                    break;
                case 3:
                    unreadOtherMessage = true;
                    break;
            }
            // Same badge rule as onResume: a version mismatch forces the badge on.
            if(UtilApp.isAppVersionMatched(this)){
                if (unreadActMessage
                        || unreadOtherMessage
                        || isNameAuthMissing
                        || isIdAuthMissing) {
                    messageBadge.setVisibility(View.VISIBLE);
                }else {
                    messageBadge.setVisibility(View.INVISIBLE);
                }
            }else{
                messageBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent data) {
        Util.resumeFlag = 0;
        if(data!=null && data.getExtras()!=null){
            // A missing "which" extra stores -1, so the pager stays put and campaigns stay blocked
            // until a page is selected.
            currentTabIndex = data.getExtras().getInt("which", -1);

            if(currentTabIndex!=-1){
                viewPager.setCurrentItem(currentTabIndex);
            }
        }
    }

    private void requestUserBasicInfo() {
        // Only this request checks connectivity first; it silently does nothing when offline.
        if(isNetworkAvailable()){
            DKHelperService.getInstance().showMyInfo(null, new NetEventType<>(getEventClass(),
                    USER_INFO_REQUEST_TYPE, GetUserBasicInfoResp.class, false));
        }
    }

    private void requestDocuments() {
        DKHelperService.getInstance().getDocuments(null, new NetEventType<>(getEventClass(),
                DOCUMENTS_REQUEST_TYPE, GetDocumentsResp.class, false, true));
    }

    private void requestCodes() {
        CodesObj codesPost = new CodesObj();
        // Two dictionary requests go out together; they differ in request type and response class,
        // so handleNetEvent sends them to separate handlers.
        codesPost.setCodeTypeIds("10,26,41,42,43,44,45,46,54,64,65,66,67,68");
        DKHelperService.getInstance().getCodesList(codesPost, new NetEventType<>(
                getEventClass(), CODES_REQUEST_TYPE, CodesResp.class, false, true));
        // The loan forms' choice lists (job, product tags, card state, loan use, yes/no, income
        // form, work years), as one AllPullTemp.
        CodesObj formCodesPost = new CodesObj();
        formCodesPost.setCodeTypeIds("5,10,26,11,12,13,14");
        DKHelperService.getInstance().getCodesList(formCodesPost, new NetEventType<>(
                getEventClass(), FORM_CODES_REQUEST_TYPE, ProductSelectResp.class, false));
    }

    private void requestCampaign() {
        // Closes the show gate before asking the server, so an image left from an earlier run is
        // not shown unless this reply's download succeeds.
        LastingSharedPref.getInstance(this).setShowAct("0");
        DKHelperService.getInstance().adTopShow(null, new NetEventType<>(getEventClass(),
                CAMPAIGN_REQUEST_TYPE, CampaignResp.class, false, true));
    }

    private void requestMessageList(){
        // The three last-seen times from preferences are sent so the server can mark which
        // messages of each kind are new.
        String lastSystemTime = LastingSharedPref.getInstance(this).getSysTime();
        String lastActivityTime = LastingSharedPref.getInstance(this).getActTime();
        String lastPersonalTime = LastingSharedPref.getInstance(this).getPersonalTime();
        MessageTypeObj messageTypeObj = new MessageTypeObj();
        messageTypeObj.setActTime(lastActivityTime);
        messageTypeObj.setPrivTime(lastPersonalTime);
        messageTypeObj.setSysTime(lastSystemTime);
        DKHelperService.getInstance().messageType(messageTypeObj , new NetEventType<>(
                        getEventClass() , MESSAGE_LIST_REQUEST_TYPE, MessageListInfo.class, false, true));
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The base class handles the event first; unknown request codes are ignored.
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case DOCUMENTS_REQUEST_TYPE:
                handleDocuments(event);
                break;
            case CODES_REQUEST_TYPE:
                handleCodes(event);
                break;
            case FORM_CODES_REQUEST_TYPE:
                handleFormCodes(event);
                break;
            case CAMPAIGN_REQUEST_TYPE:
                handleCampaign(event);
                break;
            case USER_INFO_REQUEST_TYPE:
                handleUserBasicInfo(event);
                break;
            case MESSAGE_LIST_REQUEST_TYPE:
                handleMessageList(event);
                break;
            default:
                break;
        }
    }

    private void handleFormCodes(NetEvent event) {
        ProductSelectResp formCodesResp = (ProductSelectResp) event.type.response;
        // Checks the response object and its resCode directly rather than event.getResult().
        if (formCodesResp != null && formCodesResp.getResCode() == 0 && formCodesResp.getContent() != null) {
            ComplexPreferences complexPreferences
                    = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
            // Each form reads its own lists from the same dictionary, under its own key.
            for (String key : new String[]{"yiXinPuHuiSelect", "allSelect", "productRecommend"}) {
                complexPreferences.put(key, formCodesResp.getContent());
            }
            complexPreferences.commit();
        }
    }

    private void handleUserBasicInfo(NetEvent event) {
        // end() runs for every result before the switch, so it happens on failures too.
        end();
        switch (event.getResult()) {
            case SUCCESS:

                GetUserBasicInfoResp resp = (GetUserBasicInfoResp) event.type.response;
                UserProfile profile = resp.getContent().getUserProfile();
                UserProfileParser.getInstance().saveUserProfile(this, profile);

                String isUserNameAvailable = profile.getNameAuth();
                String isUserIDAvailable = profile.getIdNoAuth();
                // Only when both name and ID auth are "1" is the state saved and the change event
                // posted; that saved "1" stops the page-3 refresh.
                if (isUserNameAvailable != null && isUserNameAvailable.equals("1")
                        && isUserIDAvailable != null && isUserIDAvailable.equals("1")) {
                    LastingSharedPref.getInstance(this).setRealNameAuthState("1");
                    EventBusProvider.getBus().post(new DKRealNameAuthStateChangedEvent());
                }
                break;
            default:

                break;
        }
    }

    private void handleDocuments(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                GetDocumentsResp documentsResp = (GetDocumentsResp) event.type.response;
                AllDocumentsInfo allDocumentsInfo = documentsResp.getContent();
                DocumentInfo creditCardIcon = allDocumentsInfo.getCreditCardIcon();
                // The credit-card tab hint shows only when the server sends a non-empty name;
                // otherwise it is hidden but still takes up its space.
                if (null != creditCardIcon && !TextUtils.isEmpty(creditCardIcon.getName())) {
                    creditCardHint.setVisibility(View.VISIBLE);
                    creditCardHint.setText(creditCardIcon.getName());
                } else {
                    creditCardHint.setVisibility(View.INVISIBLE);
                }
                // Overwrites the documents seeded from assets.
                saveDocuments(allDocumentsInfo);
                break;
            default:

                break;
        }
    }

    private void handleCodes(NetEvent event) {
        CodesResp codesResp  = (CodesResp) event.type.response;
        // Accepts the reply only for resCode 0 with content; otherwise the stored dictionaries
        // keep their previous values.
        if(codesResp!=null && codesResp.getResCode()==0 && codesResp.getContent()!=null){
            // The GNH form reads its education and marriage lists under gnh_product_codes; saveCodes commits both.
            ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE).put("gnh_product_codes", codesResp.getContent());
            saveCodes(codesResp.getContent());
        }
    }

    /**
     * 有3种类型的消息推送：系统消息;   活动消息;   个人消息
     */
    private void updateMessageReceiver(List<MessageListInfo.ContentEntity> content){
        // msgType 1 counts as action, 2 as info and 3 as system; other types are skipped.
        // Util.hasNewMessage ignores system messages, but the broadcast does not. Example: a
        // single new type-3 item gives hasNewMessage false and still sends "messagenew_ok".
        boolean hasNewSys = false;
        boolean hasNewAction = false;
        boolean hasNewInfo = false;
        for(int i=0, len=content.size(); i<len; i++){
            MessageListInfo.ContentEntity item = content.get(i);
            if( 1 == item.getMsgType() ){
                if("1".equals(item.getIsNew())){
                    hasNewAction = true;
                }
            }else if( 2 == item.getMsgType()){
                if("1".equals(item.getIsNew())){
                    hasNewInfo = true;
                }
            }else if( 3 == item.getMsgType()){
                if("1".equals(item.getIsNew())){
                    hasNewSys = true;
                }
            }
        }
        Util.hasNewMessage = hasNewAction || hasNewInfo;
        if(hasNewSys || hasNewAction || hasNewInfo ){
            // 有新消息，需要更新红点
            MessageNewReveiver.sendMessageNewBroadcast(this, "com.yixin.dkhepler.messagenew_ok");
        }else{
            // 所有包含的message没有新消息了，可以去掉红点
            MessageNewReveiver.sendMessageNewBroadcast(this, "com.yixin.dkhepler.messagenew_no");
        }
    }

    private void handleMessageList( NetEvent event ) {
        switch (event.getResult()) {
            case SUCCESS:

                // Flags new items of any msgType. updateMessageReceiver then sends its own
                // broadcast, so each reply produces two. They differ only when every new item has
                // a type outside 1 to 3: "messagenew_no" is sent first, then "messagenew_ok".
                boolean hasNew = false;
                MessageListInfo resp = (MessageListInfo) event.type.response;
                List<MessageListInfo.ContentEntity> content =  resp.getContent();
                for(int i=0, len=content.size(); i<len; i++){
                    MessageListInfo.ContentEntity item = content.get(i);
                    if( "1".equals(item.getIsNew())){
                        // 有新消息，需要更新红点
                        hasNew = true;
                        break;
                    }
                }
                updateMessageReceiver(content);    // 通知广播
                if(hasNew){
                    MessageNewReveiver.sendMessageNewBroadcast(this, "com.yixin.dkhepler.messagenew_ok");
                }else{
                    // 所有包含的message没有新消息了，可以去掉红点
                    MessageNewReveiver.sendMessageNewBroadcast(this, "com.yixin.dkhepler.messagenew_no");
                }
                break;
            default:

                break;
        }
    }

    private void handleCampaign(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                CampaignResp resp = (CampaignResp) event.type.response;
                // The static campaign is replaced before any check, so a later card click or
                // openCampaign uses this reply even when nothing is shown.
                campaignInfo = resp.getContent();
                if ("0".equals(campaignInfo.getIsShow())) {
                    UtilLog.logDebug(TAG, "isShow = 0, return");
                    break;
                }

                if (TextUtils.isEmpty(campaignInfo.getActivityType())) {
                    UtilLog.logDebug(TAG, "activityType is null, return");
                    break;
                }

                // Type "2" goes to the top banner path; every other non-empty type needs an id and
                // an image URL for the full-screen path.
                if (campaignInfo.getActivityType().equals("2")) {
                    showCampaignBanner(campaignInfo);
                } else {
                    if (TextUtils.isEmpty(campaignInfo.getId())) {
                        UtilLog.logDebug(TAG, "id is null, return");
                        break;
                    }
                    if (TextUtils.isEmpty(campaignInfo.getImgUrl())) {
                        UtilLog.logDebug(TAG, "imgurl is null, return");
                        break;
                    }

                    LastingSharedPref lastingSharedPref = LastingSharedPref.getInstance(this);
                    // A campaign with the same id as the last one is skipped when the clock reads
                    // earlier than the saved time or UtilTime.formatDate gives the same string for
                    // both times. Example: last shown on day D at 09:00, checked again on D at
                    // 20:00, skips; on D+1 it downloads again.
                    if (lastingSharedPref.getLastAdId().equals(campaignInfo.getId())) {
                        long lastTime = lastingSharedPref.getLastReqAct();
                        long nowTime = System.currentTimeMillis();
                        if (nowTime <= lastTime) {
                            UtilLog.logDebug(TAG, "nowTime <= lastTime, return");
                            break;
                        }
                        if (UtilTime.formatDate(lastTime).equals(UtilTime.formatDate(nowTime))) {
                            UtilLog.logDebug(TAG, "is same day, return");
                            break;
                        }
                    }
                    //从网上下载资源
                    String path = UtilPhone.getStoragePath(this);
                    // mkdir creates only the last folder, so the storage path must already exist;
                    // its result is not checked.
                    final File dir = new File(path + "DKHepler/");
                    if (!dir.exists()) {
                        dir.mkdir();
                    }

                    // The download blocks, so it runs off the main thread. On success the gate is
                    // set to "1" and, if the screen is in front on the home tab, showCampaign runs
                    // at once; otherwise the next home-tab onResume shows it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (UtilImage.downloadImage(campaignInfo.getImgUrl(),
                                        dir, AD_FILE_NAME) != null) {
                                    LastingSharedPref.getInstance(MainActivityNew.this).setShowAct("1");
                                    if (resumed && (currentTabIndex == 0)) {
                                        showCampaign();
                                    }
                                } else {
                                    UtilLog.logDebug(TAG, "imageUri is null, return");
                                }
                            } catch (MalformedURLException e) {
                                UtilLog.logDebug(TAG, "MalformedURLException: " + e);
                            } catch (IOException e) {
                                UtilLog.logDebug(TAG, "IOException: " + e);
                            }
                        }
                    }).start();
                }
                break;
            default:
                break;
        }
    }

    private void showCampaignActivity() {
        if (campaignInfo != null) {
            Intent intent = new Intent();
            intent.setClass(this, CampaignActivity.class);
            // The whole campaign is passed along with its individual fields as separate string
            // extras.
            intent.putExtra("campaign_info", campaignInfo);

            intent.putExtra("id", campaignInfo.getId());
            intent.putExtra("url", campaignInfo.getUrl());

            intent.putExtra("isClick", campaignInfo.getIsClick());
            intent.putExtra("h5Title", campaignInfo.getTitle());

            intent.putExtra("type", campaignInfo.getType());
            intent.putExtra("multiId", campaignInfo.getMultiId());
            intent.putExtra("isNeedLogin", campaignInfo.getIsNeedLogin());


            // Share extras are added only when isShared is "1" and shared content exists;
            // otherwise the receiving screen gets none of those keys.
            if (campaignInfo.getIsShared() != null && campaignInfo.getIsShared().equals("1")
                    && campaignInfo.getSharedContent() != null) {

                SharedContentInfo sharedContent = campaignInfo.getSharedContent();
                intent.putExtra("isShared", campaignInfo.getIsShared());
                intent.putExtra("title", sharedContent.getTitle());
                intent.putExtra("logoUrl", sharedContent.getLogoUrl());
                intent.putExtra("desc", sharedContent.getDesc());
                intent.putExtra("redirectUrl", sharedContent.getRedirectUrl());
            }

            startActivity(intent);
            overridePendingTransition(R.anim.q, R.anim.r);
        }
    }

    /**
     * Lets other screens arm the deferred open that onResume consumes.
     */
    public static void setPendingCampaignOpen(boolean value) {
        pendingCampaignOpen = value;
    }

    /**
     * Lets other screens supply the campaign that a later click, onResume or openCampaign acts on.
     */
    public static void setCampaignInfo(CampaignInfo info) {
        campaignInfo = info;
    }

    public void showCampaignBanner(CampaignInfo campaignInfo) {
        // Assigns the static field through the instance. The banner shows at most once per
        // calendar day: the day check uses lastShowTopAd, and that is saved only after a
        // successful download.
        this.campaignInfo = campaignInfo;

        long lastTime = LastingSharedPref.getInstance(this).getLastShowTopAd();
        final long nowTime = System.currentTimeMillis();
        if (nowTime <= lastTime) {
            return;
        }
        if (UtilTime.formatDate(lastTime).equals(UtilTime.formatDate(nowTime))) {
            return;
        }


        // Title and description are filled before the download, but the card stays hidden until
        // delayHandler shows it.
        campaignTitle.setText(campaignInfo.getTitle());
        campaignDesc.setText(campaignInfo.getDesc());
        String path = UtilPhone.getStoragePath(this);
        final File dir = new File(path + "DKHepler/");
        if (!dir.exists()) {
            dir.mkdir();
        }

        // Failed downloads are swallowed and leave lastShowTopAd unchanged, so the next banner
        // reply tries again the same day.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (UtilImage.downloadImage(MainActivityNew.this.campaignInfo.getImgUrl(),
                            dir, "adt") != null) {
                        LastingSharedPref.getInstance(MainActivityNew.this).setLastShowTopAd(nowTime);
                        // Hands off to the main thread, where the card is animated.
                        delayHandler.sendEmptyMessage(0);//下载完毕 显示动画
                    }
                } catch (MalformedURLException e) {
                    // Do nothing
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }).start();
    }

    /**
     * 展示标题广告，从本地展示，完后删除本地文件
     */
    private void showCampaignImage() {
        // Reads the banner image and deletes it in finally, even when it was not found, so each
        // download is shown at most once.
        String imageFilePath = UtilPhone.getStoragePath(this) + "DKHepler/adt";
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(imageFilePath);
            Bitmap bitmap = BitmapFactory.decodeStream(fs);
            campaignImage.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }finally {
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            //这里删掉文件
            File file = new File(imageFilePath);
            if (file.exists()) file.delete();
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler delayHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // 展示bitmap之后清理本地文件
                            showCampaignImage();

                            AnimationSet animationSet = new AnimationSet(true);
                            TranslateAnimation translateAnimation
                                    = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                                    0, Animation.RELATIVE_TO_SELF, 0,
                                    Animation.RELATIVE_TO_SELF, -1,
                                    Animation.RELATIVE_TO_SELF, 0);

                            animationSet.addAnimation(translateAnimation);
                            animationSet.setFillAfter(false);
                            animationSet.setDuration(300);
                            campaignCard.startAnimation(animationSet);
                            campaignCard.setVisibility(View.VISIBLE);
                            DKHelperUpload.reportEventWithExtra("首页顶部消息栏|弹出",campaignInfo.getTitle()+"|"+campaignInfo.getId(),"4.5.0");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (campaignCard.getVisibility() == View.VISIBLE) {
                                        if (resumed && (currentTabIndex == 0)) {
                                            AnimationSet animationSet = new AnimationSet(true);
                                            TranslateAnimation translateAnimation
                                                    = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                                                    0, Animation.RELATIVE_TO_SELF, 0,
                                                    Animation.RELATIVE_TO_SELF, 0,
                                                    Animation.RELATIVE_TO_SELF, -1);

                                            animationSet.addAnimation(translateAnimation);
                                            animationSet.setFillAfter(false);
                                            animationSet.setDuration(300);
                                            campaignCard.startAnimation(animationSet);
                                        }
                                        campaignCard.setVisibility(View.GONE);
                                    }
                                }
                            }, 5000);
                        }
                    }, 1200);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Dispatch by type. "1" opens a web page. "2" opens an activity class named by multiId inside
     * com.elmelor.activity, and unknown names are ignored. "3" opens a loan detail with
     * multiId as an integer, and non-numeric values are ignored. "4" switches tab through a
     * ChatEvent. Any other type does nothing.
     */
    private void openCampaign() {
        if (campaignInfo != null) {
            String type = campaignInfo.getType();
            if (type != null) {
                if (type.equals("1")) {
                    Bundle bundle = new Bundle();
                    // "banner_is" is 0 here, and the share fields use "share_" key names, unlike
                    // the extras that showCampaignActivity sends.
                    bundle.putString("url", campaignInfo.getUrl());
                    bundle.putInt("banner_is", 0);

                    bundle.putString("isShared", campaignInfo.getIsShared());
                    bundle.putString("title", campaignInfo.getTitle());

                    if (campaignInfo.getIsShared() != null  && "1".equals(campaignInfo.getIsShared())
                            && campaignInfo.getSharedContent() != null) {

                        SharedContentInfo sharedContent = campaignInfo.getSharedContent();
                        bundle.putString("share_title", sharedContent.getTitle());
                        bundle.putString("share_logoUrl", sharedContent.getLogoUrl());
                        bundle.putString("share_redirectUrl", sharedContent.getRedirectUrl());
                        bundle.putString("share_desc", sharedContent.getDesc());
                    }
                    overlay(WebBrowser.class, bundle);
                } else if (type.equals("2") && !TextUtils.isEmpty(campaignInfo.getMultiId())) {
                    try {
                        // multiId is appended to the package name as given, with no other check
                        // before the activity is opened.
                        Class c = Class.forName("com.elmelor.activity." + campaignInfo.getMultiId());
                        overlay(c);
                    } catch (ClassNotFoundException e) {
                    }
                } else if (type.equals("3")
                        && !TextUtils.isEmpty(campaignInfo.getMultiId())) {
                    try {
                        Bundle b=new Bundle();
                        // For example, "42" opens product 42; a non-numeric value throws, is
                        // caught, and opens nothing.
                        b.putInt("ProductID", Integer.valueOf(campaignInfo.getMultiId()));
                        overlay(FindLoanDetailActivity.class, b);
                    } catch (NumberFormatException e) {
                    }
                } else if (type.equals("4")
                        && !TextUtils.isEmpty(campaignInfo.getMultiId())) {
                    // Only multiId "1", "2" and "3" post an event; the ChatEvent returns to
                    // onEventMainThread, which switches the pager. For "1" the loan page is also
                    // marked for refresh, with its type code cleared first.
                    if (campaignInfo.getMultiId().equals("1")) {
                        Util.findLoanNeedRefresh = true;
                        Util.findLoanTypeCode = null;
                        EventBusProvider.getBus().post(new ChatEvent("toFragmentFindLoan", 1));
                    } else if (campaignInfo.getMultiId().equals("2")) {
                        EventBusProvider.getBus().post(new ChatEvent("toFragmentCreditCard", 2));
                    } else if (campaignInfo.getMultiId().equals("3")) {
                        EventBusProvider.getBus().post(new ChatEvent("toFragmentMine", 3));
                    }
                }
            }
        }
    }
}
