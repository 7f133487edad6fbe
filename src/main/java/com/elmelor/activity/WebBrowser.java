/*
 * Hosts a web page in a ProgressWebView and connects it to native screens, login, questionnaires,
 * sharing and payment. initViews reads the launch intent into fields that set up the title bar
 * buttons, decide how initData loads the page (plain GET, GET with a token query, or a POST
 * through reloadWebPage) and decide where back presses lead. MyWebViewClient and
 * WebChromeClientImpl track the page host, load progress, title and file uploads, while
 * InJavaScriptLocalObj, registered as "local_obj", lets page scripts read saved credentials and
 * start native actions. Server requests carry request codes 1 to 5 and 11, and handleNetEvent
 * routes each reply by that code; payment runs through requestPayment, handlePaymentResult,
 * startAlipayPay, payHandler, savePayResult and handlePayResultStatus in that order.
 */
package com.elmelor.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.apmplus.agent.android.instrumentation.webview.WebViewClient;
import com.alipay.sdk.app.PayTask;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.JPSendInfo;
import com.elmelor.entity.QuestionnaireInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.PayResp;
import com.elmelor.entity.json.PayResultResp;
import com.elmelor.entity.json.QuestionnaireResp;
import com.elmelor.entity.json.WLDSaveResp;
import com.elmelor.entity.requestobject.SaveScoreObj;
import com.elmelor.entity.requestobject.WLDSaveInfoReqObj;
import com.elmelor.entity.requestobject.notificationObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.httputils.HttpManager;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.net.util.RequestParamsBuilder;
import com.elmelor.pay.PayResult;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.FragmentMainNew;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.PopShare;
import com.elmelor.views.ProgressWebView;
import com.elmelor.views.util.DialogUtils;
import com.elmelor.views.util.QuestionDialog;
import com.dkhelperpro.R;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义webview浏览器
 *
 */
public class WebBrowser extends BaseActivity implements View.OnClickListener, PopShare.CallBack {

    private static final String TAG = "WebBrowser";

    /**
     * Intent extra key; when true, initData loads url with a plain GET instead of the form POST
     * built in postWebRequest.
     */
    public static final String ARG_PARAM_IS_STATIC_PAGE = "arg_param_is_static_page";
    /**
     * Request code for sendH5LoanResult; it differs from codes 1 to 5 so that handleNetEvent can
     * route the reply to handleSubmitResult.
     */
    private static final int REQUEST_SEND_H5_RESULT = 11;

    /**
     * startActivityForResult codes; onActivityResult branches on them to tell a picked file from a
     * camera photo. They travel a different path from the network request codes, so the shared
     * value 1 does not collide.
     */
    private static final int REQUEST_FILE_CHOOSER = 1;
    private static final int REQUEST_CAMERA_CAPTURE = 2;

    /**
     * Shown in the title bar and used as a prefix for analytics event names; when it arrives
     * empty, onReceivedTitle fills it from the page.
     */
    private String title = "";// title
    /**
     * Starts as the launch extra, but onPageFinished overwrites it with each finished page's
     * address, so postWebRequest and onSaveInstanceState use the latest page, not the launch
     * address.
     */
    private String url;
    /**
     * Set to 1 only when the title equals one fixed string in initViews, otherwise 0. With 1,
     * onPageFinished leaves the close icon alone and handleBackPress routes through
     * Util.paipaiBackFlag and Util.fromPage instead of simply finishing.
     */
    private int pageType = 0;
    private boolean fromDetail = false; // 是否从找贷款详情
    private boolean staticPage = false; // 是否静态页
    /**
     * From extra banner_is, which defaults to 0 when an intent exists. 0 hides the close icon,
     * loads url by plain GET, enables the share button and names the page in getPageName;
     * shouldShowLoanConfirm needs 1.
     */
    private int bannerType = -1; // 0:首页展示，1：我要贷款展示
    /**
     * From extra is_close; only the value 0, together with bannerType 1 and fromDetail, makes
     * closing open the loan confirmation dialog.
     */
    private int closeFlag = -1;
    private long loadStartTime = 0L;
    /**
     * -1019 means the extra was absent; any other value makes initData append the saved user code
     * as a token query and is sent as the id by saveZhimaScore.
     */
    private int gnhId = -1019; //信用认证id
    /**
     * True for the supplementary-info flow: the left button is hidden, the right button becomes a
     * close text that finishes, and onPageFinished toggles left_text by history instead of showing
     * the close icon.
     */
    private boolean questionStatus = false;
    private boolean rightEnabled = false;
    private String productName = null;
    /**
     * Sent in the POST body and the loan result, and parsed with Integer.parseInt by
     * submitQuestionnaire, so it has to be numeric in the questionnaire flow.
     */
    private String productId;
    private String activityCode;
    /**
     * When true the close icon stays hidden, the same as for bannerType 0.
     */
    private boolean mainFree = false;
    private String targetPage;
    private int position;
    /**
     * Payment record id. It starts as extra mID, is sent by requestPayment, then is replaced by
     * the id in the pay order reply so savePayResult refers to the order just paid;
     * Integer.valueOf needs it numeric.
     */
    private String mID;
    private String amount = null;
    /**
     * Read from the same extra as mID but never replaced; requestAuthorization sends it and
     * handleLoanFormResult passes it on as keyID.
     */
    private String keyId = null;

    /**
     * Default share content, filled only when extra isShared is "1"; the bridge share method falls
     * back to each of these when its matching argument is empty.
     */
    private String shareTitle;
    private String shareLogoUrl;
    private String shareRedirectUrl;
    private String shareDesc;

    private ProgressBar progressBar;
    private ProgressWebView webView;
    /**
     * errorView replaces contentLayout when the device is offline at start or a load fails;
     * offlineLayout is shown instead when reloadWebPage finds no network.
     */
    private LinearLayout contentLayout;
    private RelativeLayout shareAnchorLayout;
    private RelativeLayout offlineLayout;
    private View errorView;
    /**
     * From extra flag: the page is loaded by GET, and the first back press opens MainActivityNew
     * rather than walking history; handleBackPress clears it when doing so.
     */
    private boolean flagExtra = false;

    /**
     * Pending upload callbacks: the single-Uri one comes from the openFileChooser overloads, the
     * array one from onShowFileChooser. Each is given one onReceiveValue, null included, and then
     * set to null, so the WebView can start the next file chooser.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;

    private Context appContext;


    private Button cameraButton, galleryButton, cameraButtonUnused;
    /**
     * Created lazily on first use and reused; its button listeners are set again on every show so
     * they capture that call's fileType.
     */
    private Dialog chooserDialog; // file chooser dialog

    String currentUrl = "";
    /**
     * Null until the first page starts, which isOpenedPageHost counts as the opened page.
     */
    private volatile String webPageHost; // 当前页面的主机，由WebViewClient的回调记下，供JS交互的线程读取

    /**
     * Set by reloadWebPage so the next onPageFinished clears the back history, leaving the
     * reposted page as the only entry.
     */
    boolean clearHistoryPending = false;
    /**
     * File the camera app was asked to write to; openCamera sets it and onActivityResult checks
     * whether it exists when the camera returns no data.
     */
    String photoPath = "";

    @Override
    protected void initViews() {
        // The right button starts hidden; the share, questionnaire and rightEnabled branches below
        // may show it again.
        setRightStutesBtn(false, false, 0, "");
        appContext = getApplicationContext();
        Intent intent = getIntent();
        // With no intent every field keeps its declared default, including bannerType -1 and gnhId
        // -1019.
        if (intent != null) {
            url = intent.getStringExtra("url");
            mID = intent.getStringExtra("mID");
            title = intent.getStringExtra("title");
            // The default here is 0, not the field's -1, so a missing extra counts as the home
            // banner case.
            bannerType = intent.getIntExtra("banner_is", 0);
            closeFlag = intent.getIntExtra("is_close", -1);
            fromDetail = intent.getBooleanExtra("from_detail", false);
            flagExtra = intent.getBooleanExtra("flag", false);
            staticPage = intent.getBooleanExtra(ARG_PARAM_IS_STATIC_PAGE, false);
            rightEnabled = intent.getBooleanExtra("boolRight", false);
            questionStatus = intent.getBooleanExtra("questionStatus", false);
            String sharedFlag = intent.getStringExtra("isShared");
            // Same extra as mID, kept in a second field so that handlePaymentResult replacing mID
            // does not change it.
            keyId = intent.getStringExtra("mID");
            gnhId = intent.getIntExtra("gnhId", -1019);
            productId = getIntent().getStringExtra("productId");
            productName = getIntent().getStringExtra("productName");
            // Only the exact string "1" enables sharing; the right button gets the Bl drawable but
            // stays unclickable until onProgressChanged reaches 100.
            if (sharedFlag != null && "1".equals(sharedFlag)) {
                shareTitle = intent.getStringExtra("share_title");
                shareLogoUrl = intent.getStringExtra("share_logoUrl");
                shareRedirectUrl = intent.getStringExtra("share_redirectUrl");
                shareDesc = intent.getStringExtra("share_desc");
                setRightStutesBtn(true, true, R.drawable.Bl, "");
                right_btn.setClickable(false);
            }
            // Questionnaire mode replaces any title passed in and turns the right button into a
            // close text; clicks are enabled again by onProgressChanged at 100, and onClick
            // finishes on it.
            if (questionStatus) {
                amount = intent.getStringExtra("amount");
                setLeftShow(false);
                setRightStutesBtn(true, false, 0, "关闭");
                right_btn.setClickable(false);
                title = "补充信息";
            }
            // Runs after the questionnaire branch, so with both extras the text of the fD string
            // resource replaces the close text.
            if (rightEnabled) {
                setRightStutesBtn(true, false, 0, getString(R.string.fD));
            }
            activityCode = getIntent().getStringExtra("activity_code");
            targetPage = intent.getStringExtra("target_page");
            position = intent.getIntExtra("position", -1);
            mainFree = intent.getBooleanExtra("main_free", false);
        }

        // Hidden for the home banner and main_free cases; onPageFinished may show it later once
        // the page has history.
        if (bannerType == 0 || mainFree) {
            delete_image.setVisibility(View.GONE);
        } else {
            delete_image.setVisibility(View.VISIBLE);
        }

        this.setWebTitle(title);

        // A null title leaves pageType at its initial 0; the inner else sets 0 for any other
        // title.
        if (title != null)
            if (title.equals("拍拍贷")) {
                pageType = 1;
                setRightStutesBtn(true, false, 0, getString(R.string.fD));
            } else
                pageType = 0;
        // initData, the WebView clients and onClick use these views, so they are looked up here
        // before any page loads.
        webView = (ProgressWebView) findViewById(R.id.aBv);
        offlineLayout = (RelativeLayout) findViewById(R.id.ah);
        errorView = findViewById(R.id.Jk);
        contentLayout = (LinearLayout) findViewById(R.id.Jw);
        progressBar = (ProgressBar) findViewById(R.id.Sw);
        shareAnchorLayout = (RelativeLayout) findViewById(R.id.acy);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Util.reloadFlag is a shared static; the value 1 asks for a reposted reload when this
        // screen returns, and it is reset first so the reload happens once.
        if(Util.reloadFlag==1){
            Util.reloadFlag = 0;
            reloadWebPage();
        }
        // launchLoginAndWait sets Util.loginPending before opening login. On return, any message
        // sent to payHandler, which at that moment is the throwing handler installed there, ends
        // its nested Looper.loop so the waiting bridge call can go on.
        if (Util.loginPending) {
            Util.loginPending = false;
            if (payHandler != null) {
                Message msg = payHandler.obtainMessage();
                payHandler.sendMessage(msg);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Built on the main thread during construction, so messages from the payment thread are
     * handled there. msg.obj has to be the map returned by PayTask.payV2; launchLoginAndWait swaps
     * in its own handler while a login wait is running.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult result = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = result.getResult();
            String resultStatus = result.getResultStatus();
            // 判断resultStatus 为"9000"则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // The payment result is reported to the server, and handlePayResultStatus acts on
                // the status the server returns.
                savePayResult(result);
            } else {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                Toast.makeText(WebBrowser.this, resultStatus, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void initData() {
        // Settings and the JS bridge are applied before the network check, so they are in place
        // whichever branch runs.
        configWebSettings();
        // Offline at start: the content is replaced by errorView and no page is requested.
        if (!isNetworkAvailable()) {
            contentLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            showToast("网络异常，请检查您的网络");
        } else {
            webView.setVisibility(View.VISIBLE);
            // 设置WebChromeClient类
            WebChromeClientImpl chromeClient = new WebChromeClientImpl();
            webView.setWebViewClient(new MyWebViewClient());
            webView.setWebChromeClient(chromeClient);
            // 根据不同bannertype展示不同类型webview
            if (gnhId != -1019) {
                webView.loadUrl(url + "?token=" + DkHelperAppaction.getInstance().getSavedUserCode());
            } else if (bannerType == 0 || flagExtra || staticPage) {
                webView.loadUrl(url);
            } else {
                offlineLayout.setVisibility(View.GONE);
                reloadWebPage();
            }
        }
        loadStartTime = System.currentTimeMillis();
    }


    /**
     * 找贷款->拍拍贷
     */
    private boolean shouldShowLoanConfirm() {
        // All three must hold: opened from a loan detail page, as bannerType 1, with is_close 0;
        // only then do close and back show the confirmation dialog.
        return bannerType == 1 && closeFlag == 0 && fromDetail;
    }

    /**
     * Shows a dialog that cannot be cancelled, with three buttons; each records its own analytics
     * event, dismisses and finishes. Only the completed button calls sendH5LoanResult, and it does
     * so before finish.
     */
    private void showLoanConfirmDialog() {
        recordClickEvent(4);
        final Dialog dialog = new QuestionDialog(this, 280, 200, R.layout.oW, R.style.hU);
        dialog.show();
        dialog.setCancelable(false);
        Button complete = (Button) dialog.findViewById(R.id.sz);
        Button incomplete = (Button) dialog.findViewById(R.id.su);
        Button exit = (Button) dialog.findViewById(R.id.sv);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordClickEvent(2);
                dialog.dismiss();
                sendH5LoanResult();
                finish();
            }
        });
        incomplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordClickEvent(3);
                dialog.dismiss();
                finish();
                DKHelperUpload.reportEvent(title + "-贷款确认弹窗页", "资料没填全，稍后提交");
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordClickEvent(5);
                dialog.dismiss();
                finish();
                DKHelperUpload.reportEvent(title + "-贷款确认弹窗页", "不申请了");
            }
        });
    }

    /**
     * Offline, the product id is written to shared preferences under notification_product_id
     * instead of being sent; online, the reply returns with code 11 to handleSubmitResult.
     */
    public void sendH5LoanResult() {
        if (this.isNetworkAvailable()) {
            notificationObj req = new notificationObj();
            req.setProductId(productId);
            req.setActivitycode(activityCode == null ? "" : activityCode);
            DKHelperService.getInstance().sendH5LoanReslut(req, new NetEventType<BaseResp>(getEventClass(), REQUEST_SEND_H5_RESULT, BaseResp.class, false));
        } else {
            // 网络未连接，则先把产品id存到本地
            LastingSharedPref.getInstance(appContext).putCustomValue("notification_product_id", productId);
        }
    }


    /**
     * Integer.parseInt runs before the network check, so productId must be a numeric string
     * whenever the page submits answers; the reply comes back with request code 2.
     */
    private void submitQuestionnaire(String answer) {
        JPSendInfo jpsInfo = new JPSendInfo(Integer.parseInt(productId), amount, answer);
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().questionNaire(jpsInfo, new NetEventType<QuestionnaireResp>(getEventClass(), 2, QuestionnaireResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Routes replies by request code: 11 loan result, 2 questionnaire, 1 loan form authorization,
     * 3 credit score, 4 pay order, 5 pay result. The codes are only distinct within this activity,
     * so a new request needs a code not listed here.
     */
    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        if(event.type.requestCode == REQUEST_SEND_H5_RESULT) {
            this.handleSubmitResult(event);
        }else if (event.type.requestCode == 2) {
            this.handleQuestionnaireResult(event);
        }else if (event.type.requestCode == 1) {
            this.handleLoanFormResult(event);
        }else if (event.type.requestCode == 3) {
            this.handleCreditAuthResult(event);
        }else if (event.type.requestCode == 4) {
            this.handlePaymentResult(event);
        }else if (event.type.requestCode == 5) {
            this.handlePayResultStatus(event);
        }
    }

    /**
     * Reports the completed-submission event whenever a response object exists, whatever result
     * code it carries.
     */
    private void handleSubmitResult(NetEvent event) {
        BaseResp resp = (BaseResp)event.type.response;
        if(null != resp) {
            resp.getResCode();
            resp.getResMsg();
            DKHelperUpload.reportEvent(title + "-贷款确认弹窗页", "资料填写完成，已提交");
        }
    }

    /**
     * On success the questionnaire is marked done in preferences. Status "0" opens
     * RResultsActivity with the info; any other status sets Util.questionnaireDone and finishes.
     * The response and its content must be present for a success reply.
     */
    private void handleQuestionnaireResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                end();
                LastingSharedPref.getInstance(appContext).setQuestionStatus(1);
                QuestionnaireResp resData = (QuestionnaireResp)event.type.response;
                QuestionnaireInfo info = resData.getContent();
                if (info.getStatus().equals("0")) {
                    Bundle args = new Bundle();
                    args.putSerializable("QutionnaireInfo", info);
                    args.putString("sourcePage", "补充信息页面");
                    overlay(RResultsActivity.class, args);
                    DKHelperUpload.reportEvent("补充信息页面", "补充信息最后一道题");
                } else {
                    Util.questionnaireDone = true;
                    DKHelperUpload.reportEvent("补充信息页面", "补充信息最后一道题");
                finish();
                }
                break;
            case FAILED:
                end();
                String message = event.getMessage();
                event.getCode();
                     showToast(message);
                break;
            default:
                break;
        }
    }


    /**
     * 设置Web页面缓存及支持JS
     */
    @SuppressWarnings("deprecation")
    @TargetApi(11)
    private void configWebSettings() {
        // 取得WebView的设置对象,设置是否允许JavaScript
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on for the bridge pages; access from file URLs to other
        // files or origins is off while general file access is on; the app cache limit is 8 * 1024
        // * 1024 = 8388608 bytes, stored in the app cache directory.
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);


        webView.requestFocus();

        // Exposes the bridge as window.local_obj; onPageFinished calls its showSource through this
        // name.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        // Below KITKAT images are held back while loading, and onPageFinished switches image
        // loading on once a page has finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Flag bit 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE, so remote WebView debugging
            // is only enabled in debuggable builds.
            if ((0 != (getApplicationInfo().flags & 2))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        // Lets HTTPS pages load some HTTP subresources, following the WebView's compatibility
        // rules.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Maps screen density to a default zoom; any density not listed, such as 480 dpi, keeps
        // the WebView default.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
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
    /**
     * WebViewClient主要帮助WebView处理各种通知、请求事件的
     *
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            boolean handled = false;
            // .apk links ask for confirmation first and never load in the WebView; the left button
            // hands the address to an external viewer and reports it with productId. isFinishing
            // keeps the dialog from opening on a closing activity.
            if (url.endsWith(".apk") && !isFinishing()) {
                final DialogUtils dialogUtils = new DialogUtils();
                dialogUtils.showMessageDialogNoTitle(WebBrowser.this, getString(R.string.Mw), getString(R.string.My), getString(R.string.Mx));
                dialogUtils.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        dialogUtils.dismissDialog();
                        DKHelperUpload.reportEventFlag("download4H5", url+"|"+productId, true);
                    }
                });
                dialogUtils.getRightButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUtils.dismissDialog();
                    }
                });
                dialogUtils.setDismissOnBack(true);
                handled=true;
            } else if (url.contains("alipay.com")){
                try {
                    Intent intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    startActivity(intent);
                    handled = true;
                } catch (Exception e) {
                    handled = false;
                }
            } else if(url.startsWith("tel:")) {
                // ACTION_DIAL opens the dialer with the number filled in; the call itself is left
                // to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                handled = true;
            }

            return handled;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The host is recorded as soon as a page starts, so bridge calls from a newly
            // navigated page are checked against its own host rather than the previous page's.
            webPageHost = url == null ? null : Uri.parse(url).getHost();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Recorded again on finish because redirects during the load can end on a different
            // host.
            webPageHost = url == null ? null : Uri.parse(url).getHost();
            super.onPageFinished(view, url);
            if (webView.getVisibility() != View.VISIBLE)
                webView.setVisibility(View.VISIBLE);
            // Passes the page's visible text to showSource; when that text is JSON with an integer
            // resCode, the native side shows a tip and hides the WebView, and ordinary pages fail
            // parsing and stay visible.
            view.loadUrl("javascript:window.local_obj.showSource(document.body.innerText);");

            // Remembering the finished address makes a later reloadWebPage post to the current
            // page rather than to the launch address.
            WebBrowser.this.url = url;
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            // Cookies for this address are persisted; syncCookies can later write them back into
            // CookieManager for another address.
            String curCookies = CookieManager.getInstance().getCookie(url);
            LastingSharedPref.getInstance(WebBrowser.this).setCookie(curCookies);
            currentUrl = url;
            // Cleared here, after the reposted page has finished, so the new page is the entry
            // kept and earlier pages drop out of history.
            if (clearHistoryPending) {
                webView.clearHistory();
                clearHistoryPending = false;
            }

            // For ordinary pages the close icon is only ever shown here once there is history,
            // never hidden; in questionnaire mode it is hidden instead.
            if (pageType == 1 || delete_image.getVisibility() == View.VISIBLE) {
                // do nothing
            } else {
                if (webView.canGoBack()) {
                    if (questionStatus)
                        delete_image.setVisibility(View.GONE);
                    else
                        delete_image.setVisibility(View.VISIBLE);
                }
            }

            // In questionnaire mode left_text serves as back and is shown only while there is
            // history to go back to.
            if (questionStatus) {
                if (webView.canGoBack()) {
                    left_text.setVisibility(View.VISIBLE);
                } else {
                    left_text.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load and shows errorView; there is no path that
            // proceeds.
            handler.cancel();
            contentLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error reported for the page replaces the whole content area with errorView.
            contentLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理文件选择、加载进度和页面标题
     *
     */
    private class WebChromeClientImpl extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true means the callback will be called later, by onActivityResult or by
            // the dialog's cancel listener.
            uploadCallbackArray = filePathCallback;
            showFileChooserDialog(0);

            return true;
        }

        /**
         * These openFileChooser overloads are not part of the public WebChromeClient API; older
         * WebView versions find them by name, so the signatures must stay exactly as they are.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadCallback = uploadMsg;
            showFileChooserDialog(1);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadCallback = uploadMsg;
            showFileChooserDialog(0);

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadCallback = uploadMsg;
            showFileChooserDialog(0);
        }


        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At 100 the right button becomes clickable and takes focus, the Bj drawable is set on
            // right_image and the bar is hidden; below 100 the bar is shown if hidden and updated.
            if (progress == 100) {
                right_image.setImageResource(R.drawable.Bj);
                right_btn.setClickable(true);
                right_btn.setFocusable(true);
                right_btn.setFocusableInTouchMode(true);
                right_btn.requestFocus();
                right_btn.requestFocusFromTouch();
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String myTitle) {
            super.onReceivedTitle(view, myTitle);
            // The page title is used only when none came with the intent, and only the first
            // non-empty one, since title is no longer empty afterwards.
            if(TextUtils.isEmpty(title) && !TextUtils.isEmpty(myTitle)) {
                title = myTitle;
                setTitle(title);
            }
        }
    }

    /**
     * Copies the cookie string persisted by onPageFinished into CookieManager for url after
     * removing session cookies; nothing happens when none has been saved. createInstance is called
     * before getInstance because the sync manager has to exist first.
     */
    public static void syncCookies(Context context, String url) {
        String curCookies = LastingSharedPref.getInstance(context).getCookie();
        if (curCookies != null) {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.setCookie(url, curCookies);// 指定要修改的cookies
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 通过getinfo传递出去的json，定义为如下格式：
     * {"appCode":"111","platform":"android"}
     *
     * appCode 代表app版本号
     * platform 表示是安卓还是苹果
     *
     */
    private String getAppInfoJson() {
        String appVersion = UtilApp.getVersionName(this);
        JSONObject obj = new JSONObject();
        // If a put fails, whatever was already added is still returned.
        try {
            obj.put("platform","android");
            obj.put("appCode", appVersion);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return obj.toString();
    }

    /**
     * 获取保存在本地里的电话号码
     */
    private String getSavedPhoneNumber() {
        // A missing number becomes "", so the page always receives a string.
        String number = LastingSharedPref.getInstance(this).getLandUsername();
        return number == null ? "" : number;
    }

    /**
     * 获取保存在本地里的码值
     */
    private String getSavedToken() {
        // A missing token becomes "", matching getSavedPhoneNumber.
        String token = LastingSharedPref.getInstance(this).getLandToken();
        return token == null ? "" : token;
    }

    /**
     * 当前页面是否在本页打开的网址所在的主机上（尚未开始加载其他页面时即为打开的页面）
     */
    private boolean isOpenedPageHost() {
        // Reads the launch extra, not the url field, because onPageFinished rewrites url for each
        // finished page.
        String openedUrl = getIntent().getStringExtra("url");
        String openedHost = openedUrl == null ? null : Uri.parse(openedUrl).getHost();
        return webPageHost == null || webPageHost.equalsIgnoreCase(openedHost);
    }


    /**
     * Its methods are called by the WebView on a background thread, not the main thread, so UI
     * work is posted with runOnUiThread; the methods that hand out credentials check
     * isOpenedPageHost first.
     */
    final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void showSource(String json) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                String code = jsonObj.optString("resCode");
                String message = jsonObj.optString("resMsg");
                showTips(Integer.valueOf(code), message);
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

        /**
         * 获取本地存储的电话号码
         *
         */
        @JavascriptInterface
        public String phoneNumber() {
            // Never opens login, unlike getPhoneNumber; an empty result means either another host
            // or no saved number.
            if (!isOpenedPageHost()) {
                return "";
            }
            return getSavedPhoneNumber();
        }

        /**
         * 获取本地保存的电话号码，没有时进入登录界面
         *
         */
        @JavascriptInterface
        public String getPhoneNumber() {
            String result = "";
            if (!isOpenedPageHost()) {
                return result;
            }
            // When logged out it opens the login screen and blocks this bridge call until the user
            // returns, then reads the login state again, so backing out of login returns "". On
            // KITKAT and older the wait is posted to the main thread and this thread waits on the
            // latch.
            if(DkHelperAppaction.getInstance().hasSavedUserCode()) {
                result = getSavedPhoneNumber();
            }else {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    final CountDownLatch latch = new CountDownLatch(1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                launchLoginAndWait();
                            } finally {
                                // Counted down in finally so the waiting bridge thread resumes
                                // even when the nested loop ends with an exception.
                                latch.countDown();
                            }
                        }
                    });
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag; the login state is then read as it stands.
                        Thread.currentThread().interrupt();
                    }
                } else {
                    launchLoginAndWait();
                }
                if(DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    result = getSavedPhoneNumber();
                }else {
                    result = "";
                }
            }
            return result;
        }

        @JavascriptInterface
        public void jumpToCreditCardDetail(int cardId, String cardTitle ,String actionFrom) {
            Bundle args = new Bundle();
            args.putInt("id", cardId);
            overlay(CreditCardDetailActivity.class, args);
            DKHelperUpload.reportEventFrom("信用卡列表页H5", cardTitle+"|"+cardId, actionFrom, "4.9.0");

        }

        @JavascriptInterface
        public String getToken() {
            String result = "";
            if (!isOpenedPageHost()) {
                return result;
            }
            if(DkHelperAppaction.getInstance().hasSavedUserCode()) {
                result = getSavedToken();
            }else {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    final CountDownLatch latch = new CountDownLatch(1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                launchLoginAndWait();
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
                } else {
                    launchLoginAndWait();
                }
                if(DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    result = getSavedToken();
                }else {
                    result = "";
                }
            }
            return result;
        }

        @JavascriptInterface
        public void startProductDetail(int id, String productName,String actionFrom) {
            Util.smallCardEntry = 1; // 产品详情
            Bundle args = new Bundle();
            args.putBoolean("from_main", true);
            args.putString("activity_code", actionFrom);
            args.putString("ProductName", productName);
            args.putInt("ProductID", id);
            overlay(FindLoanDetailActivity.class, args);
            }

        @JavascriptInterface
        public String getCityInfo() {
            JSONObject jsonObj = new JSONObject();
            String bdCity = LastingSharedPref.getInstance(WebBrowser.this).getLocatedCity();
            if (TextUtils.isEmpty(bdCity)) {
                bdCity=LastingSharedPref.getInstance(WebBrowser.this).getCustomValue("selected_city");
                if(TextUtils.isEmpty(bdCity))
                    bdCity="全国";
            }
            try {
                jsonObj.put("cityName", bdCity);
                String latitude = LastingSharedPref.getInstance(WebBrowser.this).getLantitude();
                String longitude = LastingSharedPref.getInstance(WebBrowser.this).getLontitude();
                if (latitude != null && longitude != null) {
                    jsonObj.put("latitude", latitude);
                    jsonObj.put("longitude", longitude);
                }else {
                    String cityCode = LastingSharedPref.getInstance(WebBrowser.this).getLocatedCityCode();
                    if (cityCode != null) {
                        jsonObj.put("cityCode", cityCode);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObj.toString();
        }

        @JavascriptInterface
        public String getVersionName() {
            return UtilApp.getVersionName(WebBrowser.this);
        }

        @JavascriptInterface
        public String getinfo() {
            return getAppInfoJson();
        }

        @JavascriptInterface
        public void zhimaAuthorResult(String score) {
            try {
                int zmScore = (Integer.valueOf(score)).intValue();
                saveZhimaScore(zmScore);
            } catch (NumberFormatException e) {
                // 非数字的结果直接忽略
            }

        }

        @JavascriptInterface
        public void share(final String redirectUrl, final String title, final String desc, final String logoUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String _shareRedirectUrl = TextUtils.isEmpty(redirectUrl)?shareRedirectUrl:redirectUrl;
                    String _shareTitle = TextUtils.isEmpty(title)?shareTitle:title;
                    String _shareDesc = TextUtils.isEmpty(desc)?shareDesc:desc;
                    String _shareLogoUrl = TextUtils.isEmpty(logoUrl)?shareLogoUrl:logoUrl;

                    PopShare popShare = new PopShare
                            (WebBrowser.this,_shareLogoUrl,_shareTitle, _shareDesc, _shareRedirectUrl);
                    popShare.setCallBack(WebBrowser.this);
                    popShare.show(shareAnchorLayout);
                }
            });
        }

        @JavascriptInterface
        public void handleSevenQuestionsResult(String result) {
            submitQuestionnaire(result);
        }

        @JavascriptInterface
        public void hasAuthorized() {
            requestAuthorization();
        }

        @JavascriptInterface
        public void questionComplete() {
            LastingSharedPref.getInstance(appContext).setQuestionStatus(1);
            EventBusProvider.getBus().post("init_recommend");

        }


        @JavascriptInterface
        public void jumpToRecommendList() {
            Bundle args = new Bundle();
            args.putBoolean("from_question", true);
            overlay(PrivateOrderActivity.class, args);
        }

        @JavascriptInterface
        public void jumpToPayment(String params) {
            requestPayment();
            DKHelperUpload.reportEventWithExtra("贷款评测", "支付", "5.0.0");
        }

        @JavascriptInterface
        public void jumpToLoanAssessment() {
            ((FragmentMainNew) MainActivityNew.fragments.get(0)).onAssessmentCardClick();
        }

    }

    /**
     * Opens the login screen, then runs a nested Looper.loop on the calling thread until onResume
     * sends a message to payHandler. The handler installed here throws from handleMessage, the
     * exception leaves loop and is caught, and that ends the wait. finally puts the previous
     * payHandler back so payment results reach the normal handler again.
     */
    private void launchLoginAndWait() {
        Util.loginPending = true;
        Bundle args = new Bundle();
        args.putInt("image", 1);
        args.putString("SourcePage", title+"H5页");
        args.putString("SourceClick", title+"H5页");
        overlay(LandAndRegisterActivitiy.class, args);
        overridePendingTransition(R.anim.I, R.anim.J);
        Handler previousHandler = payHandler;
        try {
            payHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    throw new RuntimeException();
                }
            };
            Looper.loop();
        }catch(Exception e) {
            Log.d(TAG,"getPhoneNumber/Token Exception: " + e);
        } finally {
            payHandler = previousHandler;
        }
    }

    /**
     * trigger click event analytics
     * @param event
     */
    private void recordClickEvent(int event) {
        switch (event) {
            case 0:
                UtilEvent.onEvent(this, title+"-返回");
                if (!TextUtils.isEmpty(targetPage))
                    UtilEvent.onEvent(this, targetPage+"-返回");
                break;
            case 1:
                if (!TextUtils.isEmpty(targetPage))
                    UtilEvent.onEvent(this, targetPage+"-关闭");
                break;
            case 2:
                UtilEvent.onEvent(this, "贷款确认弹窗-资料填写完成，已提交");
                break;
            case 3:
                UtilEvent.onEvent(this, "贷款确认弹窗-资料没填全，稍后提交");
                break;
            case 4:
                UtilEvent.onEvent(this, "贷款申请-贷款确认弹窗");
                break;
            case 5:
                UtilEvent.onEvent(this, "贷款确认弹窗-不申请了");
                break;
            case 6:
                UtilEvent.onEvent(this, title+"H5页-在线专家");
                break;
        }
    }

    private void reloadWebPage() {
        // Offline it only shows offlineLayout; online it marks history for clearing and reposts,
        // so after the load the page has no back history.
        if (isNetworkAvailable()) {
            clearHistoryPending = true;
            postWebRequest();
        } else {
            offlineLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Joins token, device, app info, product context and ase=1 as a form body without URL encoding
     * and posts it to the current url; any exception while building or posting is printed and the
     * current page stays as it is.
     */
    private void postWebRequest() {
        try {
            String params = "token=" + DkHelperAppaction.getInstance().getSavedUserCode()
                    + "&mechine=" + HttpManager.getUserAgent(this)
                    + "&application=" + HttpManager.getAppInfo(this)
                    + "&content=" + RequestParamsBuilder.buildProductIdContextParams(this, productId)
                    + "&ase=" + 1;
            webView.postUrl(this.url, EncodingUtils.getBytes(params, "base64"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.IS:
                handleBackPress();
                break;
            case R.id.rq:
                recordClickEvent(1);
                if (shouldShowLoanConfirm())
                    showLoanConfirmDialog();
                else
                    finish();
                break;
            case R.id.IV:
                webView.goBack();
                break;
            case R.id.afi:
                if (bannerType == 0) {
                    PopShare popShare = new PopShare(this,shareLogoUrl, shareTitle, shareDesc, shareRedirectUrl);
                    popShare.setCallBack(this);
                    popShare.show(shareAnchorLayout);
                }
                break;
            case R.id.afj:
                // afj finishes in questionnaire mode; otherwise, when online and a title exists,
                // it opens LoginActivity with Chat_Name set to productName, or to title when
                // productName is empty.
                if (questionStatus)
                    finish();
                else if (isNetworkAvailable()) {
                    if (title != null) {
                        recordClickEvent(6);
                        Bundle args = new Bundle();
                        args.putInt("img_selected", 2);
                        if (TextUtils.isEmpty(productName))
                            args.putString("Chat_Name", title);
                        else
                            args.putString("Chat_Name", productName);
                        overlay(LoginActivity.class, args);
                    }
                } else {
                    showToast("网络异常，请检查您的网络");
                }
                // Reported in every branch, including questionnaire close and offline.
                DKHelperUpload.reportEvent(title+"H5页", "在线专家");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the default finish never runs and handleBackPress alone
        // decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks run in order: flag extra first (go home once), then no history (finish or route),
     * otherwise one step back in history. This order means a flag launch leaves through
     * MainActivityNew even when the page has history.
     */
    private void handleBackPress() {
        recordClickEvent(0);
        DKHelperUpload.reportEvent(title+"H5页", "返回");
        Intent intent = new Intent();
        if (flagExtra) {
            flagExtra = false;
            intent.setClass(this, MainActivityNew.class);
            startActivity(intent);
            finish();
        } else if (webView.canGoBack() == false) {
            // pageType 0 closes, through the confirmation dialog in the loan-detail case.
            if (pageType == 0) {
                if (shouldShowLoanConfirm())
                    showLoanConfirmDialog();
                else
                    finish();
            } else {
                // For pageType 1 the first press while Util.paipaiBackFlag is 0 opens
                // LoanApplicationTwoActivity and sets the flag; after that Util.fromPage picks the
                // next screen and is reset to 0 once used, except 4, which opens nothing and keeps
                // its value.
                if (Util.paipaiBackFlag == 0) {
                    Util.paipaiBackFlag = 1;
                    Bundle args = new Bundle();
                    args.putInt("paipai", 2);
                    overlay(LoanApplicationTwoActivity.class, args);
                } else if(Util.fromPage == 1) {
                    Util.fromPage = 0;
                    overlay(ProductSortActivity.class);
                } else if(Util.fromPage == 2) {
                    Util.fromPage = 0;
                    overlay(LoanRecommendListActivity.class);
                } else if(Util.fromPage == 3) {
                    Util.fromPage = 0;
                    overlay(MyLoanProgressCheckDetailNewActivity.class);
                } else if(Util.fromPage == 4) {
                    // 不跳转其他页面
                } else if(Util.fromPage == 5) {
                    Util.fromPage = 0;
                    overlay(IntelligenceDetailActivity.class);
                } else if(Util.fromPage == 6) {
                    Util.fromPage = 0;
                    overlay(FreeCouponActivity.class);
                } else if(Util.fromPage == 7) {
                    Util.fromPage = 0;
                    overlay(PrivateOrderActivity.class);
                } else if(Util.fromPage == 8) {
                    Util.fromPage = 0;
                    ViewHistoryActivity.start(this);
                } else{
                    overlay(MainActivityNew.class);
                }
                // Finishes after any of the routes above, including fromPage 4.
                finish();
            }
            if (questionStatus)
                DKHelperUpload.reportEvent("H5答题页", "关闭");

        } else {
            webView.goBack();
            if(questionStatus)
                DKHelperUpload.reportEvent("H5答题页", "补充信息最后一道题");

        }
    }

    /**
     * Opens the file picker
     */
    private void openFilePicker() {
        // Allows any MIME type and is used when fileType is 1; the result returns to
        // onActivityResult under REQUEST_FILE_CHOOSER.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_CHOOSER);
    }

    /**
     * Opens the image picker
     */
    private void openImagePicker() {
        // Same request code as openFilePicker, so onActivityResult handles images and other files
        // the same way.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_CHOOSER);
    }

    /**
     * Opens the camera to take a photo
     */
    private void openCamera() {
        // Creates DCIM/browser-photos and names the photo after the current milliseconds, e.g.
        // "<millis>.jpg". EXTRA_OUTPUT asks the camera to write there, which is why
        // onActivityResult looks for photoPath when no data comes back.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File pictureFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File picture = new File(pictureFolder.getAbsolutePath() + File.separator + "browser-photos");
        picture.mkdirs();

        photoPath = picture.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));

        startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_CAMERA_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the latest finished address under "url".
        outState.putString("url", url);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the share SDK first so its share callbacks complete, then whichever
        // upload callback is pending is filled.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Any failure in this branch still resolves both callbacks with null, so the page's file
        // input is released.
        if (requestCode == REQUEST_FILE_CHOOSER) {
            try {
                // The single-Uri callback gets the picked Uri, or null when the picker was
                // cancelled or returned nothing.
                if (uploadCallback != null) {

                    Uri resultUri = null;
                    if (data != null && resultCode == RESULT_OK) {
                        resultUri = data.getData();
                    }

                    uploadCallback.onReceiveValue(resultUri);

                    uploadCallback = null;

                } else if (uploadCallbackArray != null) {

                    Uri[] resultUri = null;
                    // A cancelled picker gives data null, so getDataString throws, the catch sets
                    // null and the page receives null.
                    try {
                        Uri uri = Uri.parse(data.getDataString());
                        resultUri = new Uri[]{uri};
                    } catch (Exception e) {
                        resultUri = null;
                    }


                    uploadCallbackArray.onReceiveValue(resultUri);
                    uploadCallbackArray = null;
                }
            } catch (Exception e) {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }

                if (uploadCallbackArray != null) {
                    uploadCallbackArray.onReceiveValue(null);
                    uploadCallbackArray = null;
                }

            }
        } else if (requestCode == REQUEST_CAMERA_CAPTURE) {
            if (uploadCallback != null) {
                try {
                    Uri imageUri = null;
                    if (data != null && resultCode == RESULT_OK) {
                        imageUri = data.getData();
                    }
                    // The camera often returns no intent when EXTRA_OUTPUT is set; the file at
                    // photoPath is then used if it was written and announced to the media scanner
                    // so galleries list it.
                    if (imageUri == null && data == null
                            && resultCode == RESULT_OK) {
                        File file = new File(photoPath);
                        if (file.exists()) {
                            imageUri = Uri.fromFile(file);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                        }
                    }
                    uploadCallback.onReceiveValue(imageUri);
                    uploadCallback = null;
                } catch (Exception e) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }

            } else if (uploadCallbackArray != null) {
                // With extras, the data URI is preferred; without one, the thumbnail bitmap under
                // "data" is inserted into MediaStore and the returned content URI is used. Any
                // failure delivers null.
                if (data != null) {
                    try {
                        Bundle bundle = data.getExtras();
                        if(bundle != null && !bundle.isEmpty()){
                            Bitmap bitmap = (Bitmap) bundle.get("data");
                            Uri[] resultUri = null;
                            String uriPath = data.getDataString();
                            if(uriPath != null)
                                resultUri = new Uri[]{Uri.parse(data.getDataString())};
                            else {
                                String path = MediaStore.Images.Media.insertImage(getContentResolver(),bitmap, null, null);
                                resultUri = new Uri[]{Uri.parse(path)};
                            }

                            uploadCallbackArray.onReceiveValue(resultUri);
                            uploadCallbackArray = null;
                        } else {
                            uploadCallbackArray.onReceiveValue(null);
                            uploadCallbackArray = null;
                        }
                    }catch (Exception e) {
                        uploadCallbackArray.onReceiveValue(null);
                        uploadCallbackArray = null;
                    }
                } else {
                    try {
                        // No intent: the file written to photoPath is used if it exists; otherwise
                        // the page receives null.
                        File file = new File(photoPath);
                        Uri uriPath = null;
                        if (file.exists()) {
                            uriPath = Uri.fromFile(file);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriPath));
                        }
                        if (uriPath != null) {
                            Uri[] resultUri = {uriPath};
                            uploadCallbackArray.onReceiveValue(resultUri);
                            uploadCallbackArray = null;
                        } else {
                            uploadCallbackArray.onReceiveValue(null);
                            uploadCallbackArray = null;
                        }
                    }catch (Exception e){
                        uploadCallbackArray.onReceiveValue(null);
                        uploadCallbackArray = null;
                    }
                }
            }
        }
    }

    /**
     * Handle activity results for android lollipop and above
     *
     * @param requestCode request code
     * @param resultCode result code
     * @param data intent
     */
    @TargetApi(21)
    private void handleFileResultLollipop(int requestCode, int resultCode, Intent data) {
        // Fills the array callback for camera results: clip data gives one URI per item, but a
        // non-null data string replaces them with a single URI; with no data and RESULT_OK the
        // photoPath file is used if it exists.
        if (requestCode == REQUEST_CAMERA_CAPTURE) {
            if (uploadCallbackArray != null) {
                Uri[] result = null;
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        // 没有数据时可能是拍照，photoPath 在 openCamera() 中设置
                    } else {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();

                        if (clipData != null) {
                            result = new Uri[clipData.getItemCount()];

                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                result[i] = item.getUri();
                            }
                        }

                        if (dataString != null) {
                            result = new Uri[] { Uri.parse(dataString) };
                        }

                    }
                }
                if (result == null
                        && result == null
                        && data == null
                        && resultCode == RESULT_OK) {
                    File file = new File(photoPath);
                    if (file.exists()) {
                        result = new Uri[] { Uri.fromFile(file) };
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result[0]));
                    }
                }

                uploadCallbackArray.onReceiveValue(result);
                uploadCallbackArray = null;
            }
        }
    }

    /**
     * Open file chooser dialog (camera or picker)
     */
    public void showFileChooserDialog(final int fileType) {
        // Reuses one dialog and binds its buttons again on each call. Cancelling resolves
        // whichever callback is pending with null; the buttons only dismiss, which does not fire
        // the cancel listener, and leave the callback for onActivityResult.
        if (chooserDialog == null) {
            chooserDialog = new QuestionDialog(this, 500, 200, R.layout.ha, R.style.hU);
        }

        chooserDialog.show();

        cameraButton = (Button) chooserDialog.findViewById(R.id.sr);
        galleryButton = (Button) chooserDialog.findViewById(R.id.sw);

        chooserDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (uploadCallbackArray != null) {
                    uploadCallbackArray.onReceiveValue(null);
                    uploadCallbackArray = null;
                } else if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                dialog.dismiss();
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openCamera();
                chooserDialog.dismiss();
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // fileType 0 limits the gallery button to images; 1 allows any file.
                if (fileType == 0)
                    openImagePicker();
                else
                    openFilePicker();
                chooserDialog.dismiss();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } // 切换横屏
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.K;
    }


    @Override
    protected void initListeners() {
    }

    @Override
    protected String getPageName() {
        String pageName = bannerType == 0 ? "首页bannerH5"+title : "我要贷款H5"+title;
        return pageName;
    }

    @Override
    public void startLoading() {
        showProgress(false);
    }

    @Override
    public void stopLoading() {
        end();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hidden and then destroyed once the superclass has run.
        if(webView != null) {
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
    }

    private void requestAuthorization() {
        // Sends authorization id "4", with keyId when present; the reply comes back with code 1 to
        // handleLoanFormResult.
        if(this.isNetworkAvailable()) {
            showProgress(false);
            WLDSaveInfoReqObj req = new WLDSaveInfoReqObj();
            String wldAuthId = "4";
            if(!TextUtils.isEmpty(keyId)) {
                req.setId(keyId);
            }
            DKHelperService.getInstance().iLoanSave(wldAuthId, req, new NetEventType<WLDSaveResp>(getEventClass(), 1, WLDSaveResp.class, false));
        }else {
            showToast(getString(R.string.JW));
        }
    }

    /**
     * On success opens ILoanFormActivity with keyID and a pre_page built from productName, which
     * reads "nullH5页" when productName was not given.
     */
    private void handleLoanFormResult(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                Bundle args = new Bundle();
                args.putString("keyID", keyId);
                args.putString("pre_page", productName+"H5页");
                overlay(ILoanFormActivity.class, args);
                break;

            case FAILED:
                String errMsg = event.getMessage();
                showToast(errMsg);
                break;
            default:
                break;
        }
    }

    /**
     * Sends gnhId with the score, so a screen opened without gnhId sends -1019; the reply comes
     * back with code 3.
     */
    private void saveZhimaScore(int score) {
        if(this.isNetworkAvailable()) {
            showProgress(false);
            SaveScoreObj req = new SaveScoreObj();
            req.setId(gnhId);
            req.setScore(score);
            DKHelperService.getInstance().geinihuaSaveScore(req, new NetEventType<BaseResp>(getEventClass(), 3, BaseResp.class, false));
        }else {
            showToast(getString(R.string.JW));
        }
    }

    /**
     * On success opens GnhCreditAuthActivity with type 1 and ret true, then finishes; on failure
     * only the message is shown.
     */
    private void handleCreditAuthResult(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                Bundle args = new Bundle();
                args.putInt("type", 1);
                args.putBoolean("ret", true);
                overlay(GnhCreditAuthActivity.class, args);
                finish();
                break;

            case FAILED:
                String errMsg = event.getMessage();
                showToast(errMsg);
                break;
            default:
                break;
        }
    }


    /**
     * payV2 blocks until the payment UI ends, so it runs on a new thread, and the result map goes
     * to payHandler to be handled on the main thread.
     */
    public void startAlipayPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(WebBrowser.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.e("msp", result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * mID is sent only when present and must then be numeric for Integer.valueOf; the reply comes
     * back with code 4.
     */
    private void requestPayment() {
        if(this.isNetworkAvailable()) {
            showProgress(true);
            SaveScoreObj req = new SaveScoreObj();
            if(!TextUtils.isEmpty(mID)) {
                req.setId(Integer.valueOf(mID));
            }
            DKHelperService.getInstance().getPayOrder(req, new NetEventType<PayResp>(getEventClass(), 4, PayResp.class, false));
        }else {
            showToast(getString(R.string.JW));
        }
    }

    /**
     * The new order id goes into mID before payment starts, so savePayResult later reports against
     * this order.
     */
    private void handlePaymentResult(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                PayResp payResp = (PayResp)event.type.response;
                String orderInfo = payResp.getContent().getAlipay();
                mID = String.valueOf(payResp.getContent().getId());
                startAlipayPay(orderInfo);
                break;

            case FAILED:
                String errMsg = event.getMessage();
                showToast(errMsg);
                break;
            default:
                break;
        }
    }

    /**
     * The PayResult is serialized with Gson and sent with the numeric mID; the reply comes back
     * with code 5.
     */
    private void savePayResult(PayResult result) {
        String report = new Gson().toJson(result).toString();
        if(this.isNetworkAvailable()) {
            showProgress(true);
            SaveScoreObj req = new SaveScoreObj();
            req.setId(Integer.valueOf(mID));
            req.setInfo(report);
            DKHelperService.getInstance().getPayResult(req, new NetEventType<PayResultResp>(getEventClass(), 5, PayResultResp.class, false));
        }else {
            showToast(getString(R.string.JW));
        }
    }

    /**
     * The server's status string is parsed to an int and shown through showPayStatus; only 9000
     * opens IntelligencePhysicalActivity with the order id, finishes and posts init_reportstatus.
     */
    private void handlePayResultStatus(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                PayResultResp payResultResp = (PayResultResp)event.type.response;
                int status = Integer.valueOf(payResultResp.getContent().getAlipayStatus());
                boolean paySuccess = showPayStatus(status);
                if(paySuccess) {
                    Bundle args = new Bundle();
                    args.putInt("id", payResultResp.getContent().getId());
                    overlay(IntelligencePhysicalActivity.class, args);
                    finish();
                    EventBusProvider.getBus().post("init_reportstatus");
                }
                break;

            case FAILED:
                String errMsg = event.getMessage();
                showToast(errMsg);
                break;
            default:
                break;
        }
    }

    /**
     * Each known status has its own toast; e.g. 6001 shows the cancelled message and returns
     * false, and an unlisted code such as 1234 shows the generic error. Only 9000 returns true.
     */
    private boolean showPayStatus(int status) {
        String result = "";
        boolean success = false;
        switch (status) {
            case 9000:
                result = "订单支付成功";
                success = true;
                break;
            case 4000:
                result = "订单支付失败";
                break;
            case 5000:
                result = "重复请求";
                break;
            case 6001:
                result = "用户中途取消";
                break;
            case 6002:
                result = "网络连接出错";
                break;
            case 6004:
                result = "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
                break;
            case 8000:
                result = "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
                break;
            default:
                result = "其它支付错误";
                break;
        }
        showToast(result);
        return success;
    }




}
