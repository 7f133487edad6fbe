package com.kernal.bankcard;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 在线授权服务：序列号要由厂商的授权服务器激活，本应用连不到它，所以授权总是失败
 */
public class AuthService extends Service {
    /** 无法连接授权服务器 */
    public static final int AUTH_SERVER_UNAVAILABLE = -10501;

    private final authBinder binder = new authBinder();

    public class authBinder extends Binder {

        public int authorize(AuthParameterMessage message) {
            if (message == null || message.authCode == null || message.authCode.length() == 0) {
                return ModeAuthFileResult.NOT_AUTHORIZED;
            }
            return AUTH_SERVER_UNAVAILABLE;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
