/*
 * Hosts a Cordova web page inside a pull-to-refresh wrapper, under a header with back and refresh
 * buttons. onCreate first asks for missing runtime permissions and restores the saved URL and
 * title. It then looks up the views, reads the URL and title from the launching intent, installs
 * web and chrome clients and loads the URL. Page progress drives the loading spinner, the shade
 * and the pull mode. Refreshing or a new intent reloads loadUrl, and a result from a page opened
 * on top can close a chain of these pages through the popCount extra.
 */
package com.zalvotro.gongfudai.cordova;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsanex.gfd.tools.PreferenceUtils;
import com.galsanex.gfd.tools.ToastUtils;
import com.galsanex.gfd.tools.ViewUtils;
import com.galsanex.gfd_sdk.R;
import com.galsanex.pulltorefresh.library.PullToRefreshBase;
import com.galsanex.pulltorefresh.library.PullToRefreshWebView;
import com.galsanex.sdk.GFDAgent;
import com.galsanex.sdk.activity.base.BaseActivity;

import icepick.Icepick;
import icepick.Icicle;

import java.util.ArrayList;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class GFDCordovaCommonActivity extends BaseActivity {
    /**
     * This request code is passed to requestPermissions. onRequestPermissionsResult only hands the
     * results to super and never checks them.
     */
    private final int permissionRequestCode = 127;
    RelativeLayout headerLayout;
    @Icicle
    String loadUrl;
    PullToRefreshWebView refreshWebView;
    ImageButton refreshButton;
    TextView titleView;
    @Icicle
    String title;
    ImageButton backButton;
    ImageView loadingView;
    View shadeView;
    private String permissionMessage;

    /**
     * A null argument falls back to getIntent(), so onCreate can pass null and onNewIntent can
     * pass the new intent. headerLayout must already be looked up before this runs, or the color
     * call fails.
     */
    protected void handleIntent(Intent newIntent) {
        if (newIntent == null) {
            newIntent = getIntent();
        }
        if (newIntent != null) {
            this.loadUrl = newIntent.getStringExtra("cordova_load_url");
            this.title = newIntent.getStringExtra("cordova_title");
            this.headerLayout.setBackgroundColor(PreferenceUtils.getPrefInt(this, "agent_navbar_title_COLOR", getResources().getColor(R.color.infocomp_bg_header_creditman)));
        }
    }

    /**
     * The loading view's drawable must be an AnimationDrawable or the cast throws. The isRunning
     * check keeps repeated progress callbacks from restarting the frames.
     */
    void startLoadingAnimation() {
        AnimationDrawable loadingAnimation = (AnimationDrawable) this.loadingView.getDrawable();
        if (!loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    void stopLoadingAnimation() {
        AnimationDrawable loadingAnimation = (AnimationDrawable) this.loadingView.getDrawable();
        if (loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces loadUrl and title, but only the page is reloaded here; titleView
        // keeps its old text.
        handleIntent(intent);
        this.cordovaWebView.loadUrl(this.loadUrl);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissions();
        // Restoring happens before handleIntent(null), so when getIntent() is non-null its extras
        // overwrite the restored loadUrl and title.
        Icepick.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.activity_infocomp_cordova);
        this.refreshButton = (ImageButton) ViewUtils.findViewById(this, R.id.ibtn_operation);
        this.titleView = (TextView) ViewUtils.findViewById(this, R.id.tv_title);
        this.headerLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.llyt_header);
        this.backButton = (ImageButton) ViewUtils.findViewById(this, R.id.ibtn_back);
        this.loadingView = (ImageView) ViewUtils.findViewById(this, R.id.loading_iv);
        this.refreshWebView = (PullToRefreshWebView) ViewUtils.findViewById(this, R.id.pull_refresh_webview);
        this.shadeView = ViewUtils.findViewById(this, R.id.shade_view);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GFDCordovaCommonActivity.this.closePage();
            }
        });
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GFDCordovaCommonActivity.this.refreshPage();
            }
        });
        // This call has to come after the view lookups, because handleIntent sets headerLayout's
        // color.
        handleIntent(null);
        this.titleView.setText(this.title);
        initButtons();
        SystemWebView webView = this.refreshWebView.getRefreshableView();
        initCordova(webView);
        // The custom clients are built on the Cordova engine's classes, so calling super keeps
        // Cordova's own handling in place.
        webView.setWebViewClient(new SystemWebViewClient((SystemWebViewEngine) this.cordovaWebView.getEngine()) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Loading empty data replaces the browser's error page with a blank one before the
                // connection-error toast is shown.
                view.loadData("", "", null);
                ToastUtils.showShort(GFDAgent.getInstance().getAppContext(), "连接出错,请检查网络连接");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The tapped URL is recorded in launchUrl, and initButtons runs again on every
                // navigation. Refreshing still reloads loadUrl, not this URL.
                GFDCordovaCommonActivity.this.launchUrl = url;
                GFDCordovaCommonActivity.this.initButtons();
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new SystemWebChromeClient((SystemWebViewEngine) this.cordovaWebView.getEngine()) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // While loading, the spinner and shade show and pull-from-start is enabled. At 100
                // they hide; onRefreshComplete() is called if isRefreshing() is true or the view is in RELEASE_TO_REFRESH,
                // otherwise pulling is disabled.
                if (newProgress < 100) {
                    ViewUtils.setGone(GFDCordovaCommonActivity.this.loadingView, false);
                    ViewUtils.setGone(GFDCordovaCommonActivity.this.shadeView, false);
                    GFDCordovaCommonActivity.this.setPullMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    GFDCordovaCommonActivity.this.startLoadingAnimation();
                    return;
                }
                ViewUtils.setGone(GFDCordovaCommonActivity.this.loadingView, true);
                ViewUtils.setGone(GFDCordovaCommonActivity.this.shadeView, true);
                GFDCordovaCommonActivity.this.stopLoadingAnimation();
                if (GFDCordovaCommonActivity.this.refreshWebView.isRefreshing() || GFDCordovaCommonActivity.this.refreshWebView.getState() == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
                    GFDCordovaCommonActivity.this.refreshWebView.onRefreshComplete();
                } else {
                    GFDCordovaCommonActivity.this.setPullMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        });
        // Once the pull view returns to RESET, pulling is turned off. It is turned on again only
        // when the next load reports progress below 100.
        this.refreshWebView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<SystemWebView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<SystemWebView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The states are compared by their enum names, not by the constants themselves.
                if (state.name() == PullToRefreshBase.State.RESET.name()) {
                    GFDCordovaCommonActivity.this.setPullMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        });
        // The first page load starts only after both clients and the pull listener are installed,
        // so its progress reaches the handlers above.
        this.cordovaWebView.loadUrl(this.loadUrl);
    }

    /**
     * setMode is skipped when the wrapper already has the requested mode, so repeated progress
     * callbacks don't set it again.
     */
    void setPullMode(PullToRefreshBase.Mode mode) {
        if (this.refreshWebView.getMode() != mode) {
            this.refreshWebView.setMode(mode);
        }
    }

    /**
     * These listeners replace the ones set in onCreate with the same actions, so running this
     * again on each navigation changes no behavior.
     */
    public void initButtons() {
        this.backButton.setImageResource(R.drawable.back2x);
        this.refreshButton.setImageResource(R.drawable.refresh2x);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GFDCordovaCommonActivity.this.closePage();
            }
        });
        this.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GFDCordovaCommonActivity.this.refreshPage();
            }
        });
        ViewUtils.setInvisible(this.refreshButton, true);
    }

    public void closePage() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // popCount lets one result close several pages: each finishes and hands popCount minus
        // one back with RESULT_OK. For example, 3 closes this page and passes 2 to the one below.
        if (resultCode != Activity.RESULT_CANCELED && intent != null) {
            // The result of this read is ignored.
            intent.getBooleanExtra("cordova_continue", true);
            // A missing popCount counts as 0 and leaves this page open. With a count of 1, this
            // page closes and hands 0 down, so the page below stays open.
            int popCount = intent.getIntExtra("popCount", 0);
            if (popCount > 0) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("popCount", popCount - 1);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    public void refreshPage() {
        ValueAnimator anim = null;
        // The animator is kept in the button's tag, so repeated taps restart the same rotation
        // instead of creating a new one each time.
        if (this.refreshButton.getTag() != null && (this.refreshButton.getTag() instanceof ValueAnimator)) {
            anim = (ValueAnimator) this.refreshButton.getTag();
        }
        if (anim == null) {
            // Two full turns (720 degrees) in 1.7 seconds.
            anim = ObjectAnimator.ofFloat(this.refreshButton, "rotation", 0.0f, 720.0f);
            anim.setDuration(1700L);
            anim.setEvaluator(new FloatEvaluator());
            anim.setRepeatMode(ValueAnimator.REVERSE);
        }
        anim.start();
        this.refreshButton.setTag(anim);
        // The reload always uses the URL from the intent, even after the user has navigated
        // elsewhere.
        this.cordovaWebView.loadUrl(this.loadUrl);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions() {
        // Runtime permissions exist only from API 23. Location permissions are requested whenever
        // missing; storage and phone state go through tryAddPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.ACCESS_FINE_LOCATION");
            }
            if (checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.ACCESS_COARSE_LOCATION");
            }
            if (tryAddPermission(permissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // The message is built up only when tryAddPermission returns true, which means the
                // permission is granted or a rationale should be shown.
                this.permissionMessage += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (tryAddPermission(permissions, "android.permission.READ_PHONE_STATE")) {
                this.permissionMessage += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            // One request covers every permission collected above, and no request is made when the
            // list is empty.
            if (permissions.size() > 0) {
                String[] request = permissions.toArray(new String[permissions.size()]);
                requestPermissions(request, permissionRequestCode);
            }
        }
    }

    // Adds the permission to the list and returns false when it is not granted and no rationale
    // should be shown; returns true otherwise.
    @TargetApi(Build.VERSION_CODES.M)
    private boolean tryAddPermission(ArrayList<String> permissionList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(permission)) {
            permissionList.add(permission);
            return false;
        }
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a non-repeated back key-up finishes the page here, and everything else gets
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        // All other keys, and back events that fail any of these checks, go to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }
}
