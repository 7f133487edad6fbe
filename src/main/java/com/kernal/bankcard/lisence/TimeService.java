package com.kernal.bankcard.lisence;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 授权计时服务：厂商用它向授权服务器核对时间；本应用没有在线授权，启动后即停止
 */
public class TimeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
