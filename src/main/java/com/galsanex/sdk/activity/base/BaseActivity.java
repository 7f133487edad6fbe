package com.galsanex.sdk.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.galsanex.gfd.network.volley.net.RespListener;
import com.galsanex.gfd.network.volley.net.VolleyUtil;
import com.galsanex.gfd.tools.StringUtils;
import com.galsanex.gfd.tools.ToastUtils;
import com.galsanex.gfd_sdk.R;
import com.galsanex.sdk.GFDAgent;
import com.galsanex.sdk.net.CustomStringRequest;
import com.galsanex.sdk.net.RespError;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * SDK 页面的基类：登记打开的页面，发请求，承载 Cordova 网页；请求出错时提示服务器的错误信息
 */
public class BaseActivity extends AppCompatActivity implements RespError.ICustomError {
    /** 当前网页地址 */
    protected String launchUrl;
    protected CordovaWebView cordovaWebView;
    protected CordovaInterfaceImpl cordovaInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getLayoutInflater().setFactory2(new AppCompatDecorFactory(getDelegate()));
        super.onCreate(savedInstanceState);
        GFDAgent.getInstance().addOpenActivity(this);
    }

    /**
     * 在 webView 上启动 Cordova，插件和设置来自 res/xml/config.xml
     */
    protected void initCordova(SystemWebView webView) {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        cordovaInterface = new CordovaInterfaceImpl(this);
        cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(webView, parser.getPreferences()));
        cordovaWebView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());
    }

    /**
     * 发请求；showDialog 为 true 时显示加载框，请求结束时关闭
     */
    protected void executeRequest(CustomStringRequest request, boolean showDialog) {
        RespListener listener = request.getListener();
        if (showDialog && listener != null && listener.onRespSuccess != null && !isFinishing()) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.infocomp_loading_dialog_message));
            dialog.setCancelable(false);
            dialog.show();
            listener.onRespSuccess.setDialog(dialog);
        }
        VolleyUtil.addRequest(request);
    }

    @Override
    public void onError(int statusCode, String msg, String url) {
        if (StringUtils.isNotTrimBlank(msg) && !isFinishing()) {
            ToastUtils.showShort(this, msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GFDAgent.getInstance().setCurrentActivity(this);
        if (cordovaWebView != null) {
            cordovaWebView.handleResume(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cordovaWebView != null) {
            cordovaWebView.handlePause(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (cordovaInterface != null) {
            cordovaInterface.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onDestroy() {
        if (cordovaWebView != null) {
            cordovaWebView.handleDestroy();
        }
        if (GFDAgent.getInstance().getCurrentActivity() == this) {
            GFDAgent.getInstance().setCurrentActivity(null);
        }
        GFDAgent.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Cordova 要求 androidx 的 AppCompatActivity，而应用的资源来自 support 库：
     * 窗口框架布局里 support 库的类名（android.support.v7.*）换成 androidx 的同名类（androidx.appcompat.*）
     */
    private static class AppCompatDecorFactory implements LayoutInflater.Factory2 {
        private static final String SUPPORT_PREFIX = "android.support.v7.";
        private final AppCompatDelegate delegate;

        AppCompatDecorFactory(AppCompatDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            if (!name.startsWith(SUPPORT_PREFIX)) {
                return delegate.createView(parent, name, context, attrs);
            }
            try {
                return (View) Class.forName("androidx.appcompat." + name.substring(SUPPORT_PREFIX.length()))
                        .getConstructor(Context.class, AttributeSet.class)
                        .newInstance(context, attrs);
            } catch (Exception e) {
                throw new IllegalStateException("no androidx class for " + name, e);
            }
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }
}
