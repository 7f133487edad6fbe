package com.obbevel.userclear.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class RootUtils {

    public static boolean hasPermission(String permission, Context context) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 读 /system/build.prop 里的一项，读不到时为 ""
     */
    public static String readBuildProp(String key) {
        InputStream in = null;
        try {
            in = new FileInputStream("/system/build.prop");
            Properties properties = new Properties();
            properties.load(in);
            return properties.getProperty(key, "");
        } catch (Exception e) {
            return "";
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }
}
