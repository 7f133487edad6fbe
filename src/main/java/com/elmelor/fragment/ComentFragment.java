/*
 * Shows the loan helper's registration agreement in a WebView, with a progress bar and a single
 * action button. onCreateView binds the views, and initViews then configures the WebView and loads
 * the page for index 0. The chrome client drives the progress bar, and the page client relabels
 * the button according to whether back history exists. Clicking the button steps back through
 * WebView history, or at the first page sends the land-result broadcast. The WebView is torn down
 * in two stages: onPause blanks it when the activity is finishing, and onDestroy detaches its
 * clients and destroys it.
 */
package com.elmelor.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.apmplus.agent.android.instrumentation.webview.WebViewClient;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.reveiver.LandReceiver;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.views.ProgressWebView;
import com.dkhelperpro.R;

/**
 * 贷款助手注册协议页面
 */
public class ComentFragment extends BasicFragment implements View.OnClickListener {
    private ProgressWebView webView;
    private ProgressBar progressBar;
    private Button actionButton;
    /**
     * Selects the URL that loadPage loads. Only 0 maps to a page, and the shown code never changes
     * it.
     */
    private int pageIndex = 0;


    /**
     * Created fresh in initViews and used there only to call notifyLandEnabled(false) while the
     * view is built.
     */
    private ListenerAssignment assignment;

    public static ComentFragment newInstance() {
        return new ComentFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cp, container, false);
        actionButton = (Button) view.findViewById(R.id.mb);
        webView = (ProgressWebView) view.findViewById(R.id.me);
        progressBar = (ProgressBar) view.findViewById(R.id.md);
        // Must run after the three findViewById calls, because initViews and the clients it
        // installs use webView, actionButton and progressBar.
        initViews();
        return view;
    }

    private void initViews() {
        actionButton.setOnClickListener(this);

        assignment = new ListenerAssignment();
        // Settings and both clients are installed before loadPage, so they already apply to the
        // first load.
        initWebSettings();
        assignment.notifyLandEnabled(false);
        loadPage(pageIndex);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only when the hosting activity is finishing, the page is switched to about:blank. The
        // activity's content is then replaced with an empty FrameLayout, so the WebView leaves the
        // window before onDestroy destroys it.
        if (this.getActivity().isFinishing()) {
            webView.loadUrl("about:blank");
            this.getActivity().setContentView(new FrameLayout(getActivity()));
        }
    }

    @Override
    protected String getPageName() {
        return "贷款助手注册协议";
    }

    protected void onLoadData() {

    }

    @Override
    public void onDestroy() {

        // The null check covers a fragment whose view was never created. Clients are cleared and
        // JavaScript is turned off before destroy, so no callbacks reach this fragment's views
        // during teardown; super.onDestroy runs last.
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
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        // Wide viewport together with overview mode fits pages to the screen width. LOAD_NO_CACHE
        // makes every load fetch from the network rather than the cache.
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setDisplayZoomControls(false);
        settings.setTextSize(WebSettings.TextSize.SMALLER);


        webView.requestFocus();

        webView.setWebViewClient(new InsideWebViewClient());
        webView.setWebChromeClient(new WebChromeClientImpl());

        // Images load automatically only on KitKat and above; below it, automatic loading is
        // turned off until the page has finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is enabled only for debuggable builds. The static setter
            // needs API 19, hence the KitKat check.
            if (0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }


        // Chooses the default zoom from screen density. For example, densityDpi 240 (HIGH) gives
        // FAR, 160 (MEDIUM) gives MEDIUM and 120 (LOW) gives CLOSE, while XHIGH and TV give FAR.
        // Any other density leaves the default zoom untouched.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        if (density == DisplayMetrics.DENSITY_HIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_MEDIUM) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (density == DisplayMetrics.DENSITY_LOW) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (density == DisplayMetrics.DENSITY_XHIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == DisplayMetrics.DENSITY_TV) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
    }

    /**
     * Any index other than 0 loads nothing.
     */
    private void loadPage(int index) {
        switch (index) {
            case 0:
                webView.loadUrl("https://www.loanapp.example/app/registerProtocol.html");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mb:
                // While the WebView has history, the button acts as back. At the first page it
                // instead sends the land-result broadcast with the action string, false and 1.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    LandReceiver.sendLandResultBroadcast(getActivity(), "com.elmelor.reveiver.land_success", false, 1);
                }
                break;
        }
    }


    private class WebChromeClientImpl extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides the bar at 100. For any lower value it first makes the bar visible again if
            // hidden, so a later navigation shows it anew, then sets the progress.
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

        /**
         * Returning false lets the WebView load the URL itself, so followed links stay in this
         * view and build the history that onClick and onPageFinished check.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns automatic image loading back on once a page finishes; this releases images on
            // devices where it was off during loading.
            view.getSettings().setLoadsImagesAutomatically(true);

            // Relabels the button after each page finishes, to match what onClick will do. It
            // reads "返回注册协议" when a previous page exists and "我知道了" at the first page.
            if (webView.canGoBack()) {
                actionButton.setText("返回注册协议");
            } else {
                actionButton.setText("我知道了");
            }
        }
    }
}
