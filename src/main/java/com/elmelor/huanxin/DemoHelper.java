package com.elmelor.huanxin;

import android.content.Context;
import android.text.TextUtils;

import com.elmelor.appaction.DkHelperAppaction;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;

/**
 * 环信客服：保存聊天账号(即app用户的ucode，账号和密码相同)并登录
 */
public class DemoHelper {

    private static DemoHelper instance;

    private Context appContext;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        Preferences.init(appContext);
    }

    public void setCurrentUserName(String userName) {
        prefs().setUserName(userName);
    }

    public String getCurrentUserName() {
        return prefs().getUserName();
    }

    public void setCurrentPassword(String password) {
        prefs().setPassword(password);
    }

    public String getCurrentPassword() {
        return prefs().getPassword();
    }

    /** 初始化服务未运行时用Application初始化本地存储 */
    private Preferences prefs() {
        if (Preferences.getInstance() == null) {
            Preferences.init(appContext != null ? appContext : DkHelperAppaction.getInstance());
        }
        return Preferences.getInstance();
    }

    public void saveUserCode(String userCode) {
        setCurrentUserName(userCode);
        setCurrentPassword(userCode);
    }

    public void login(final String userCode, final Callback callback) {
        if (TextUtils.isEmpty(userCode)) {
            if (callback != null) {
                callback.onError(-1, "no user");
            }
            return;
        }
        ChatClient.getInstance().login(userCode, userCode, new Callback() {
            @Override
            public void onSuccess() {
                saveUserCode(userCode);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public void login(String userCode) {
        login(userCode, null);
    }
}
