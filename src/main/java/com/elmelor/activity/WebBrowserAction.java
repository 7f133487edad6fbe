/*
 * Shows a web page in a WebView and gives the page's JavaScript access to some app data and
 * screens. initViews reads the launching Intent: isShare == 1 takes the URL from a RaidersInfo,
 * any other value takes plain url and title extras, and isShared == "1" adds share fields.
 * initData configures the WebView, loads the URL (or shows the error view when offline) and
 * attaches the clients. MyWebViewClient stores the current page host in webPageHost, and
 * InJavaScriptLocalObj checks it before giving the page a phone number or token. When no login is
 * saved, those bridge calls open the login screen and spin a nested Looper.loop that onResume ends
 * through handler.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.apmplus.agent.android.instrumentation.webview.WebViewClient;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.RaidersInfo;
import com.elmelor.http.EventBusProvider;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.FragmentMainNew;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.PopShare;
import com.elmelor.views.ProgressWebView;
import com.dkhelperpro.R;
import com.umeng.socialize.UMShareAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;

public class WebBrowserAction extends BaseActivity implements View.OnClickListener, PopShare.CallBack {

    private static final String TAG = "WebBrowserAction";

    private ProgressBar progressBar;
    private ProgressWebView webView;
    private RelativeLayout topBar, shareAnchor;
    private View errorView;
    private LinearLayout contentLayout;
    private RaidersInfo raidersInfo;
    /**
     * Stays -1 when the extra is absent; 1 selects raiders mode, which changes the page name, the
     * back event text and the script injected after load.
     */
    private int shareMode = -1;

    /**
     * jumpFlag comes from the "flag" extra; "true" makes back start MainActivityNew instead of
     * finishing this activity.
     */
    private String url,jumpFlag;
    private String title;

    /**
     * Set only when the isShared extra equals "1"; onClick uses them when raidersInfo is null, and
     * share() falls back to them for empty arguments.
     */
    private String shareLogoUrl, shareTitle, shareDesc, shareRedirectUrl;

    /**
     * Created by waitForLogin and null before that, so onResume only posts to it after a login
     * wait has begun.
     */
    private Handler handler;
    private volatile String webPageHost; // 当前页面的主机，由WebViewClient的回调记下，供JS交互的线程读取

    @Override
    protected void initViews() {
        setRightStutesBtn(false, false, 0, "");
        webView = (ProgressWebView) findViewById(R.id.aBv);
        topBar = (RelativeLayout) findViewById(R.id.ah);
        errorView = findViewById(R.id.Jk);
        contentLayout = (LinearLayout) findViewById(R.id.Jw);
        progressBar = (ProgressBar) findViewById(R.id.Sw);
        shareAnchor = (RelativeLayout) findViewById(R.id.acy);

        Intent intent = getIntent();
        if(intent != null){
            // getExtras() is read here without a null check, so this branch expects the Intent to
            // carry extras.
            shareMode = intent.getExtras().getInt("isShare", -1);
            if(shareMode == 1){
                raidersInfo = (RaidersInfo)intent.getExtras().getSerializable("raiders");
                url = raidersInfo.getRedirectUrl();
                title = "攻略详情";
                setRightStutesBtn(true, true, R.drawable.Bl, "");
                // The share icon appears but cannot be clicked until onProgressChanged reaches 100
                // in initData.
                right_btn.setClickable(false);
            }else {
                setRightStutesBtn(false, false, 0, "");
                url = intent.getStringExtra("url");
                title = intent.getStringExtra("title");
            }

            String isShared = intent.getStringExtra("isShared");
            if(isShared != null && "1".equals(isShared)){
                shareTitle = intent.getStringExtra("share_title");
                shareLogoUrl = intent.getStringExtra("share_logoUrl");
                shareRedirectUrl = intent.getStringExtra("share_redirectUrl");
                shareDesc = intent.getStringExtra("share_desc");
                setRightStutesBtn(true, true, R.drawable.Bl, "");
                right_btn.setClickable(false);
            }
        }

        // An empty title is left for onReceivedTitle to fill from the page.
        if(!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The shared refresh flag is reset to 0 when it is 1; nothing else here depends on it.
        if(Util.refreshFlag==1){
            Util.refreshFlag=0 ;
        }
        // waitForLogin sets loginPending. On return from the login screen the flag is cleared, so
        // later resumes post nothing, and an empty message goes to handler. Its handleMessage
        // throws, which ends the nested loop.
        if(Util.loginPending){
            Util.loginPending = false;
            if(handler != null){
                Message message = handler.obtainMessage();
                handler.sendMessage(message);
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.K;
    }

    @Override
    protected void initData() {

        jumpFlag = getIntent().getStringExtra("flag");

        // Settings and the local_obj bridge are applied before loadUrl, so the first page already
        // has JavaScript and the bridge.
        initWebView();
        if(isNetworkAvailable()) {//有网络连接，则加载网页
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
            webView.setWebViewClient(new MyWebViewClient());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the share icon changes and becomes clickable, and the bar hides. Any
                    // lower value shows the bar again, so a new navigation brings it back.
                    if (newProgress == 100) {
                        right_image.setImageResource(R.drawable.Bj);
                        right_btn.setClickable(true);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (View.GONE == progressBar.getVisibility()) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String _title) {
                    super.onReceivedTitle(view, _title);
                    // Only fills title when the Intent gave none. Once set it is non-empty, so
                    // titles of later pages are ignored.
                    if(TextUtils.isEmpty(title)) {
                        title = _title;
                        setTitle(_title);
                    }
                }
            });
        }else{
            contentLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            showToast(getString(R.string.yJ));
        }
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //允许window.open 弹出新窗口
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //支持内容重新布局
        webSettings.setDefaultTextEncodingName("UTF-8"); //设置编码格式

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false); //禁止file协议跨域访问
        webSettings.setDomStorageEnabled(true); //开启 DOM storage缓存
        // 开启application Cache的功能
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 最大8M
        String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        //JS交互,此类为js调用android的本地类，在js中通过local_obj对象获取类来操作本地类
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");

        //根据屏幕密度设置默认缩放
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        // High, extra-high and TV densities zoom FAR, medium MEDIUM, low CLOSE; any other density
        // keeps the WebView default.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
    }

    @Override
    public void startLoading() {
        showProgress(false);
    }

    @Override
    public void stopLoading() {
        end();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Every navigation is loaded in this same WebView, and the error view is hidden first.
            // Returning true tells WebView the URL was handled here.
            webView.loadUrl(s);
            contentLayout.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The host is taken at page start, so bridge calls made while a new page loads are
            // already checked against the new host.
            webPageHost = url == null ? null : Uri.parse(url).getHost();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            webPageHost = url == null ? null : Uri.parse(url).getHost();
            super.onPageFinished(webView, url);
            // In raiders mode a script hides the element with class rich_media_meta_list when
            // location.host contains the given domain at index above 0. For example, with domain
            // "example.com", host "a.example.com" gives 2 and the element is hidden, while host
            // "example.com" gives 0 and nothing changes.
            if (shareMode == 1) {
                //now it loads javascript into web page, and adjusts some style to hide the useless element.
                WebBrowserAction.this.webView.loadUrl("javascript:(function(){var currentUrl = location.host,"+
                        "weixinUrl = 'weixin.qq.com';"+
                        "if(currentUrl.indexOf(weixinUrl)>0){"+
                        "document.querySelector('.rich_media_meta_list').style.display = 'none';"+
                        "}"+
                        "}())");
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load is cancelled on any SSL error and the error view replaces the content.
            handler.cancel();
            contentLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            contentLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Back button: logs event 0, then opens MainActivityNew when jumpFlag is "true"
            // without finishing this activity; otherwise it finishes.
            case R.id.IS://返回
                trackPageEvent(0);
                if (!TextUtils.isEmpty(jumpFlag) && "true".equals(jumpFlag)) {
                    Intent intent = new Intent(this, MainActivityNew.class);
                    startActivity(intent);
                }else {
                    finish();
                }
                break;
            case R.id.afi://右上角-->分享
                trackPageEvent(1);
                // raidersInfo takes priority. Without it the share fields are used, and these stay
                // null if isShared was not "1".
                String imgUrl = "", title = "", intro = "", redirectUrl = "";
                if(raidersInfo != null){
                    imgUrl = raidersInfo.getImgUrl();
                    title = raidersInfo.getTitle();
                    intro = raidersInfo.getIntro();
                    redirectUrl = raidersInfo.getRedirectUrl();
                }else{
                    imgUrl = shareLogoUrl;
                    title = shareTitle;
                    intro = shareDesc;
                    redirectUrl = shareRedirectUrl;
                }
                PopShare popShare = new PopShare(this, imgUrl, title, intro, redirectUrl);
                popShare.setCallBack(this);
                popShare.show(shareAnchor);
                break;
        }
    }

    @Override
    protected String getPageName() {
        String name = "";
        // Raiders mode wins. Otherwise the title is compared with a string resource to choose
        // between two names, and an empty title gives "".
        if (shareMode == 1) {
            name = getString(R.string.Ib);
        } else if (!TextUtils.isEmpty(title)) {
            if (title.equals(getString(R.string.aJ))) {
                name = getString(R.string.wT);
            } else {
                name = getString(R.string.wY);
            }
        }
        return name;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same path as the back button. super is not called, and
        // false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            trackPageEvent(0);
            if (!TextUtils.isEmpty(jumpFlag) && "true".equals(jumpFlag)) {
                Intent intent = new Intent(this, MainActivityNew.class);
                startActivity(intent);
            }else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on to UMShareAPI so the share SDK can finish its flow after returning from
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Page JavaScript calls these methods as local_obj.name(...). WebView may call them on a
     * thread other than the UI thread, so view changes go through runOnUiThread.
     */
    final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void showSource(String data){

            try {
                // Expects JSON such as {"resCode":"0","resMsg":"ok"}, which gives showTips(0,
                // "ok") and then hides the WebView. A missing resCode becomes "" and
                // Integer.valueOf("") throws NumberFormatException, which is logged, and the
                // WebView stays visible.
                JSONObject jsonObject = new JSONObject(data);
                String resCode = jsonObject.optString("resCode");
                String resMsg = jsonObject.optString("resMsg");
                showTips(Integer.valueOf(resCode), resMsg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.setVisibility(View.GONE);
                    }
                });
            } catch (JSONException e) {
                Log.d(TAG, "JSONException: " + e);
            } catch (NumberFormatException e) {
                Log.d(TAG, "NumberFormatException: " + e);
            }

        }

        @JavascriptInterface
        public String phoneNumber(){
            // Gives "" when the current host differs from the opened one. Unlike getPhoneNumber,
            // it never prompts for login.
            if (!isOpenedPageHost()) {
                return "";
            }
            return getPhoneNumberPref();
        }

        @JavascriptInterface
        public String getPhoneNumber(){

            String phoneNumber = "";
            if (!isOpenedPageHost()) {
                return phoneNumber;
            }
            // A saved user code returns the stored number at once. Otherwise login is awaited and
            // the check is repeated.
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                phoneNumber = getPhoneNumberPref();
            } else {
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
                    // On KITKAT and below, waitForLogin runs on the UI thread while this thread
                    // waits on the latch. countDown sits in finally so the wait ends even if
                    // waitForLogin throws.
                    final CountDownLatch latch = new CountDownLatch(1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                waitForLogin();
                            } finally {
                                latch.countDown();
                            }
                        }
                    });
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored and control falls through to the second
                        // check, which returns "" if no login was saved.
                        Thread.currentThread().interrupt();
                    }
                }else {
                    // Newer versions call waitForLogin directly on the calling thread.
                    waitForLogin();
                }
                // The user may leave the login screen without logging in; phoneNumber then stays
                // "".
                if (DkHelperAppaction.getInstance().hasSavedUserCode()){
                    phoneNumber = getPhoneNumberPref();
                }
            }
            return phoneNumber;
        }

        @JavascriptInterface
        public String getToken(){
            String token = "";
            if (!isOpenedPageHost()) {
                return token;
            }
            // Same flow as getPhoneNumber, with the saved land token as the result.
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                token = getTokenPref();
            } else {
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
                    final CountDownLatch latch = new CountDownLatch(1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                waitForLogin();
                            } finally {
                                latch.countDown();
                            }
                        }
                    });
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }else {
                    waitForLogin();
                }
                if (DkHelperAppaction.getInstance().hasSavedUserCode()){
                    token = getTokenPref();
                }
            }
            return token;
        }

        @JavascriptInterface
        public void startProductDetail(int cardProductId, String navigationItemName, String itemCode) {

            // Sets the shared smallCardEntry flag before opening the product screen with from_main
            // true.
            Util.smallCardEntry = 1;
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_main",true);
            bundle.putString("activity_code",itemCode);
            bundle.putString("ProductName", navigationItemName);
            bundle.putInt("ProductID", cardProductId);
            overlay(FindLoanDetailActivity.class, bundle);
        }

        @JavascriptInterface
        public void jumpToCreditCardDetail(int itemId, String bannerTitle, String itemCode) {

            Bundle bundle = new Bundle();
            bundle.putInt("id", itemId);
            overlay(CreditCardDetailActivity.class, bundle);

            // The label joins title and id, e.g. bannerTitle "A" with itemId 7 gives "A|7".
            DKHelperUpload.reportEventFrom("信用卡列表页H5", bannerTitle+"|"+itemId, itemCode, "4.9.0");
        }

        @JavascriptInterface
        public String getCityInfo() {
            JSONObject obj = new JSONObject();
            String cityName = LastingSharedPref.getInstance(WebBrowserAction.this).getLocatedCity();
            // Fallback order: located city, then going city, then "全国".
            if(TextUtils.isEmpty(cityName)) {
                cityName = LastingSharedPref.getInstance(WebBrowserAction.this).getLocatedGoingCity();
                if(TextUtils.isEmpty(cityName)) {
                    cityName = "全国";
                }
            }
            try {
                obj.put("cityName",cityName);


                // 有经纬度则返回经纬度，否则返回城市编码
                String lat = LastingSharedPref.getInstance(WebBrowserAction.this).getLantitude();
                String lon = LastingSharedPref.getInstance(WebBrowserAction.this).getLontitude();
                // Latitude and longitude are sent only when both are non-null. Otherwise cityCode
                // is sent if non-null, e.g. {"cityName":"全国","cityCode":"..."}.
                if (lat != null && lon != null) {
                    obj.put("latitude",lat);
                    obj.put("longitude",lon);
                }
                else {
                    String cityCode = LastingSharedPref.getInstance(WebBrowserAction.this).getLocatedCityCode();
                    if (cityCode != null) {
                        obj.put("cityCode",cityCode);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return obj.toString();
        }

        @JavascriptInterface
        public String getVersionName(){
            return UtilApp.getVersionName(WebBrowserAction.this);
        }

        @JavascriptInterface
        public String getinfo(){
            return buildAppInfoJson();
        }

        @JavascriptInterface
        public void share(final String redirectUrl,final String title,String desc,final String logoUrl){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each empty argument from the page falls back to the matching intent-supplied
                    // share field. The popup is built on the UI thread because it is a view.
                    String currentRedirectUrl = !TextUtils.isEmpty(redirectUrl) ? redirectUrl : shareRedirectUrl;
                    String currentTitle = !TextUtils.isEmpty(title) ? title : shareTitle;
                    String currentDesc = !TextUtils.isEmpty(desc) ? desc : shareDesc;
                    String currentLogoUrl = !TextUtils.isEmpty(logoUrl) ? logoUrl : shareLogoUrl;
                    PopShare popShare = new PopShare(WebBrowserAction.this, currentLogoUrl, currentTitle, currentDesc, currentRedirectUrl);
                    popShare.setCallBack(WebBrowserAction.this);
                    popShare.show(shareAnchor);
                }
            });
        }

        /**
         * must invoke when questionnaire complete for this JS interface
         */
        @JavascriptInterface
        public void questionComplete() {

            // Saves question status 1 and posts "init_recommend" on the event bus for whoever
            // listens.
            LastingSharedPref.getInstance(WebBrowserAction.this).setQuestionStatus(1);
            EventBusProvider.getInstance().post("init_recommend");
        }

        @JavascriptInterface
        public void jumpToRecommendList() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_question",true);
            overlay(PrivateOrderActivity.class, bundle);
        }

        @JavascriptInterface
        public void jumpToLoanAssessment() { //额度计算
            // Expects index 0 of the static fragment list to hold a FragmentMainNew; any other
            // type makes the cast throw.
            FragmentMainNew mainFragment = (FragmentMainNew)MainActivityNew.fragments.get(0);
            mainFragment.onAssessmentCardClick();
        }
    }

    private String getTokenPref() {

        // A missing token becomes "", so the bridge never returns null.
        String token = LastingSharedPref.getInstance(this).getLandToken();

        if (token == null) {
            token = "";
        }
        return token;
    }

    /*
    * 当前页面是否在本页打开的网址所在的主机上（尚未开始加载其他页面时即为打开的页面）
    */
    private boolean isOpenedPageHost() {
        String openedHost = url == null ? null : Uri.parse(url).getHost();
        return webPageHost == null || webPageHost.equalsIgnoreCase(openedHost);
    }

    private String getPhoneNumberPref() {

        // A missing username becomes "", matching getTokenPref.
        String phoneNumber = LastingSharedPref.getInstance(this).getLandUsername();

        if (phoneNumber ==null){
            phoneNumber = "";
        }
        return phoneNumber;
    }

    /*
    * 未登录时打开登录页，并开启嵌套消息循环等待；
    * 返回本页时onResume发送消息，handler抛出异常以退出循环
    */
    private void waitForLogin(){

        // The flag must be set before the login screen opens so that onResume knows to post to
        // handler.
        Util.loginPending = true;
        Bundle bundle = new Bundle();
        bundle.putInt("image", 1);
        bundle.putString("SourcePage", title+"H5页");
        bundle.putString("SourceClick", title+"H5页");
        overlay(LandAndRegisterActivitiy.class , bundle);
        overridePendingTransition(R.anim.I, R.anim.J);

        try {

            // The Handler binds to the current thread's Looper. Its throw escapes Looper.loop, is
            // caught below, and returns control to the bridge method.
            handler = new Handler(){

                @Override
                public void handleMessage(Message msg) {

                    throw new RuntimeException();
                }
            };
            Looper.loop();
        } catch(Exception e) {
            Log.d(TAG, "getPhoneNumber/Token Exception: "+e);
        }
    }

    private String buildAppInfoJson () {
        // appCode carries the version name, giving {"platform":"android","appCode":"<name>"}.
        String versionCode = UtilApp.getVersionName(this);
        JSONObject obj = new JSONObject();
        try {
            obj.put("platform", "android");
            obj.put("appCode", versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    private void trackPageEvent(int position){
        // 0 logs a back event, whose text depends on shareMode and title; 1 logs a share event;
        // any other value logs nothing.
        switch (position){
            case 0:
                if (shareMode == 1) {
                    UtilEvent.onEvent(this, "攻略消息详情-返回");
                }else {
                    UtilEvent.onEvent(this, title+"详情-返回");
                }
                break;
            case 1:
                UtilEvent.onEvent(this,"攻略详情-分享");
                break;
        }
    }

}
