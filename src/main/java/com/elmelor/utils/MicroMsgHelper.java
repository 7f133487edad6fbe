package com.elmelor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.elmelor.appaction.DkHelperAppaction;

/**
 * 微信：是否安装、打开
 */
public class MicroMsgHelper {

    private static final String PACKAGE_NAME = "com.tencent.mm";

    public static boolean isAvailable() {
        try {
            DkHelperAppaction.getInstance().getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void open(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
