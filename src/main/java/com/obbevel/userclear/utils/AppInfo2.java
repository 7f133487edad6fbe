/*
 * Reads app and device facts for reports, returning marker strings instead of throwing. Meta-data
 * lookups give "default" or "default_ex". Most other getters give "" for a null context and "e_4"
 * when an exception is caught. getAppKey and getChannel share readMetaData, and getTopActivityName
 * depends on the GET_TASKS check in RootUtils.
 */
package com.obbevel.userclear.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

public class AppInfo2 {

    public static String getAppKey(Context context) {
        return readMetaData("USERCLEAR_APPKEY" , context);
    }
    
    public static String getChannel(Context context) {
        return readMetaData("USERCLEAR_CHANNEL" , context);
    }

    /**
     * Looks up metaKey in the application's manifest meta-data. A missing package or a missing,
     * null or empty value yields "default", while any other failure yields "default_ex".
     */
    private static String readMetaData(String metaKey , Context context) {
        String result = "";

        try {
            PackageManager manager = context.getPackageManager();

            Object value = null ;

            try {
                ApplicationInfo appInfo = manager.getApplicationInfo(context.getPackageName() ,
                                                                      PackageManager.GET_META_DATA) ;
                if (appInfo != null && appInfo.metaData != null) {
                    value = appInfo.metaData.get(metaKey) ;
                }
            } catch (PackageManager.NameNotFoundException enf) {
                // fall back to the default value below
            }

            if ((value == null) || "".equals(value)) {
                value = "default" ;
            }
            // toString also covers non-string meta-data, so a numeric value such as 123 comes back
            // as "123".
            result = value.toString() ;

        } catch (Exception e) {
            result = "default_ex";
            e.printStackTrace();
        }

        return result ;
    }
    
    /**
     * <pre>
     * 获得栈顶 Activity 的短类名
     * </pre>
     */
    public static String getTopActivityName(Context context) {
        String activityStr = "";
        
        if(context == null) {
            ClearLog.error("getTopActivityName", "context_is_null");
            return "";
        } else
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            String permission = "android.permission.GET_TASKS" ;
            if (RootUtils.hasPermission(permission, context)) {
                // getRunningTasks(1) asks only for the foremost task. Its top activity gives the
                // short name, for example ".MainActivity" for a class inside the app's own
                // package.
                List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1) ;
                activityStr = runningTasks.get(0).topActivity
                                          .getShortClassName() ;
            } else {
                activityStr = "GET_TASKS_LOST";
                ClearLog.error("lost_permission", permission);
            }

        } catch (Exception e) {
            // Any failure, including an empty task list at get(0), ends here as "e_4".
            activityStr = "e_4";
            e.printStackTrace();
        }

        return activityStr;
    }
    
    
    
    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            if (context == null) {
                packageName = "";
            } else {
                packageName = context.getPackageName();
            }

        } catch (Exception e) {
            packageName = "e_4";
            e.printStackTrace();
        }
        return packageName;
    }
    
    public static String getOsVersion() {
        String osVersion;
        try {
            osVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            osVersion = "e_4";
            e.printStackTrace();
        }
        return osVersion;
    }
    
    public static String getRomVersion(Context context) {
        String romVersion = "";
        
        romVersion = RootUtils.readBuildProp("ro.build.version.release");
        
        return romVersion;        
     }

    public static String getVersionName(Context context) {
        try {
            String versionName = null ;

            // A null context gives "" and an error log, and a package with no version name also
            // gives "", so "e_4" means the lookup threw.
            if (context == null) {               
                versionName = "";
                ClearLog.error("getVersionName", "context_isnull");
            } else {
                PackageManager packageManager = context.getPackageManager() ;
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName() ,
                                                                      0) ;
                versionName = packageInfo.versionName ;
                if (versionName == null || versionName.length() <= 0) {
                    versionName = "";
                }
            }
            return versionName ;
        } catch (Exception e) {
            ClearLog.logException("getVersionName_error", "", e);
        }
        
        return "e_4";
    }
    
    
    public static String getAppLabel(Context context) { 
        // The context must be non-null: this call sits outside the try, so a null context throws
        // rather than returning "e_4".
        PackageManager pm = context.getPackageManager();  
        String appName = ""; 
        try{ 
            ApplicationInfo applicationInfo = pm.getApplicationInfo(getPackageName(context), 0); 
            // A label that is not a String fails this cast and is caught, returning "e_4";
            // otherwise surrounding whitespace and newlines are removed.
            appName = (String) pm.getApplicationLabel(applicationInfo); 
            appName = appName.trim().replace("\n", ""); 
        }catch(Exception e) 
        { 
            appName = "e_4";
            e.printStackTrace(); 
        } 
        return appName; 
    }


}
