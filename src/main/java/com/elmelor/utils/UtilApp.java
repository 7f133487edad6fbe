/*
 * Reads the running app's own package metadata through PackageManager and keeps the version code,
 * version name and package name in static fields after the first lookup. It also compares the
 * installed version code with a version stored through UtilsFile, checks whether this app owns the
 * top task, and decodes base64 text into a Bitmap. getPackageInfo feeds all three cached getters
 * and never returns null.
 */
package com.elmelor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.elmelor.entity.VersionDetailsZ;
import com.elmelor.entity.json.VersionDetailsResp;
import com.elmelor.net.util.UtilsFile;

import java.util.List;

/**
 * 应用信息工具类
 */
public class UtilApp {

    /**
     * Zero means not yet loaded, so a package whose real version code is 0, or a failed lookup
     * that yields an empty PackageInfo, is queried again on every call.
     */
    private static int cachedVersionCode;
    private static String cachedVersionName;
    private static String cachedPackageName;

    public static void init(){
    }

    private UtilApp() {
    }

    public static int getVersionCode(final Context ctx) {
        if(cachedVersionCode ==0){
            cachedVersionCode = getPackageInfo(ctx).versionCode;
        }
        return cachedVersionCode;
    }

    public static String getVersionName(final Context ctx) {
        if(cachedVersionName == null){
            cachedVersionName = getPackageInfo(ctx).versionName;
        }
        return cachedVersionName;
    }

    public static String getPackageName(final Context ctx) {
        if(cachedPackageName == null){
            cachedPackageName = getPackageInfo(ctx).packageName;
        }
        return cachedPackageName;
    }

    /**
     * Returns true when there is no stored version or no app detail. It returns false only when
     * the stored version string is empty or differs from the installed code written in decimal:
     * stored "12" against code 12 compares "12" with "12" and matches.
     */
    public static boolean isAppVersionMatched(Context context){
        boolean isMatched = true;
        VersionDetailsResp versionResp = UtilsFile.getAppVersion(context);
        if (null != versionResp) {
            VersionDetailsZ content = versionResp.getContent();
            if (null != content && null != content.getAppDetail()) {
                String fileVersionCode = UtilsFile.getAppVersion(context).getContent().getAppDetail().getAppVersion();
                if (TextUtils.isEmpty(fileVersionCode) || !fileVersionCode.equals(UtilApp.getVersionCode(context) + "")) {
                    isMatched = false;
                }
            }
        }
        return isMatched;
    }

    //使用PackageManager获取应用的PackageInfo
    public static PackageInfo getPackageInfo(Context context){
        PackageInfo targetInfo = null;
        //获得应用的PackageManager
        PackageManager pm = context.getPackageManager();
        try {
            //获取失败会抛出异常NameNotFoundException
            targetInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // On NameNotFoundException an empty PackageInfo is returned instead of null, so callers
        // can read its fields directly; its versionCode is then 0 and its versionName and
        // packageName are null.
        return targetInfo==null?new PackageInfo():targetInfo;
    }

    public static boolean isAppOnTop(Context context){
        ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for one task only, the most recent, and compares the package of its top
            // activity with this app's package.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks.size() > 0) {
                context.getPackageName();
                if (context.getPackageName().equals(
                        tasks.get(0).topActivity.getPackageName())) {
                    return true;
                  }
            }
        return false;
    }


    /**
     * Any exception while decoding is printed and null is returned; decodeByteArray also returns
     * null when the bytes do not form an image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        Bitmap bitmap = null;
         //将字符串转换成Bitmap类型
        try {
            byte[] bytes = Base64.decode(base64Data);
            bitmap = BitmapFactory.decodeByteArray(bytes ,0,bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
