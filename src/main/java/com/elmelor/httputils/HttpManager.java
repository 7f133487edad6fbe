package com.elmelor.httputils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.AppInfo;
import com.elmelor.entity.UserAgent;
import com.elmelor.exception.BusinessException;
import com.dranevex.lm.smscrawler.util.AES.AESUtils;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilPhone;
import com.umeng.analytics.AnalyticsConfig;

/**
 * Static holder for the two shared HTTP clients and the encrypted user-agent and app-info header
 * values; all state lives for the whole process.
 */
public class HttpManager {
    public  static final String HTTP_METHOD_POST = "POST";
    public  static final String HTTP_METHOD_GET = "GET";
    public  static final int RETRY_COUNT = 3;
    public  static final int DEFAULT_TIMEOUT = 30000;
    public  static final int LONG_TIMEOUT = 60000;
    public  static final int BUFFER_SIZE = 8192;
    public  static final String ENCODING_GZIP = "gzip";

    private static com.lidroid.xutils.HttpUtils httpUtils;
    private static com.lidroid.xutils.HttpUtils longTimeoutHttpUtils;
    private static UserAgent userAgent;
    private static String appInfoCache;

    /**
     * Builds the shared client once, and synchronized so two first calls can't each build one. The
     * context is unused. Connect and socket timeouts are both 30000 ms, with 3 retries, no caching
     * (expiry 0) and 10 worker threads.
     */
    public synchronized static com.lidroid.xutils.HttpUtils getHttpUtils(Context context) {
        if (httpUtils == null) {
            httpUtils = new com.lidroid.xutils.HttpUtils();
            httpUtils.configTimeout(DEFAULT_TIMEOUT);
            httpUtils.configRequestRetryCount(RETRY_COUNT);
            httpUtils.configSoTimeout(DEFAULT_TIMEOUT);
            httpUtils.configCurrentHttpCacheExpiry(0);
            httpUtils.configDefaultHttpCacheExpiry(0);
            httpUtils.configRequestThreadPoolSize(10);
        }
        return httpUtils;
    }

    /**
     * Same settings as getHttpUtils except a 60000 ms connect timeout; the socket timeout stays at
     * DEFAULT_TIMEOUT.
     */
    public synchronized static com.lidroid.xutils.HttpUtils getLongTimeoutHttpUtils(Context context) {
        if (longTimeoutHttpUtils == null) {
            longTimeoutHttpUtils = new com.lidroid.xutils.HttpUtils();
            longTimeoutHttpUtils.configTimeout(LONG_TIMEOUT);
            longTimeoutHttpUtils.configRequestRetryCount(RETRY_COUNT);
            longTimeoutHttpUtils.configSoTimeout(DEFAULT_TIMEOUT);
            longTimeoutHttpUtils.configCurrentHttpCacheExpiry(0);
            longTimeoutHttpUtils.configDefaultHttpCacheExpiry(0);
            longTimeoutHttpUtils.configRequestThreadPoolSize(10);

        }
        return longTimeoutHttpUtils;
    }

    /**
     * Device fields are captured once and never refreshed. Later calls only reload lat and lng,
     * and only when either is still null.
     */
    public static String getUserAgent(Context context) {
        if (userAgent == null) {
            userAgent = new UserAgent();
            String lat = LastingSharedPref.getInstance(context).getLantitude();
            String lng = LastingSharedPref.getInstance(context).getLontitude();
            userAgent.setLat(lat);
            userAgent.setLng(lng);
            userAgent.setUniqueCode(UtilPhone.getDeviceId(context));
            userAgent.setCustomCode(UtilPhone.getUniqueId(context));
            userAgent.setPlateform("android");
            userAgent.setModel(android.os.Build.MODEL); // 手机型号
            userAgent.setPlateformVersion(android.os.Build.VERSION.RELEASE); // rom版本号
            userAgent.setIsEmulator(UtilPhone.isEmulator(context));
        } else {
            if (userAgent.getLat() == null || userAgent.getLng() == null) {
                String lat = LastingSharedPref.getInstance(context).getLantitude();
                String lng = LastingSharedPref.getInstance(context).getLontitude();
                userAgent.setLat(lat);
                userAgent.setLng(lng);
            }
        }

        // Stays null if JSON conversion or encryption throws, so callers can get null. In the
        // encrypted text every '+' becomes '*'.
        String s = null;
        try {
            s = UtilJson.toJson(userAgent);
            // 加密
            s = AESUtils.encrypt(s);
            // 替换 +
            s = s.replace("+", "*");
        } catch (BusinessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Cached only while non-empty. A failed build leaves the cache null, so the next call tries
     * again.
     */
    public static String getAppInfo(Context context) {
        if (TextUtils.isEmpty(appInfoCache)) {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppCode(String.valueOf(UtilApp.getVersionCode(context)));
            appInfo.setAppName(UtilApp.getVersionName(context));
            appInfo.setChannelID(AnalyticsConfig.getChannel(context));
            appInfo.setPkgResource(UtilApp.getPackageName(context));
            String s = null;
            try {
                s = UtilJson.toJson(appInfo);
                // 加密
                s = AESUtils.encrypt(s);
                // 替换 +
                s = s.replace("+", "*");
            } catch (BusinessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            appInfoCache = s;
        }
        return appInfoCache;
    }
}
