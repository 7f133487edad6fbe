/*
 * Shows the registration agreement page in a ProgressWebView, with a separate ProgressBar
 * following the load progress. initData configures the WebView and installs the two inner client
 * classes before loading the page. The single button steps back through the WebView history and
 * closes the activity once there is none, and onPageFinished relabels it to match. The hardware
 * back key is consumed, so the button is the way out, and onDestroy detaches and destroys the
 * WebView.
 */
package com.elmelor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.alibaba.apmplus.agent.android.instrumentation.webview.WebViewClient;
import com.elmelor.views.ProgressWebView;
import com.dkhelperpro.R;

/**
 * @ClassName: ProtocolActivity
 * @Description: 注册协议的activity
 */
public class ProtocolActivity extends BaseActivity implements View.OnClickListener {

    private Button agreeButton;
    private ProgressWebView webView;
    private ProgressBar progressBar;

    @Override protected void initViews() {
        agreeButton = (Button) findViewById(R.id.protocol_button);
        webView = (com.elmelor.views.ProgressWebView) findViewById(R.id.protocol_webview);
        progressBar = (ProgressBar) findViewById(R.id.protocol_progress);
    }

    /**
     * setUpWebView must run before loadPage so the settings and clients are in place for the first
     * load.
     */
    @Override protected void initData() {
        agreeButton.setOnClickListener(this);
        setUpWebView();
        loadPage(0);
    }

    @Override protected void initListeners() {
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override protected String getPageName() {
        return null;
    }

    @Override public void onPause() {
        super.onPause();
    }

    /**
     * The inner client classes hold references to this activity's views, so they are detached
     * before destroy. JavaScript is also disabled and the cache and child views cleared, and the
     * base onDestroy runs last.
     */
    @Override public void onDestroy() {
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

    @SuppressLint("JavascriptInterface") @TargetApi(11) private void setUpWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);                   // 支持缩放
        webSettings.setJavaScriptEnabled(true);             // 支持js脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持js打开新窗口
        webSettings.setUseWideViewPort(true);               // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);          // 缩放至屏幕的大小
        webSettings.setDefaultTextEncodingName("UTF-8");    // 设置默认编码
        webSettings.setDomStorageEnabled(true);             //域存储
        webSettings.setAllowFileAccess(true);               //设定文件访问
        webSettings.setAllowContentAccess(true);            //设定内容访问
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设定缓存模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);//设定布局算法
        webSettings.setDisplayZoomControls(false);          //设定缩放控制
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);

        webView.requestFocus();

        // 设置WebViewClient内部类
        webView.setWebViewClient(new InsideWebViewClient());
        // 设置WebChromeClient内部类
        webView.setWebChromeClient(new WebChromeClientImpl());
        // 设置图片加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KitKat, images start blocked and onPageFinished enables them once the page has
            // loaded.
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        // 可调试版本开启webview调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is enabled only on KitKat or newer and only when the app is
            // built debuggable.
            if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // 根据屏幕密度设置默认缩放
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        // HIGH, XHIGH and TV map to FAR, MEDIUM maps to MEDIUM and LOW to CLOSE. Any other
        // density, such as XXHIGH, keeps the default zoom.
        if (density == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (density == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (density == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
    }

    /**
     * Only type 0 loads a page, and any other value leaves the WebView unchanged.
     */
    private void loadPage(int type) {
        switch (type) {
            case 0:
                webView.loadUrl("https://www.app-host.example/app/registerProtocol.html");
                break;
            default:
                break;
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.protocol_button:
                // While the WebView has history the button acts as back, and with none it closes
                // the activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it neither navigates the WebView nor closes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class WebChromeClientImpl extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again if an earlier page hid it,
            // then sets the value.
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

    private class InsideWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load tapped links itself, which builds the history
            // the button walks back through.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Completes the pre-KitKat case in setUpWebView by enabling images after the first
            // page finishes.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            // The label follows the history: with a page to go back to it offers a return to the
            // agreement, otherwise an acknowledgement that closes the activity.
            if (webView.canGoBack()) {
                agreeButton.setText("返回注册协议");
            } else {
                agreeButton.setText("我知道了");
            }
        }
    }

}
