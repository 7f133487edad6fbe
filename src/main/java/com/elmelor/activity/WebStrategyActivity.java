/*
 * Shows a guide article's H5 page in a WebView, using the RaidersInfo passed in the launching
 * Intent, with a top share button and a bottom button that opens the main screen. A JavaScript
 * bridge named local_obj lets the page read the login token, phone number, city and location, app
 * version and platform, open a loan detail screen, and raise the share dialog. Token and phone
 * calls answer only while webPageHost, which MyWebViewClient sets on each page start and finish,
 * matches the host of the opened URL. With no saved user code, those calls open the login screen
 * and block in a nested Looper loop until onResume, seeing Util.loginPending, sends a message
 * whose handler throws and ends that loop.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.apmplus.agent.android.instrumentation.webview.WebViewClient;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.RaidersInfo;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilApp;
import com.elmelor.views.PopShare;
import com.elmelor.views.ProgressWebView;
import com.dkhelperpro.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;

public class WebStrategyActivity extends BaseActivity implements View.OnClickListener{

    private String redirectUrl;		//H5的网址
    private ProgressBar progressBar;
    private ProgressWebView webView;	//网页展示
    private Button actionButton;	//底部按钮 "放款"
    private String shareImgUrl, shareTitle, shareIntro, shareRedirectUrl;
    private RelativeLayout rootLayout;
    /**
     * Stays -1 when the extra is absent; only the value 1 makes onPageFinished inject the script
     * that hides the article meta list.
     */
    private int isShare = -1;
    private static final String TAG = "WebBrowserAction";
    /**
     * Created by waitForLoginResult on the thread that runs the nested loop, and null until the
     * first login wait; onResume sends it a message to break that loop.
     */
    private Handler handler;
    private String extraText;
    private RaidersInfo raidersInfo;
    private volatile String webPageHost; //当前页面的主机，由WebViewClient的回调记下，供JS交互的线程读取

    @Override
    protected void initViews() {
        //显示顶部标题
        setTitle("攻略详情");
        // The share button is made unclickable in initData and is enabled again only when the page
        // reports 100 percent progress.
        setRightStutesBtn(true, true, R.drawable.Bl, "");
        webView = (ProgressWebView) this.findViewWithType(R.id.aBt);
        rootLayout = (RelativeLayout)findViewWithType(R.id.aBp);
        progressBar = (ProgressBar) this.findViewWithType(R.id.aBr);
        actionButton = (Button) this.findViewWithType(R.id.aBq);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Requires the Intent to carry extras and a non-null "raiders" RaidersInfo; otherwise the
        // next lines throw, and the bottom button's click also dereferences raidersInfo.
        isShare = intent.getExtras().getInt("isShare", -1);
        raidersInfo = (RaidersInfo) intent.getExtras().getSerializable("raiders");
        redirectUrl = raidersInfo.getRedirectUrl();

        right_btn.setClickable(false);
        actionButton.setOnClickListener(this);
        initWebView();
        if (isNetworkAvailable()) {
            webView.setVisibility(View.VISIBLE);
            // 加载页面
            webView.loadUrl(redirectUrl);
            webView.setWebViewClient(new MyWebViewClient());
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar is hidden and sharing enabled; any lower value shows the bar
                    // again, so each later navigation brings the bar back.
                    if(newProgress == 100){
                        right_image.setImageResource(R.drawable.Bj);
                        right_btn.setClickable(true);
                        progressBar.setVisibility(View.GONE);
                    }else {
                        if(View.GONE == progressBar.getVisibility()){
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });
        } else {
            // Offline, nothing is loaded and the WebView keeps its layout visibility; only a toast
            // is shown.
            showToast(getString(R.string.yJ));
        }
    }
    @Override
    protected void initListeners() {
    }

    /**
     * 获取页面布局
     *
     * @return 页面布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.oX;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.Ib);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the value 1 is reset to 0; other values are left as they are.
        if(Util.resumeFlag == 1) {
            Util.resumeFlag = 0;
        }
        // waitForLoginResult sets this flag before opening the login screen, so this activity
        // resuming after that screen closes means the login attempt is over; the message reaches
        // the handler, which throws and ends Looper.loop, and the bridge call then re-checks the
        // saved user code.
        if (Util.loginPending) {
            Util.loginPending = false;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage());
            }
        }
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        //允许使用js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Pages loaded from file URLs cannot read other files or other origins, even though plain
        // file access is enabled below.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        // 1024*1024*8 = 8,388,608 bytes of application cache, stored in the app's cache directory.
        webSettings.setAppCacheMaxSize(1024*1024*8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        // Exposed to the page as window.local_obj; only methods marked @JavascriptInterface are
        // callable, and the WebView runs them off the UI thread.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        //计算WebView缩放比例
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int densityDpi = metrics.densityDpi;
        // High, extra-high and TV densities map to FAR, medium to MEDIUM, and low to CLOSE; any
        // other density keeps the WebView's default zoom.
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
    public void onClick(View v) {
        switch (v.getId()) {
            // IS closes the page, afi is the top share button, and aBq is the bottom button.
            case R.id.IS:
                finish();
                break;
            case R.id.afi:
                //右上角分享按钮
                String imgUrl, title, intro, redirectUrl;
                // When raidersInfo is set, its values are used; the share* fields are used only
                // when it is null.
                if(raidersInfo != null) {
                    imgUrl = raidersInfo.getImgUrl();
                    title = raidersInfo.getTitle();
                    intro = raidersInfo.getIntro();
                    redirectUrl = raidersInfo.getRedirectUrl();
                } else {
                    imgUrl = WebStrategyActivity.this.shareImgUrl;
                    title = WebStrategyActivity.this.shareTitle;
                    intro = WebStrategyActivity.this.shareIntro;
                    redirectUrl = shareRedirectUrl;
                }
                //调用分享接口
                PopShare popShare = new PopShare(WebStrategyActivity.this, imgUrl, title, intro, redirectUrl);
                popShare.setCallBack(null);
                popShare.show(rootLayout);
                break;
            case R.id.aBq:
                //底部按钮的点击事件
                Bundle bundle = new Bundle();
                bundle.putInt("which",1);
                overlay(MainActivityNew.class,bundle);
                // The event name joins the article title with the page name string.
                DKHelperUpload.reportEventWithExtra(raidersInfo.getTitle() + getString(R.string.Ib), "放款10000元", "4.8.0");
                break;
        }

    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this same view and returning true keeps every link inside the app
            // instead of handing it to another browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            webPageHost = url == null ? null : Uri.parse(url).getHost();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            webPageHost = url == null ? null : Uri.parse(url).getHost();
            super.onPageFinished(view, url);

            //当加载某个网页之后，调用js，去掉显示的作者分述
            if(isShare == 1) {
                // The script hides the element only when "weixin.qq.com" is found in location.host
                // after position 0; for "mp.weixin.qq.com" indexOf returns 3, so it runs.
                webView.loadUrl("javascript:(function()"+"{"
                        + "var currentUrl = location.host,weixinUrl = 'weixin.qq.com';"
                        + "if(currentUrl.indexOf(weixinUrl)>0){"
                        + "document.querySelector('.rich_media_meta_list').style.display = 'none';"
                        +"}"
                        +"}())");
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error aborts the load rather than proceeding.
            handler.cancel();
        }

        /**
         * Load errors are ignored; whatever the WebView shows stays on screen.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    //向APP端请求消息
    final class InJavaScriptLocalObj {

        /**
         * Expects JSON such as {"resCode":"0","resMsg":"ok"}: the code is parsed as an integer and
         * the tips page is shown with the message, then the WebView is hidden on the UI thread. A
         * missing or non-numeric resCode throws NumberFormatException, which is only logged, so
         * the WebView stays visible.
         */
        @JavascriptInterface
        public void handleResult(String value) {
            JSONObject json;
            try {
                json = new JSONObject(value);
                String resCode = json.optString("resCode");    //响应码
                String resMsg = json.optString("resMsg");    //提示信息
                showTips(Integer.valueOf(resCode), resMsg);
                //显示结果，把webView隐藏，展示提示页面
                WebStrategyActivity.this.runOnUiThread(new Runnable() {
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
        public String getToken() {
            // A page on another host gets an empty string instead of the token.
            if (!isOpenedPageHost()) {
                return "";
            }
            // The outer qualifier is needed to call the activity's private getToken, which reads
            // the stored token; an unqualified call here would recurse into this bridge method.
            return WebStrategyActivity.this.getToken();
        }

        /**
         * 如果没有保存token 信息会弹出登录界面，并且等待登陆结果返回
         *
         */
        @JavascriptInterface
        public String getTokenOrLogin() {
            // Same host gate as getToken. In this method, unqualified getToken() calls are the
            // bridge's own getToken, so the host is checked again before the stored token is
            // returned.
            if (!isOpenedPageHost()) {
                return "";
            }
            //判断是否存储的有 token 信息
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                //直接返回保存的 token 信息
                return getToken();
            } else {
                // On API 19 and below, the login wait runs on the UI thread while this bridge
                // thread blocks on the latch until the nested loop returns; on newer versions the
                // wait runs on the calling bridge thread itself.
                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                    //SDK 19 及以下切换到主线程执行
                    final CountDownLatch latch = new CountDownLatch(1);
                    WebStrategyActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            waitForLoginResult();
                            latch.countDown();
                        }
                    });
                    try {
                        // Blocks until the UI runnable has counted down; an interrupt is only
                        // logged, and the code falls through to the saved-code check.
                        latch.await();
                    } catch (InterruptedException e) {
                        Log.d(TAG, "InterruptedException: " + e);
                    }
                } else {
                    waitForLoginResult();
                }
                //判断是否登录成功
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    //返回保存的 token 信息
                    return getToken();
                } else {
                    // Login was left without a saved user code, for example because it was
                    // cancelled.
                    return "";
                }
            }
        }

        @JavascriptInterface
        public String getPhoneOrLogin() {
            // Same flow as getTokenOrLogin, but it returns the stored login username through the
            // activity's getPhoneNumber, or an empty string when the host does not match or login
            // did not save a user code.
            if (!isOpenedPageHost()) {
                return "";
            }
            //判断是否存储的有 电话信息
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                //直接返回保存的 电话信息
                return getPhoneNumber();
            } else {
                if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
                    //SDK 19 及以下切换到主线程执行
                    final CountDownLatch latch = new CountDownLatch(1);
                    WebStrategyActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            waitForLoginResult();
                            latch.countDown();
                        }
                    });
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        Log.d(TAG, "InterruptedException: " + e);
                    }
                } else {
                    waitForLoginResult();
                }
                //判断是否登录成功
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    //返回保存的 电话信息
                    return getPhoneNumber();
                } else {
                    return "";
                }
            }
        }

        @JavascriptInterface
        public void openLoanDetail(int productId, String productName, String act_id) {
            // Util.smallCardEntry is set to 1 before the detail screen opens; the page supplies
            // the product id, the product name and the activity code.
            Util.smallCardEntry = 1;
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_main", true);
            bundle.putString("activity_code", act_id);
            bundle.putString("ProductName", productName);
            bundle.putInt("ProductID", productId);
            overlay(FindLoanDetailActivity.class, bundle);
        }

        @JavascriptInterface
        public String getCityInfo() {
            // The city is chosen in order: the selected going city, then the located city, then
            // "全国". For example, an empty going city and a located city of "上海" give "上海".
            JSONObject json = new JSONObject();
            String cityName = LastingSharedPref.getInstance(WebStrategyActivity.this).getLocatedGoingCity();
            //判断是否是选中的城市
            if (TextUtils.isEmpty(cityName)) {
                cityName = LastingSharedPref.getInstance(WebStrategyActivity.this).getLocatedCity();
                if (TextUtils.isEmpty(cityName)) {
                    cityName = "全国";
                }
            }
            try {
                json.put("cityName", cityName);
                //设置经纬度信息
                String latitude = LastingSharedPref.getInstance(WebStrategyActivity.this).getLantitude();
                String lontitude = LastingSharedPref.getInstance(WebStrategyActivity.this).getLontitude();

                // Only null counts as missing, so empty strings are still sent. When both
                // coordinates exist, cityCode is left out; otherwise cityCode is added if stored.
                // With nothing stored, the result is {"cityName":"全国"}.
                if (latitude != null && lontitude != null) {
                    json.put("latitude", latitude);
                    json.put("longitude", lontitude);
                } else {
                    String cityCode = LastingSharedPref.getInstance(WebStrategyActivity.this).getLocatedCityCode();
                    if (cityCode != null) {
                        json.put("cityCode", cityCode);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json.toString();
        }

        @JavascriptInterface
        public String getAppCode() {
            // The version code as a decimal string, the same value as appCode in getPlatformInfo.
            return String.valueOf(UtilApp.getVersionCode(WebStrategyActivity.this));
        }

        @JavascriptInterface
        public String getPlatformInfo() {
            // Returns, for example, {"platform":"android","appCode":"<version code>"}.
            return buildPlatformJson();
        }

        @JavascriptInterface
        public void showShareDialog(final String shareRedirectUrl, final String shareTitle, final String shareIntro, final String shareImgUrl) {

            // PopShare is a UI component, so it is built and shown on the UI thread rather than
            // the bridge thread.
            WebStrategyActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each non-empty argument from the page wins; an empty or null one falls back
                    // to the matching activity field.
                    String shareTextUrl = !TextUtils.isEmpty(shareRedirectUrl) ? shareRedirectUrl : WebStrategyActivity.this.shareRedirectUrl;
                    String title = !TextUtils.isEmpty(shareTitle) ? shareTitle : WebStrategyActivity.this.shareTitle;
                    String intro = !TextUtils.isEmpty(shareIntro) ? shareIntro : WebStrategyActivity.this.shareIntro;
                    String imgUrl = !TextUtils.isEmpty(shareImgUrl) ? shareImgUrl : WebStrategyActivity.this.shareImgUrl;
                    //调用分享接口
                    PopShare popShare = new PopShare(WebStrategyActivity.this, imgUrl, title, intro, shareTextUrl);
                    popShare.setCallBack(null);
                    popShare.show(rootLayout);
                }
            });
        }

    }

    /**
     * Opens the login screen and blocks the current thread in a nested message loop until onResume
     * breaks it, so the bridge call that invoked it can read the login result as a plain return
     * value.
     */
    private void waitForLoginResult() {
        // This flag must be set before the login screen opens, because onResume only signals the
        // handler while it is true.
        Util.loginPending = true;
        Bundle bundle = new Bundle();
        bundle.putInt("image", 1);
        this.overlay(LandAndRegisterActivitiy.class, bundle);
        this.overridePendingTransition(R.anim.I, R.anim.J);
        try {
            // The handler is bound to the current thread's Looper. Looper.loop keeps dispatching
            // that thread's messages until this handler throws; the exception leaves the loop, is
            // caught below, and this method returns.
            handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    throw new RuntimeException();
                }
            };
            Looper.loop();
        } catch (Exception e) {
            Log.d(TAG, "getPhoneNumber/Token Exception: " + e);
        }
    }

    /**
     * On a JSONException the trace is printed and whatever was already put is returned.
     */
    private String buildPlatformJson() {
        String appCode = String.valueOf(UtilApp.getVersionCode(this));

        JSONObject json = new JSONObject();
        try {
            json.put("platform", "android");
            json.put("appCode", appCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * 当前页面是否在本页打开的网址所在的主机上（尚未开始加载其他页面时即为打开的页面）
     */
    private boolean isOpenedPageHost() {
        // The compare ignores case. A null webPageHost (no page started yet) always passes; a null
        // redirectUrl makes openedHost null, so only that case passes.
        String openedHost = redirectUrl == null ? null : Uri.parse(redirectUrl).getHost();
        return webPageHost == null || webPageHost.equalsIgnoreCase(openedHost);
    }

    private String getToken() {
        // A missing token becomes an empty string, so the page never receives null.
        String token = LastingSharedPref.getInstance(this).getLandToken();
        return token != null ? token : "";
    }

    private String getPhoneNumber() {
        String phone = LastingSharedPref.getInstance(this).getLandUsername();
        return phone != null ? phone : "";
    }

}
