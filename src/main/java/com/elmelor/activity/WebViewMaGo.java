/*
 * Hosts an H5 loan page in a WebView, choosing one of two fixed addresses by the "fama" Intent
 * extra, and lets the page upload files from the camera or a content picker. WebChromeClientImpl
 * stores the page's upload callback, either the Uri[] form from onShowFileChooser or the
 * single-Uri form from the openFileChooser overloads, then showChooser lets the user pick camera
 * or picker. The picked result returns through onActivityResult, which passes it to whichever
 * callback is set and then clears it. MyWebViewClient swaps the web layout for an error view on
 * load or SSL errors and restores it on in-page navigation.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.apmplus.agent.android.instrumentation.webview.WebViewClient;
import com.elmelor.utils.Util;
import com.elmelor.views.ProgressWebView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

public class WebViewMaGo extends BaseActivity {

    /**
     * Set by onShowFileChooser and cleared after each delivery in onActivityResult; the single-Uri
     * filePathCallback follows the same rule.
     */
    private ValueCallback<Uri[]> filePathCallbacks;

    private RelativeLayout containerLayout;
    private LinearLayout webLayout;
    private View errorView;
    private ValueCallback<Uri> filePathCallback;
    private ProgressWebView webView;
    private String title = "贷嘛";	//顶部标题
    private String extraText;
    /**
     * 0 loads the first address. An Intent without "fama" yields -1, which selects the second
     * address.
     */
    private int pageType = 0; //0表示贷嘛
    /**
     * getPageName uses the "首页banner" prefix only when this is 0; otherwise it uses "我要贷款".
     */
    private int source = -1;

    /**
     * These request codes route results in onActivityResult: 1 for the picker and 2 for the
     * camera.
     */
    private static final int REQUEST_FILE_CHOOSER = 1;
    private static final int REQUEST_CAMERA = 2;
    private ProgressBar progressBar;

    @Override
    protected void initViews() {
        setRightStutesBtn(false, false, 0, "");
        Intent intent = getIntent();
        if(intent != null) {
            pageType = intent.getIntExtra("fama", -1);
        }
        setTitle(title);
        webView = (ProgressWebView) this.findViewById(R.id.aBv);
        containerLayout = (RelativeLayout) this.findViewById(R.id.ah);
        errorView = this.findViewById(R.id.Jk);
        webLayout = (LinearLayout) this.findViewById(R.id.Jw);
        progressBar = (ProgressBar) findViewById(R.id.Sw);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(Util.resumeFlag == 1) {
            Util.resumeFlag = 0;
        }
    }

    @Override
    protected void initData() {
        initWebView();
        if(isNetworkAvailable()) {
            webView.setVisibility(View.VISIBLE);
            webView.setWebViewClient(new MyWebViewClient());
            if(pageType == 0) {
                webView.loadUrl("http://lender.example/loan");
            } else{
                webView.loadUrl("http://203.0.113.10:8020/h5/page/main.html?merchant_code_=YOUR_MERCHANT_CODE&mobile_phone_=");
            }
            WebChromeClientImpl client = new WebChromeClientImpl();
            webView.setWebViewClient(new MyWebViewClient());
            webView.setWebChromeClient(client);
        } else{
            // Offline, the web layout is hidden, the error view shown and no page is loaded.
            webLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            showToast("网络异常，请检查您的网络");
        }
    }

    private void initWebView() {
        WebSettings setting = webView.getSettings();
        setting.setSupportZoom(true);
        //允许使用js
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setDomStorageEnabled(true);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        // Below KitKat, images are held back during the first load and switched on in
        // onPageFinished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setting.setLoadsImagesAutomatically(true);
        } else {
            setting.setLoadsImagesAutomatically(false);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int densityDpi = metrics.densityDpi;
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            setting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            setting.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Navigation stays in this WebView, and any error view left by an earlier failure is
            // cleared.
            view.loadUrl(url);
            webLayout.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Enables images once a page has finished; this only changes anything on devices where
            // initWebView disabled them.
            if(!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A certificate error aborts the load and shows the error view in place of the page.
            handler.cancel();
            webLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            webLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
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
    protected String getPageName() {
        // With source -1 and the title "贷嘛", this returns "我要贷款H5贷嘛".
        return source == 0 ? "首页banner" + "H5" + title: "我要贷款" + "H5" + title;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.IS:
                this.finish();
                break;
            case R.id.rq:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity instead of stepping through WebView history; the method returns
        // false for every key.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if(filePathCallback != null) {
                // A cancelled pick or a missing Intent delivers null, so the page's pending upload
                // is always answered.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            } else if(filePathCallbacks != null) {
                Uri[] result = null;
                try {
                    // If the Intent or its data string is null, the parse throws, the exception is
                    // swallowed, and null is delivered.
                    result = new Uri[]{Uri.parse(intent.getDataString())};
                } catch (Exception e) {
                }
                filePathCallbacks.onReceiveValue(result);
                filePathCallbacks = null;
            }
        } else if(requestCode == REQUEST_CAMERA) {
            if(filePathCallback != null) {
                Uri result = null;
                try {
                    // The camera returns a thumbnail Bitmap in the "data" extra. A data Uri is
                    // used when present; otherwise the bitmap is inserted into MediaStore and the
                    // returned URL is parsed. Any failure delivers null.
                    Bitmap bitmap = (Bitmap)intent.getExtras().get("data");
                    result = intent.getData() != null ? intent.getData() : Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                } catch (Exception e) {
                }
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            } else if(filePathCallbacks != null) {
                Uri[] result = null;
                try {
                    Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
                    result = intent.getDataString() != null ? new Uri[]{Uri.parse(intent.getDataString())} :new Uri[]{ Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null)) };
                } catch (Exception e) {
                }
                filePathCallbacks.onReceiveValue(result);
                filePathCallbacks = null;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private class WebChromeClientImpl extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams ) {
            // Returning true tells the WebView this activity will answer through the stored
            // callback.
            filePathCallbacks = filePathCallback;
            showChooser(0);

            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            WebViewMaGo.this.filePathCallback = uploadMsg;
            showChooser(0);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            WebViewMaGo.this.filePathCallback = uploadMsg;
            showChooser(1);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            WebViewMaGo.this.filePathCallback = uploadMsg;
            showChooser(0);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden and the right button made clickable; lower values show the
            // bar again and update it.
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
        }

        }

    /**
     * Button 1 opens the camera; button 2 opens the image picker for type 0 or the any-file picker
     * otherwise. Either button dismisses the dialog.
     */
    public void showChooser(final int type) {
        final DialogUtils dialog = new DialogUtils();

        dialog.showTwoButtonDialog(this);

        dialog.getButton1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
                dialog.dismissDialog();
            }
        });

        dialog.getButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == 0){
                    openImageChooser();
                }else{
                    openAnyFileChooser();
                }
                dialog.dismissDialog();
            }
        });
    }

    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Both pickers use REQUEST_FILE_CHOOSER, so onActivityResult treats their results the same
        // way.
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_CHOOSER);
    }

    private void openAnyFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_CHOOSER);
    }

    private void openCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera result comes back under REQUEST_CAMERA, where the thumbnail or data Uri is
        // handed to the page.
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_CAMERA);

    }

}
