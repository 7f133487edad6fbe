package com.elmelor.appaction;

import android.app.Application;
import android.text.TextUtils;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.net.requestimpl.IAPPSoketInterfaceImpl;
import com.elmelor.net.requestservice.IAPPSoketInterface;
import com.elmelor.core.AppInit;
import com.elmelor.exception.CrashHandler;
import com.elmelor.service.InitializeService;

/**
 * 应用入口：保存全局实例，读取已登录用户（LastingSharedPref），启动SDK初始化
 */
public class DkHelperAppaction extends Application {

    private static DkHelperAppaction instance;
    private static IAPPSoketInterface socketInterface;

    public static DkHelperAppaction getInstance() {
        return instance;
    }

    public static synchronized IAPPSoketInterface getSocketInterface() {
        if (socketInterface == null) {
            socketInterface = new IAPPSoketInterfaceImpl();
        }
        return socketInterface;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashHandler.getInstance().init(this);
        // 征信账号密码加密保存所用的密钥
        pref().ensureUuid();
        InitializeService.startInit(this);
    }

    private LastingSharedPref pref() {
        return LastingSharedPref.getInstance(this);
    }

    // 登录后保存的token
    public String getSavedUserCode() {
        return pref().getLandToken();
    }

    // 登录后保存的用户名（手机号）
    public String getSavedSecondaryCode() {
        return pref().getLandUsername();
    }

    public boolean hasSavedUserCode() {
        return !TextUtils.isEmpty(getSavedUserCode());
    }

    // Context已有int getUserId()，用户号以此名取
    public String getUserCode() {
        return pref().getUserCode();
    }

    public boolean isInitialized() {
        return AppInit.getInstance().isInitialized();
    }

    public boolean isChatEnabled() {
        return true;
    }

    public boolean isInviteEnabled() {
        return true;
    }
}
