/*
 * Shows a web page inside the app by POSTing a form body to the URL passed in the launching
 * intent. The body holds the saved user code, user agent, app info and product context, and the
 * screen has a progress bar, an error view and a loan-confirmation exit dialog. When the "choose"
 * extra is 0 the page is posted at once; otherwise a status request goes out first and the page is
 * posted only after it succeeds. Network replies arrive in handleNetEvent and are routed by
 * request code to the save, city and status handlers, while two busy flags stop a city or status
 * request from being sent again while one is pending. Back presses from the key or the back button
 * all go through handleBack, which picks between navigating inside the page and leaving the
 * activity.
 */
package com.elmelor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.apmplus.agent.android.instrumentation.webview.WebViewClient;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.RaidersInfo;
import com.elmelor.entity.SupportCityInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.requestobject.notificationObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.httputils.HttpManager;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.net.util.RequestParamsBuilder;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.PopShare;
import com.elmelor.views.ProgressWebView;
import com.elmelor.views.util.DialogUtils;
import com.elmelor.views.util.QuestionDialog;
import com.dkhelperpro.R;

import org.apache.http.util.EncodingUtils;

public class WebBrowserFastmode extends BaseActivity implements OnClickListener, PopShare.CallBack{

    private static final int REQUEST_CODE_SAVE = 11;
    private String url;
    private String title;
    private String productId;
    private int requestState = -1;
    /**
     * Read from the "is_close" extra with default -1; the exit dialog is offered only when this is
     * 0 and fromDetail is true.
     */
    private int closeFlag = -1;
    private RaidersInfo raidersInfo;
    private ProgressWebView webView;
    private View errorView;
    private LinearLayout webContainer;
    private boolean fromDetail = false;
    /**
     * Read from the "choose" extra, default 0; 0 means post the page directly, any other value
     * means check status first, and it also selects how back navigation and resume refreshes
     * behave.
     */
    private int choose;
    /**
     * Set in onPageFinished; only consulted by handleBack when choose is 0, where true means back
     * goes to the previous web page instead of leaving.
     */
    private boolean onSpecialPage = false;
    private long loadStartTime = 0;
    private static final int REQUEST_CODE_CITY = 12;
    private static final int REQUEST_CODE_STATUS = 13;
    /**
     * True while a support-city request is outstanding; set in fetchSupportCity and cleared first
     * thing in handleCityResult, so repeated resumes don't send duplicates.
     */
    private boolean citySending = false;
    private final Object cityLock = new Object();
    /**
     * Same busy-flag pattern as citySending, for the status request sent by fetchStatus and
     * cleared in handleStatusResult.
     */
    private boolean statusLoading = false;
    private final Object statusLock = new Object();
    private RelativeLayout loadingLayout;
    private ProgressBar progressBar;
    private RelativeLayout retryLayout;
    @Override
    protected void initViews() {
        setRightStutesBtn(true, false, 0, getString(R.string.title_right_text));
        delete_image.setVisibility(View.VISIBLE);
        webView = (ProgressWebView) findViewById(R.id.fastmode_webview);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        errorView = findViewById(R.id.error_view);
        webContainer = (LinearLayout) findViewById(R.id.web_container);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        retryLayout = (RelativeLayout) findViewById(R.id.retry_layout);
        // All launch parameters are read here, so initData and the click handlers rely on
        // initViews having run first; missing string extras leave url, title and productId null.
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        productId = intent.getStringExtra("productId");
        choose = intent.getIntExtra("choose", 0);
        closeFlag = intent.getIntExtra("is_close", -1);
        fromDetail = intent.getBooleanExtra("from_detail", false);
        setTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 标记为1时重新请求并加载一次
        if (Util.refreshFlag == 1) {
            // The shared flag is reset before fetching, so one setting of it triggers exactly one
            // reload; choose decides whether the city or the status request is used.
            Util.refreshFlag = 0;
            if (choose == 0) {
                fetchSupportCity();
            } else {
                fetchStatus();
            }
        }
    }

    //根据机器码 调取h5
    private void loadPostUrl() {
        // Hides the offline loading layout before posting; if building the body or posting throws,
        // the web container is swapped for the error view instead of leaving a blank page.
        loadingLayout.setVisibility(View.GONE);
        try {
            // The body is plain key=value pairs joined with "&", with each value concatenated as
            // returned by its helper; the same body is built again in handleCityResult.
            String result = "token=" + DkHelperAppaction.getInstance().getSavedUserCode() +
                    "&mechine=" + HttpManager.getUserAgent(this) + "&application=" +
                    HttpManager.getAppInfo(this) + "&content=" + RequestParamsBuilder.buildProductIdContextParams(this, productId) + "&ase=1";
            webView.postUrl(url, EncodingUtils.getBytes(result, "base64"));
        } catch (Exception e) {
            e.printStackTrace();
            webContainer.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initData() {
        configureWebView();
        // The WebView is configured even when offline, but clients are attached and a load started
        // only when the network is available.
        if(isNetworkAvailable()) {
            webView.setVisibility(View.VISIBLE);
            if (choose == 0) {
                loadPostUrl();
            } else {
                fetchStatus();
            }
            // The custom client keeps every link inside this WebView and turns SSL and load errors
            // into the error view.
            webView.setWebViewClient(new MyWebViewClient());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the right button gets its icon and becomes clickable and the bar is
                    // hidden; any lower value re-shows the bar if hidden and updates its progress.
                    if (newProgress == 100) {
                        // 网页加载完成
                        right_image.setImageResource(R.drawable.right_button_icon);
                        right_btn.setClickable(true);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        // 加载中
                        if (View.GONE == progressBar.getVisibility()) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
        } else {
            // Offline start: only the error view and a toast are shown, and nothing is loaded
            // until a later resume refresh.
            webContainer.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            showToast(getString(R.string.network_unavailable));
        }
        // Recorded after either branch, so it marks when initData finished, not when a page load
        // began.
        loadStartTime = System.currentTimeMillis();
    }

    /**
     * Called at the start of initData, before any URL is posted, so every page load uses these
     * settings.
     */
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        //是否允许通过JavaScript打开窗口，默认是false
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //加载页面自适应屏幕大小
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //自适应手机屏幕大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 默认编码
        settings.setDefaultTextEncodingName("UTF-8");
        // 不允许文件原来跨域访问
        settings.setAllowFileAccessFromFileURLs(false);
        // 不允许文件跨域访问其他域
        settings.setAllowUniversalAccessFromFileURLs(false);
        //开启dom storage
        settings.setDomStorageEnabled(true);
        // 开启应用程序缓存
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        // The app-level cache directory is used as the app cache path, capped at 8 MB by the line
        // above.
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(cacheDirPath);
        // 设置允许访问文件数据
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        //更好的适配
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Maps screen density to a default zoom: high, extra-high and TV use FAR, medium uses
        // MEDIUM, low uses CLOSE; any other density leaves the WebView's default zoom unchanged.
        final int densityDpi = metrics.densityDpi;
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
    }

    @Override
    public void startLoading() {
        // Loading hooks from the base activity delegate to its showProgress and end helpers.
        showProgress(false);
    }

    @Override
    public void stopLoading() {
        end();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_browser_fastmode;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.fastmode_page_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                //返回
                handleBack();
                break;
            case R.id.close_button:
                //退出
                if(shouldShowExitDialog()) {
                    showExitDialog();
                } else {
                    finish();
                }
                break;
            case R.id.online_consult_button://在线咨询
                // The consult screen opens only with a network connection; its bundle passes the
                // title as chat name and builds the source page from it.
                if (isNetworkAvailable()) {
                    logDialogEvent(4);
                    Bundle bundle = new Bundle();  //产品直接咨询
                    bundle.putInt("img_selected", 2);
                    bundle.putString("Chat_Name", title);
                    bundle.putString("source_page", title + "H5页");
                    bundle.putString("source_click", "在线专家");
                    overlay(LoginActivity.class, bundle);
                } else {
                    showToast("网络异常，请检查您的网络");
                }
                // The report is sent whether or not the consult screen opened, so offline taps are
                // counted too.
                DKHelperUpload.reportEvent(title + "H5页", "在线客服");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed with true, so the default activity back behaviour never
        // runs; handleBack decides what happens.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        handleBack();
        return true;
    }
    private void handleBack() {
        UtilEvent.onEvent(this, "宜人贷极速模式-返回");
        reportBackClick();
        // In direct mode the web history is not consulted: only the page-finished flag decides
        // whether back stays inside the page.
        if (choose == 0) {
            if (onSpecialPage) {
                webView.goBack();
            } else {
                if(shouldShowExitDialog()) {
                    showExitDialog();
                } else {
                    finish();
                }
            }
        } else {
            // In status mode the history decides; if the current entry is index 1, back leaves
            // instead of returning to entry 0. Example: history [first, second] at index 1 exits,
            // while [first, second, third] at index 2 goes back to second.
            if (webView.canGoBack()) {
                WebBackForwardList webList = webView.copyBackForwardList();
                int index = webList.getCurrentIndex();
                if (index == 1) {
                    if(shouldShowExitDialog()) {
                        showExitDialog();
                    } else {
                        finish();
                    }
                } else {
                    webView.goBack();
                }
            } else {
                if (shouldShowExitDialog()) {
                    showExitDialog();
                } else {
                    finish();
                }
            }
        }
    }

    private boolean shouldShowExitDialog() {
        // Example: with the default closeFlag of -1 this is false regardless of fromDetail, so
        // finish is called directly.
        return (closeFlag == 0 && fromDetail);
    }
    private void showExitDialog(){
        logDialogEvent(2);//贷款确认弹窗
        // The dialog is made non-cancelable, so it can only be closed through one of its three
        // buttons, and each of them also finishes the activity.
        final Dialog dialog = new QuestionDialog(this, 280, 200,R.layout.dialog_loan_confirm, R.style.question_dialog);
        dialog.show();
        dialog.setCancelable(false);
        Button btnAlready = (Button) dialog.findViewById(R.id.btn_completed);
        Button btnWillContinue = (Button) dialog.findViewById(R.id.btn_later);
        Button btnDecide = (Button) dialog.findViewById(R.id.btn_not_apply);
        btnAlready.setOnClickListener(new OnClickListener() { // 已填写完成
            @Override
            public void onClick(View v) {
                logDialogEvent(0);
                dialog.dismiss();
                // The loan result is sent before finish; its reply is handled in handleSaveResult
                // if the activity still receives events.
                requestSupportCity();
                finish();
            }
        });
        btnWillContinue.setOnClickListener(new OnClickListener() { // 资料没填全，稍后提交
            @Override
            public void onClick(View v) {
                logDialogEvent(1);
                dialog.dismiss();
                finish();
                DKHelperUpload.reportEvent(title + "-贷款确认弹窗页", "资料没填全，稍后提交");
            }
        });
        btnDecide.setOnClickListener(new OnClickListener() { // 不申请了
            @Override
            public void onClick(View v) {
                logDialogEvent(3);
                dialog.dismiss();
                finish();
                DKHelperUpload.reportEvent(title + "-贷款确认弹窗页", "不申请了");
            }
        });
    }

    /**
     * Sends the loan result for this product with an empty activity code; when offline no request
     * is made and the product id is stored in persistent shared preferences instead.
     */
    public void requestSupportCity() {
        if (isNetworkAvailable()) {
            notificationObj info = new notificationObj();
            info.setProductId(productId);
            info.setActivitycode("");
            DKHelperService.getInstance().sendH5LoanReslut(info, new NetEventType<BaseResp>(getEventClass(), REQUEST_CODE_SAVE, BaseResp.class, false));
        } else {
            LastingSharedPref.getInstance(getApplicationContext()).setUploadId(productId);
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Routes each reply by the request code it was sent with: 11 save, 12 city, 13 status;
        // other codes are left to the base class.
        if (event.type.requestCode == REQUEST_CODE_SAVE) {
            handleSaveResult(event);
        } else if (event.type.requestCode == REQUEST_CODE_CITY) {
            handleCityResult(event);
        } else if (event.type.requestCode == REQUEST_CODE_STATUS) {
            handleStatusResult(event);
        }
    }

    private void handleSaveResult(NetEvent event) {
        // Only a non-null response leads to the completion report; a null response is ignored.
        BaseResp resp = (BaseResp) event.type.response;
        if (resp != null) {
            String resCode = String.valueOf(resp.getResCode());
            String resMsg = resp.getResMsg();
            DKHelperUpload.reportEvent("贷款确认弹窗页", "资料填写完成，已提交");
        }
    }

    private void handleCityResult(NetEvent event) {
        // Cleared before handling the result, so a later resume can send a new city request
        // whether this one succeeded or failed.
        synchronized (cityLock) {
            citySending = false;
        }
        switch (event.getResult()) {
            case SUCCESS:
                loadingLayout.setVisibility(View.GONE);
                try {
                    // Success posts the page exactly as loadPostUrl does, but an exception here is
                    // only printed and the error view is not shown.
                    String result = "token=" + DkHelperAppaction.getInstance().getSavedUserCode() +
                            "&mechine=" + HttpManager.getUserAgent(this) + "&application=" +
                            HttpManager.getAppInfo(this) + "&content=" + RequestParamsBuilder.buildProductIdContextParams(this, productId) + "&ase=1";
                    webView.postUrl(url, EncodingUtils.getBytes(result, "base64"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FAILED:
                loadingLayout.setVisibility(View.GONE);
                String errorStr = event.getMessage();
                int code = event.getCode();
                // Only these two failure codes show the server message; any other failure just
                // hides the loading layout without telling the user.
                if (code == 3005) {
                    showToast(errorStr);
                } else if (code == 3006) {
                    showToast(errorStr);
                }
                break;
        }
    }

    private void handleStatusResult(NetEvent event) {
        // Cleared first so another status check is allowed after this reply, whatever its result.
        synchronized (statusLock) {
            statusLoading = false;
        }
        switch (event.getResult()) {
            case SUCCESS:
                // A successful status check is what starts the page load in non-direct mode.
                loadPostUrl();
                break;
            case FAILED:
                loadingLayout.setVisibility(View.GONE);
                showToast(event.getMessage());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void logDialogEvent(int index) {
        switch (index) {
            case 0:
                //已填写完成，已提交
                UtilEvent.onEvent(this, "贷款确认弹窗-资料填写完成，已提交");
                break;
            case 1:
                //资料没填全，稍后提交
                UtilEvent.onEvent(this, "贷款确认弹窗-资料没填全，稍后提交");
                break;
            case 2:
                //贷款确认弹窗
                UtilEvent.onEvent(this, "贷款申请-贷款确认弹窗");
                break;
            case 3:
                //不申请了
                UtilEvent.onEvent(this, "贷款确认弹窗-不申请了");
                break;
            case 4: //在线专家
                UtilEvent.onEvent(this, title + "H5页-在线专家");
                break;
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Every navigated URL is loaded into this same WebView and true is returned, so links
            // never leave the app unless the download dialog is used.
            view.loadUrl(url);
            webContainer.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            // For a URL ending in ".apk" a download dialog is shown on top of the load; confirming
            // hands the URL to an ACTION_VIEW intent and reports the URL with the product id.
            if (url.endsWith(".apk") && !isFinishing()) {
                final DialogUtils dialogUtils = new DialogUtils();
                dialogUtils.showSingleButtonDialog(WebBrowserFastmode.this, getString(R.string.download_dialog_title), getString(R.string.download_dialog_content),
                        getString(R.string.download_dialog_button));
                dialogUtils.getConfirmButton().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        dialogUtils.dismissDialog();
                        DKHelperUpload.reportEventFlag("download4H5", url+"|"+productId, true);
                    }
                });
                dialogUtils.getCancelButton().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogUtils.dismissDialog();
                    }
                });
                dialogUtils.setCancelable(true);

            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The flag is recomputed on every finished page, so it reflects only the most recent
            // page: true if its URL ends with "forecast-login" or "speed-mode", false otherwise.
            if (url.endsWith("forecast-login") || url.endsWith("speed-mode")) {
                onSpecialPage = true;
            } else {
                onSpecialPage = false;
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // The load is cancelled on any SSL error and the error view replaces the web
            // container.
            handler.cancel();
            webContainer.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Any reported load error swaps the web container for the error view;
            // shouldOverrideUrlLoading shows the container again on the next navigation.
            webContainer.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends only the product id; the reply comes back under request code 12.
     */
    private void sendSupportCityRequest() {
        SupportCityInfo info = new SupportCityInfo();
        info.setProductId(productId);
        DKHelperService.getInstance().getSupportCity(info, new NetEventType<BaseResp>(getEventClass(), REQUEST_CODE_CITY, BaseResp.class, false));
    }

    private void fetchSupportCity() {
        // Does nothing while a request is pending; when offline it shows the loading layout and
        // leaves the flag false, so the next resume with the refresh flag set can try again.
        if (!citySending) {
            if (isNetworkAvailable()) {
                synchronized (cityLock) {
                    citySending = true;
                }
                sendSupportCityRequest();
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void requestStatus() {
        // Sends no request object, only the callback type carrying request code 13.
        DKHelperService.getInstance().isMultiLogin(null, new NetEventType<BaseResp>(getEventClass(), REQUEST_CODE_STATUS, BaseResp.class, false));
    }
    private void fetchStatus() {
        // Same guard as fetchSupportCity: skipped while pending, and offline only shows the
        // loading layout.
        if (!statusLoading) {
            if (isNetworkAvailable()) {
                synchronized (statusLock) {
                    statusLoading = true;
                }
                requestStatus();
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
