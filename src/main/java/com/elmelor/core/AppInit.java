package com.elmelor.core;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.utils.UtilApp;

/**
 * 应用初始化状态与版本更新判断
 */
public class AppInit {

    private static AppInit instance;

    private AppInit() {
    }

    public static synchronized AppInit getInstance() {
        if (instance == null) {
            instance = new AppInit();
        }
        return instance;
    }

    /** 应用初始化是否已完成：服务端的版本信息已取到并保存 */
    public boolean isInitialized() {
        return UtilsFile.getAppVersion(DkHelperAppaction.getInstance()) != null;
    }

    /** 服务端版本与本地版本不一致时有新版本 */
    public boolean hasNewVersion() {
        return !UtilApp.isAppVersionMatched(DkHelperAppaction.getInstance());
    }
}
