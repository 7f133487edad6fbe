/*
 * Hosts a Cordova web view inside a pull-to-refresh container, with a radio-group tab bar that
 * picks which page URL is loaded and sets the header title, operation button and news button to
 * match. onCreate builds the views, reads the launch intent, attaches the web view clients and tab
 * listener, then requests the user type and the first tab's notifications. onResume checks for new
 * messages each time the screen returns. The network callbacks and the tab listener share
 * hasMessage, hasDropNotification1/2, listData and isShowNotificationTab1/2, and both change the
 * operation button's visibility, so the result depends on which runs last. onNewIntent and reload
 * reselect a tab and may start another activity named by class name.
 */
package com.galsanex.sdk.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvotro.gongfudai.cordova.GFDCordovaCommonActivity;
import com.zalvotro.gongfudai.user.UserSettingActivity;
import com.galsanex.gfd.network.volley.net.RespListener;
import com.galsanex.gfd.tools.LogUtil;
import com.galsanex.gfd.tools.PreferenceUtils;
import com.galsanex.gfd.tools.StringUtils;
import com.galsanex.gfd.tools.ToastUtils;
import com.galsanex.gfd.tools.ViewUtils;
import com.galsanex.gfd.tools.model.NotificationModel;
import com.galsanex.gfd_sdk.R;
import com.galsanex.pulltorefresh.library.PullToRefreshBase;
import com.galsanex.pulltorefresh.library.PullToRefreshWebView;
import com.galsanex.sdk.DsApi;
import com.galsanex.sdk.GFDAgent;
import com.galsanex.sdk.activity.base.BaseActivity;
import com.galsanex.sdk.net.CustomStringRequest;
import com.galsanex.sdk.net.RespError;
import com.galsanex.sdk.util.DialogUtil;

import icepick.Icicle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GFDHomeActivity extends BaseActivity
{

    RelativeLayout headerLayout;

    RadioGroup tabGroup;

    ImageButton operationButton;

    ImageButton newsButton;
    View        hasNewView;
    boolean     hasMessage = false;//新闻 为true , 无新闻 为false

    TextView  titleView;

    RadioButton swTab; //申请
    RadioButton qzTab;
    RadioButton mjTab; //秘籍

    PullToRefreshWebView refreshWebView;
    View shadeView;
    ImageView    loadingView;

    @Icicle
    String phoneNumber;

    /**
     * Launch source code from the intent. Only the values 2 and 6 let launchCordovaActivity start
     * the named class.
     */
    @Icicle
    int    from;
    @Icicle
    String cordovaTitle;
    @Icicle
    String cordovaClass;
    @Icicle
    String cordovaUrl;

    @Icicle
    String userType;

    /**
     * Holds the notifications from the most recent successful response, whichever tab asked for
     * it. The operation button's dialog and the automatic dialog both read this list.
     */
    @Icicle
    List<NotificationModel> listData     = null;
    @Icicle
    int                     indexTab;//显示第几个tab
    @Icicle
    boolean                 isShowNotificationTab1 = false;//显示第1个通知弹框
    @Icicle
    boolean                 isShowNotificationTab2 = false;//显示第2个通知弹框

    /**
     * Set by loadNotifications from whether the last "tab1" response had items. The rbtn_sw branch
     * of the tab listener reads it to decide whether the operation button shows.
     */
    @Icicle
    boolean hasDropNotification1 = false;//第一个tab的通知显示操作按钮
    @Icicle
    boolean hasDropNotification2 = false;//第二个tab的通知显示操作按钮

    /**
     * Order matters: initViews finds the views that every later step uses. setupListeners loads
     * the home URL into cordovaWebView, so initWebView, which attaches the clients to that web
     * view, must run before it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infocomp_home);
        initViews();
        readIntent();
        initWebView();
        setupListeners();
        initData();
    }

    /**
     * Missing extras leave from and indexTab at 0 and the string fields null. An index of 0 means
     * the home tab in showInitialTab.
     */
    private void readIntent()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            from = intent.getIntExtra("from", 0);
            cordovaTitle = intent.getStringExtra("cordova_title");
            cordovaClass = intent.getStringExtra("cordova_class_name");
            indexTab = intent.getIntExtra("index", 0);
            cordovaUrl =
                    DsApi.appendCommonParams(intent.getStringExtra("cordova_load_url"));
        }
    }

    /**
     * Public counterpart of onNewIntent: it takes the launch values as arguments instead of from
     * an intent, then selects the tab and may start the activity named by className.
     */
    public void reload(String title, String className, String url, int index, int from){
        this.from = from;
        cordovaTitle = title;
        cordovaClass = className;
        indexTab = index;
        cordovaUrl = DsApi.appendCommonParams(url);

        showInitialTab();
        launchCordovaActivity();
    }

    /**
     * This is posted to the UI thread because reload is public and may be called from elsewhere.
     * Index 1 opens the records page, index 2 the settings page, and any other value, including
     * the default 0, opens home. If the tab button is already checked, the page is loaded
     * directly. Otherwise checking the button lets the change listener load the page and also set
     * the title and buttons.
     */
    private void showInitialTab(){
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {

                if(indexTab == 1){
                    launchUrl = DsApi.appendCommonParams(DsApi.recordsUrl);
                    if(qzTab.isChecked()){
                        cordovaWebView.loadUrl(launchUrl);
                    }else {
                        tabGroup.check(R.id.rbtn_qz);
                    }
                }else if(indexTab == 2){
                    launchUrl = DsApi.appendCommonParams(DsApi.settingsUrl);
                    if(mjTab.isChecked()){
                        cordovaWebView.loadUrl(launchUrl);
                    }else {
                        tabGroup.check(R.id.rbtn_mj);
                    }
                }else {
                    launchUrl = DsApi.appendCommonParams(DsApi.homeUrl);
                    if(swTab.isChecked() ){
                        cordovaWebView.loadUrl(launchUrl);
                    }else {
                        tabGroup.check(R.id.rbtn_sw);
                    }
                }
            }
        });
    }

    /**
     * Starts another activity only when from is 2 or 6 and cordovaClass is not blank.
     * CLEAR_TOP|SINGLE_TOP brings an existing instance of that class forward and removes the
     * activities above it, instead of stacking a new copy.
     */
    private void launchCordovaActivity()
    {
        try
        {
            if (from == 2 || from == 6)
            {
                if (StringUtils.isNotTrimBlank(cordovaClass))
                {
                    //启动插件
                    Intent intent = new Intent();
                    intent.setClassName(this, cordovaClass);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                             Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("cordova_title", cordovaTitle);
                    if (StringUtils.isNotTrimBlank(cordovaUrl))
                    {
                        intent.putExtra("cordova_load_url", DsApi.appendCommonParams(cordovaUrl));
                    }
                    startActivity(intent);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The user type is requested only when login info exists and its user id is non-empty. Tab1
     * notifications are requested whether or not anyone is logged in.
     */
    private void initData()
    {
        if (GFDAgent.getInstance().getLoginUserInfo() != null)
        {
            if (!GFDAgent.getInstance().getLoginUserInfo().getUserId().isEmpty())
            {
                requestUserType();
            }
        }
        loadNotifications("tab1"); //启动的时候默认的是tab1的通知信息
    }

    /**
     * Re-checks on every return to the foreground. For example, after the news page, where the
     * news button cleared hasMessage locally, the server's answer decides the dot again.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        checkNewMessage();
    }

    private void setupListeners()
    {
        // This fires on every check change, including the programmatic tabGroup.check calls from
        // showInitialTab and selectQzTab, so those get the same title, URL and button updates as a
        // tap.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int position)
            {
                if (position == R.id.rbtn_sw)
                {
                    titleView.setText(R.string.infocomp_home_shenqing);
                    operationButton.setImageResource(R.drawable.btn_infocomp_notifications_selector);
                    launchUrl = DsApi.appendCommonParams(DsApi.homeUrl);
                    cordovaWebView.loadUrl(launchUrl);
                    // The operation button shows on this tab only if the last tab1 response had
                    // items.
                    if(hasDropNotification1){
                        ViewUtils.setInvisible(operationButton, false);
                    }else {
                        ViewUtils.setInvisible(operationButton, true);
                    }
                    ViewUtils.setInvisible(newsButton, false);
                    // The red dot shows again only if the last message check reported hasMsg. It
                    // is never shown on the other tabs.
                    if(hasMessage){
                        ViewUtils.setInvisible(hasNewView, false);
                    }else {
                        ViewUtils.setInvisible(hasNewView, true);
                    }
                    // Rebinding registers an equivalent listener; the click handler itself reads
                    // the checked tab when it is clicked.
                    bindOperationButton();
                    // Notifications are fetched again on every visit. The automatic dialog still
                    // appears at most once per tab because of isShowNotificationTab1.
                    loadNotifications("tab1");
                }
                else if (position == R.id.rbtn_qz)
                {
                    // Without login info only a toast is shown. The radio button stays checked,
                    // but the page, title and buttons of the previous tab remain.
                    if (GFDAgent.getInstance().getLoginUserInfo() == null)
                    {
                        ToastUtils.showShort(GFDAgent.getInstance().getAppContext(),
                                             R.string.infocomp_no_logininfo_tip);
                    }
                    else
                    {
                        titleView.setText(R.string.infocomp_home_wode);
                        operationButton.setImageResource(R.drawable.btn_infocomp_notifications_selector);
                        launchUrl = DsApi.appendCommonParams(DsApi.recordsUrl);
                        cordovaWebView.loadUrl(launchUrl);
                        if(hasDropNotification2){
                            ViewUtils.setInvisible(operationButton,false);
                        }else {
                            ViewUtils.setInvisible(operationButton, true);
                        }
                        bindOperationButton();
                        ViewUtils.setInvisible(newsButton, true);
                        ViewUtils.setInvisible(hasNewView,true);
                        loadNotifications("tab2");
                    }
                }
                else if (position == R.id.rbtn_mj)
                {
                    if (GFDAgent.getInstance().getLoginUserInfo() == null)
                    {
                        ToastUtils.showShort(GFDAgent.getInstance().getAppContext(),
                                             R.string.infocomp_no_logininfo_tip);
                    }
                    else
                    {
                        ViewUtils.setInvisible(newsButton, true);
                        ViewUtils.setInvisible(hasNewView,true);
                        // On this tab the operation button uses the setting image and is always
                        // visible. Its click opens UserSettingActivity, and no notifications are
                        // requested.
                        operationButton.setImageResource(R.drawable.btn_infocomp_setting_selector);
                        titleView.setText(R.string.infocomp_home_miji);
                        ViewUtils.setInvisible(operationButton, false);
                        bindOperationButton();
                        launchUrl = DsApi.appendCommonParams(DsApi.settingsUrl);
                        cordovaWebView.loadUrl(launchUrl);
                    }
                }
            }
        });

        // No check event occurs at startup, so the first binding and the home page load are done
        // here directly rather than through the listener.
        bindOperationButton();
        launchUrl = DsApi.appendCommonParams(DsApi.homeUrl);
        cordovaWebView.loadUrl(launchUrl);
    }

    /**
     * The action is chosen at click time. When rbtn_mj is checked it opens settings; otherwise it
     * shows the dialog with listData, which may hold the other tab's notifications if that tab's
     * response arrived last.
     */
    public void bindOperationButton()
    {
        operationButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (tabGroup.getCheckedRadioButtonId() == R.id.rbtn_mj)
                {
                    startActivity(new Intent(GFDHomeActivity.this, UserSettingActivity.class));
                }
                else
                {
                    DialogUtil.showNotificationDialog(GFDHomeActivity.this, listData);
                }
            }
        });
    }

    /**
     * init header
     */
    private void initViews()
    {
        // Read here rather than in readIntent, so onNewIntent and reload do not change it.
        phoneNumber = getIntent().getStringExtra("agent_phone_number");

        ViewUtils.findViewById(this, R.id.ibtn_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        titleView = (TextView) ViewUtils.findViewById(this, R.id.tv_title);
        headerLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.llyt_header);

        operationButton = (ImageButton) ViewUtils.findViewById(this, R.id.ibtn_operation);
        newsButton = (ImageButton)ViewUtils.findViewById(this, R.id.ibtn_news);
        hasNewView = ViewUtils.findViewById(this,R.id.view_hasnew);

        tabGroup = (RadioGroup) ViewUtils.findViewById(this, R.id.rg_home);
        swTab = (RadioButton) ViewUtils.findViewById(this, R.id.rbtn_sw);
        qzTab = (RadioButton) ViewUtils.findViewById(this, R.id.rbtn_qz);
        mjTab = (RadioButton) ViewUtils.findViewById(this, R.id.rbtn_mj);

        refreshWebView= (PullToRefreshWebView) ViewUtils.findViewById(this,R.id.pull_refresh_webview);
        shadeView = ViewUtils.findViewById(this,R.id.shade_view);
        loadingView=(ImageView)ViewUtils.findViewById(this,R.id.loading_iv);

        operationButton.setImageResource(R.drawable.btn_infocomp_notifications_selector);
        // The header color comes from the stored preference, falling back to the header resource
        // color when none is stored.
        headerLayout.setBackgroundColor(PreferenceUtils.getPrefInt(this,
                                                                   "agent_navbar_title_COLOR",
                                                                   getResources().getColor(R.color.infocomp_bg_header_creditman)));

        titleView.setText(R.string.infocomp_home_shenqing);
        // With a tabNumber of 3, all three tabs show. With 2, the group and the rbtn_sw and
        // rbtn_qz buttons show, and rbtn_mj keeps the visibility the layout gives it. Any other
        // value hides the whole tab bar.
        if (GFDAgent.tabNumber == 3)
        {
            ViewUtils.setGone(tabGroup, false);
            ViewUtils.setGone(swTab, false);
            ViewUtils.setGone(qzTab, false);
            ViewUtils.setGone(mjTab, false);
        }
        else if (GFDAgent.tabNumber == 2)
        {
            ViewUtils.setGone(tabGroup, false);
            ViewUtils.setGone(swTab, false);
            ViewUtils.setGone(qzTab, false);
        }
        else
        {
            ViewUtils.setGone(tabGroup, true);
        }

        //news button
        ViewUtils.setInvisible(newsButton,false);
        ViewUtils.setInvisible(hasNewView,true);
        newsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dot is cleared locally before the page opens; the next onResume asks the
                // server again.
                hasMessage = false;
                ViewUtils.setInvisible(hasNewView,true);
                startActivity(new Intent(GFDHomeActivity.this, GFDCordovaCommonActivity.class)
                                      .putExtra("cordova_title", getString(R.string.infocomp_cheats_news))
                                      .putExtra("cordova_load_url",
                                                DsApi.appendCommonParams(DsApi.notificationUrl)));
            }
        });
    }


    /**
     * Calls setMode only when the mode differs from the current one, so repeated progress
     * callbacks during a load do not reset the container each time.
     */
    void setRefreshMode(PullToRefreshBase.Mode mode){
        if(refreshWebView.getMode()!=mode){
            refreshWebView.setMode(mode);
        }
    }

    /**
     * Precondition: loadingView's drawable must be an AnimationDrawable, or the cast throws. The
     * isRunning check avoids restarting it on every progress callback.
     */
    void startLoadingAnimation(){
        AnimationDrawable loadingAnimation=(AnimationDrawable)loadingView.getDrawable();
        if(!loadingAnimation.isRunning()){
            loadingAnimation.start();
        }
    }

    void stopLoadingAnimation(){
        AnimationDrawable loadingAnimation=(AnimationDrawable)loadingView.getDrawable();
        if(loadingAnimation.isRunning()){
            loadingAnimation.stop();
        }
    }


    /**
     * The Cordova configuration is parsed first, and the web view inside the pull-to-refresh
     * container is handed to initCordova. The custom clients below wrap cordovaWebView's engine,
     * so they can only be built after that call.
     */
    private void initWebView(){
        new ConfigXmlParser().parse(this);
        SystemWebView systemWebView = refreshWebView.getRefreshableView();
        initCordova(systemWebView);
        SystemWebChromeClient systemWebChromeClient = new SystemWebChromeClient(
                (SystemWebViewEngine) cordovaWebView.getEngine()) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // While a page is loading, the spinner and shade are shown and pulling from the
                // top is allowed. At 100 they are hidden.
                if(newProgress<100){
                    ViewUtils.setGone(loadingView,false);
                    ViewUtils.setGone(shadeView, false);
                    setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    startLoadingAnimation();
                }else{
                    ViewUtils.setGone(loadingView, true);
                    ViewUtils.setGone(shadeView, true);
                    stopLoadingAnimation();
                    // When no refresh is in progress, pulling is turned off. When the user is
                    // refreshing or in RELEASE_TO_REFRESH, the refresh is completed instead, and
                    // the RESET event that follows turns pulling off.
                    if(!refreshWebView.isRefreshing()&&refreshWebView.getState()!=PullToRefreshBase.State.RELEASE_TO_REFRESH){
                        setRefreshMode(PullToRefreshBase.Mode.DISABLED);
                    }else{
                        refreshWebView.onRefreshComplete();
                    }
                }

            }
        };

        SystemWebViewClient systemWebViewClient = new SystemWebViewClient(
                (SystemWebViewEngine) cordovaWebView.getEngine()){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                // The failed page's content is replaced with empty data, and a toast asks the user
                // to check the network connection.
                view.loadData("","",null);
                ToastUtils.showShort(GFDAgent.getInstance().getAppContext(),"连接出错,请检查网络连接");
            }
        };
        systemWebView.setWebChromeClient(systemWebChromeClient);

        systemWebView.setWebViewClient(systemWebViewClient);


        refreshWebView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<SystemWebView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<SystemWebView> refreshView, PullToRefreshBase.State state,  PullToRefreshBase.Mode direction) {
                // Once a pull ends and the view resets, pulling stays disabled until the next page
                // load enables it through onProgressChanged.
                if(state.name() == PullToRefreshBase.State.RESET.name()){
                    setRefreshMode(PullToRefreshBase.Mode.DISABLED);
                }

            }
        });

    }

    /**
     * Repeats the startup selection, then showInitialTab and launchCordovaActivity act on the
     * fields that readIntent sets, the same steps reload takes.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        //初始化
        readIntent();
        showInitialTab();
        launchCordovaActivity();
    }


    /**
     * Posts with no parameters to the "/msg/check" path. optBoolean gives false when "hasMsg" is
     * absent.
     */
    private void checkNewMessage(){

        RespListener listener = new RespListener();
        listener.onRespError = new RespError(this);
        listener.onRespSuccess = new RespListener.OnRespSuccess()
        {

            @Override
            public void onSuccess(String result, String extra)
            {
                try
                {

                    JSONObject respJson = new JSONObject(result);
                    hasMessage = respJson.optBoolean("hasMsg");
                    // The dot is shown only while the rbtn_sw tab is checked and the activity is
                    // not finishing. Malformed JSON throws before hasMessage is assigned, leaving
                    // both the flag and the dot unchanged.
                    if(hasMessage && hasNewView != null && !isFinishing() && tabGroup != null
                            && tabGroup.getCheckedRadioButtonId() == R.id.rbtn_sw){
                        ViewUtils.setInvisible(hasNewView,false);
                    }else {
                        ViewUtils.setInvisible(hasNewView,true);
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

        };
        executeRequest(new CustomStringRequest(CustomStringRequest.Method.POST,
                                               String.format(DsApi.apiUrlFormat, "/msg/check"),
                                               listener,
                                               null), false);
    }

    /**
     * The raw response body is taken as the user type. For "2" or "3", dismiss is called and the
     * rbtn_qz tab is selected, which through the tab listener loads the records page and the tab2
     * notifications.
     */
    private void requestUserType()
    {
        RespListener listener = new RespListener();
        listener.onRespError = new RespError(this);
        listener.onRespSuccess = new RespListener.OnRespSuccess()
        {

            @Override
            public void onSuccess(String result, String extra)
            {
                userType = result;
                if ("2".equals(userType) || "3".equals(userType))
                {
                    dismiss();
                    selectQzTab();
                }
            }

        };
        executeRequest(new CustomStringRequest(CustomStringRequest.Method.POST,
                                               String.format(DsApi.apiUrlFormat, "/user/userType"),
                                               listener,
                                               null), false);
    }

    /**
     * Posts "view" set to tabName. The list is cleared before parsing, so a malformed response
     * leaves the dialog with an empty list.
     */
    private void loadNotifications(final String tabName)
    {
        RespListener listener = new RespListener();
        listener.onRespError = new RespError(this);
        listener.onRespSuccess = new RespListener.OnRespSuccess()
        {
            @Override
            public void onSuccess(String result, String extra)
            {
                LogUtil.e("-------" + result);
                if (listData == null)
                {
                    listData = new ArrayList<NotificationModel>();
                }
                else
                {
                    listData.clear();
                }
                try
                {
                    JSONArray array = new JSONArray(result);
                    int length = array.length();

                    // These flags record whether each tab's latest response had items, whichever
                    // tab is showing. For example, 3 items for "tab2" while rbtn_sw is checked set
                    // hasDropNotification2 but leave the button alone.
                    if(length>0){
                        if("tab1".equals(tabName)){
                            hasDropNotification1 = true;
                        }else if("tab2".equals(tabName)){
                            hasDropNotification2 = true;
                        }
                    }else if(length<=0) {
                        if ("tab1".equals(tabName)) {
                            hasDropNotification1 = false;
                        } else if ("tab2".equals(tabName)) {
                            hasDropNotification2 = false;
                        }
                    }

                    for (int i = 0; i < length; i++)
                    {
                        NotificationModel item =
                                new NotificationModel(array.optJSONObject(i));
                        listData.add(item);
                    }

                    // A non-empty response shows the button only when its tab name matches the
                    // checked tab. An empty response hides it while rbtn_sw or rbtn_qz is checked,
                    // whichever tab the response was for.
                    if(listData.size()>0){
                        if (GFDHomeActivity.this.tabGroup.getCheckedRadioButtonId() ==
                                R.id.rbtn_sw &&
                                "tab1".equals(tabName))
                        {
                            ViewUtils.setInvisible(operationButton, false);
                        }
                        else if (GFDHomeActivity.this.tabGroup.getCheckedRadioButtonId() ==
                                R.id.rbtn_qz &&
                                "tab2".equals(tabName))
                        {
                            ViewUtils.setInvisible(operationButton, false);
                        }
                    }else {
                        if(GFDHomeActivity.this.tabGroup.getCheckedRadioButtonId() ==
                                R.id.rbtn_sw
                        || GFDHomeActivity.this.tabGroup.getCheckedRadioButtonId() ==
                                R.id.rbtn_qz){
                            ViewUtils.setInvisible(operationButton,true);
                        }
                    }

                    // The automatic dialog opens at most once per tab, 500 ms after the response.
                    // The flag is set before posting, so a second response within that delay does
                    // not queue another dialog.
                    if("tab1".equals(tabName) && !isShowNotificationTab1 && listData.size()>0){
                        isShowNotificationTab1 = true;
                        //自动弹框通知
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                DialogUtil.showNotificationDialog(GFDHomeActivity.this, listData);
                            }
                        }, 500);
                    }else if("tab2".equals(tabName) && !isShowNotificationTab2 && listData.size()>0){
                        isShowNotificationTab2 = true;
                        //自动弹框通知
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                DialogUtil.showNotificationDialog(GFDHomeActivity.this, listData);
                            }
                        }, 500);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("view", tabName);
        executeRequest(new CustomStringRequest(CustomStringRequest.Method.POST,
                                               String.format(DsApi.apiUrlFormat,
                                                             "/notifications/v1"),
                                               listener,
                                               params), false);
    }


    /**
     * No request code is handled here; results go only to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Public entry that selects the tab through tabGroup, so the tab listener applies the login
     * check and loads the page just as a tap would.
     */
    public void selectQzTab()
    {
        tabGroup.check(R.id.rbtn_qz);
    }

    /**
     * A back key release with no repeat finishes the activity and is consumed, so the default back
     * handling does not also run. Every other event, including the back key press, goes to the
     * superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP && event.getRepeatCount()==0){
            finish();
        }else{
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }
}
