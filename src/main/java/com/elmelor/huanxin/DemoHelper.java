package com.elmelor.huanxin;

import android.content.Context;
import android.text.TextUtils;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.http.EventBusProvider;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;

/**
 * 环信客服：保存聊天账号(即app用户的ucode，账号和密码相同)并登录
 */
public class DemoHelper {

    private static DemoHelper instance;

    private Context appContext;

    /** 收到客服消息：通知各页面显示聊天未读小红点 */
    private final ChatManager.MessageListener messageListener = new ChatManager.MessageListener() {
        @Override
        public void onMessage(List<Message> msgs) {
            EventBusProvider.getBus().post(new ChatEvent("chat_new", 1));
        }
    };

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
        ChatClient.getInstance().chatManager().addMessageListener(messageListener);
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
