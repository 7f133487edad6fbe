/*
 * Shows one agreement page in a WebView and lets the user confirm it. The integer extra
 * "smallagree" selects the page. initViews binds the views, then initData reads the extras and the
 * stored flow id and derives a request signature. initData then configures the WebView and loads
 * the page. The confirm button returns RESULT_OK to the caller and posts an event naming the
 * confirmed agreement type. onPause and onDestroy tear the WebView down, and the two inner client
 * classes handle link routing, deferred image loading and the progress bar.
 */
package com.elmelor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.apmplus.agent.android.instrumentation.webview.WebViewClient;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.XiaoYingAuthInfo;
import com.elmelor.http.EventBusProvider;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.utils.MD5Util;
import com.dkhelperpro.R;

public class SmallCardLoanAgreement extends BaseActivity implements View.OnClickListener{
    private WebView webView;
    private Button confirmButton;
    private XiaoYingAuthInfo authInfo;
    private ProgressBar progressBar;
    private TextView titleView;
    private String flowId;
    private String sign;
    /**
     * Defaults to 0, the same page initData picks when the "smallagree" extra is absent.
     */
    private int agreementType = 0;
    private String userName = "xxx";
    private String cardNum = "xxxx xxxx xxxx xxxx";
    private String url;

    @Override
    protected void initViews() {
        setRightStutesBtn(false, false, 0, "");
        setLeftStutesBtn(false, false);
        confirmButton = (Button) findViewById(R.id.akP);
        titleView = (TextView) findViewById(R.id.akS);
        webView = (WebView) findViewById(R.id.akT);
        progressBar = (ProgressBar) findViewById(R.id.akR);

    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initData() {
        // getIntExtra falls back to 0, so a missing extra loads the first agreement; the string
        // extras below come back null when absent.
        agreementType = getIntent().getIntExtra("smallagree", 0);
        userName = getIntent().getStringExtra("mEtName");
        cardNum = getIntent().getStringExtra("mEtCardNum");
        url = getIntent().getStringExtra("url");
        flowId = LastingSharedPref.getInstance(this).getFlowId();
        confirmButton.setOnClickListener(this);
        // Computed once, after flowId is read and before loadAgreement, because cases 2, 3, 4, 6
        // and 11 append it to their query. A null flowId is concatenated as the text "null" into
        // the digest input.
        sign=MD5Util.md5(getString(R.string.zJ)+flowId+getString(R.string.wO));
        // Settings and clients must be in place before the first loadUrl, or the first page would
        // load with WebView defaults.
        initWebView();
        loadAgreement(agreementType);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.oo;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs only when the activity is really closing: blanking the page stops running content,
        // and swapping in an empty FrameLayout detaches the WebView from the layout before
        // onDestroy destroys it.
        if (isFinishing()) {
            webView.loadUrl("about:blank");
            setContentView(new FrameLayout(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Clients are cleared first so no callback reaches this activity while the view is being
        // dismantled; destroy() comes last because the view must not be used after it.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @SuppressLint("JavascriptInterface")
    @TargetApi(11)
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);// 不允许访问文件数据（android_asset 仍可加载）
        webSettings.setAllowContentAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        webView.requestFocus();
        webView.setWebViewClient(new InsideWebViewClient());
        webView.setWebChromeClient(new WebChromeClientImpl());
        // Below KitKat images start disabled; onPageFinished turns them back on once the first
        // page finishes, so text appears before images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19及以上自动加载图片
            webSettings.setLoadsImagesAutomatically(true);
        } else {//否则不自动加载图片
            webSettings.setLoadsImagesAutomatically(false);
        }
        //Web Contents Debugging(调试工具)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is enabled only when the app is built debuggable.
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        //按屏幕密度设置默认缩放
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        // Densities are matched exactly, so any other value, such as 480 dpi, hits no branch and
        // keeps the WebView's default zoom.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the base Activity key handling is skipped for
        // every key, the back key included.
        return false;
    }

    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // false lets the WebView handle the navigation itself; true marks it as handled here.
            boolean result = false;
            // Any scheme other than http or https is handed to the system as an ACTION_VIEW
            // intent.
            if (!url.startsWith("http:")
                    && !url.startsWith("https:")) {// 如果url为电话、邮件等协议则调用手机对应的软件
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该协议的应用
                }
                // Still true when no app could take the intent, so the WebView never tries to load
                // the unknown scheme.
                result = true;
            } else {
                view.loadUrl(url);
            }
            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Restores image loading switched off in initWebView, and only if it is still off.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }

    /**
     * Maps the agreement number to a title and address. Cases 2, 3, 4, 6 and 11 add flowId and
     * sign to the query. Cases 5, 7 and 9 load bundled assets with titles from string resources.
     * Case 10 loads the caller's url. Any number outside 0–11 loads nothing.
     */
    private void loadAgreement(int i) {
        // With no network only a toast is shown; no page loads and the title keeps its layout
        // text.
        if (!isNetworkAvailable()) {
            showToastRes(R.string.yJ);
        } else {
            switch (i) {
                case 0:
                    titleView.setText("协议");
                    webView.loadUrl("https://ldp.xiaoying.com/partner/agreements/xylcServiceAgreement.html");
                    break;
                case 1:
                    titleView.setText("协议");
                    webView.loadUrl("https://ldp.xiaoying.com/partner/agreements/bindCardRechargeAgreement.html");
                    break;
                case 2:
                    titleView.setText("协议");
                    webView.loadUrl("https://ldp.xiaoying.com/partner/agreements/personInfoAgreement.html?flowId=" +flowId +"&partner=YOUR_PARTNER_ID&sign="+sign);
                    break;
                case 3:
                    titleView.setText("协议");
                    // For example, smallagree=3 loads creditAuthorization.html with the stored
                    // flowId and the sign from initData.
                    webView.loadUrl("https://ldp.xiaoying.com/partner/agreements/creditAuthorization.html?flowId=" +flowId +"&partner=YOUR_PARTNER_ID&sign="+sign);
                    break;
                case 4:
                    titleView.setText("协议");
                    webView.loadUrl("https://ldp.xiaoying.com/partner/agreements/loanContract.html?flowId=" +flowId +"&partner=YOUR_PARTNER_ID&sign="+sign);
                    break;
                case 5:
                    titleView.setText(getString(R.string.GS));
                    webView.loadUrl("file:///android_asset/"+"smallagree6.html");
                    break;
                case 6:
                    titleView.setText("协议");
                    webView.loadUrl("https://ldp.xiaoying.com/partner/agreements/consultAgreement.html?flowId=" +flowId +"&partner=YOUR_PARTNER_ID&sign="+sign);
                    break;
                case 7:
                    titleView.setText(getString(R.string.tH));
                    webView.loadUrl("file:///android_asset/"+"jirecommend.html");
                    break;
                case 8:
                    titleView.setText("协议");
                    webView.loadUrl("https://ldp.xiaoying.com/partner/agreements/cfca.html");
                    break;
                case 9:
                    titleView.setText(getString(R.string.tF));
                    webView.loadUrl("file:///android_asset/"+"smallagree9.html");
                    break;
                case 10://自定义链接
                    titleView.setText("协议");
                    // Loads the "url" extra as given, which is null when the caller did not supply
                    // it.
                    webView.loadUrl(url);
                    break;
                case 11:
                    titleView.setText("协议");
                    webView.loadUrl("https://ldp.xiaoying.com/partner/agreements/guaranteeAgreement.html?flowId=" +flowId +"&partner=YOUR_PARTNER_ID&sign="+sign);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.akP:
                Intent intent = new Intent();
                // The caller reads flag 1 with RESULT_OK as confirmation.
                intent.putExtra("flag",1);
                setResult(RESULT_OK,intent);
                finish();
                // Still runs after finish(), because finish() only schedules the close.
                // Subscribers get the key "smallagreestatus" with agreementType, telling them
                // which agreement was accepted.
                EventBusProvider.getInstance().post(new ChatEvent("smallagreestatus", agreementType));
                break;

        }
    }

    private class WebChromeClientImpl extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value makes it visible again if hidden and
            // updates it, so a new load shows the bar again.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (View.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }

    }
}
