/*
 * Gathers device facts for the app: screen size and density, a device identifier, a hashed
 * identifier, an emulator guess, the phone model and a base storage path. All members are static.
 * Screen width and height read one cached DisplayMetrics that is filled on first use. getDeviceId
 * walks a fallback chain screened by isInvalidId. getUniqueId joins several values and hashes them
 * with md5. Either can end in a random UUID when nothing usable is found.
 */
package com.elmelor.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class UtilPhone {

    /**
     * Filled once by getDisplayMetrics and never reset, so every later call returns the size
     * measured on the first call, whatever context is passed.
     */
    private static DisplayMetrics displayMetrics = null;

    private UtilPhone() {
        super();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

        }
        return displayMetrics;
    }

    /**
     * Returns the first usable value from a fixed order: telephony device ID, Wi-Fi MAC without
     * colons, subscriber ID, SIM serial, line number, then a random UUID. Because deviceId starts
     * empty, the telephony ID is always tried. Each later step runs only while isInvalidId rejects
     * the current value, so reaching the last step makes the result differ between calls.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tag = "DEVICE";

        String deviceId = "";

        if (isInvalidId(deviceId)) {
            deviceId = tm.getDeviceId();
            UtilLog.logDebug(tag, "deviceid 2=" + deviceId);
        }

        if (isInvalidId(deviceId)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            try {
                // Stripping colons lets the all-zero check catch, for example, 00:00:00:00:00:00,
                // which becomes 000000000000.
                deviceId = wifiManager.getConnectionInfo().getMacAddress().replace(":", "");
                // From API 23 on, this fixed value is cleared so the chain moves on to the
                // subscriber ID.
                if (!TextUtils.isEmpty(deviceId) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (deviceId.equals("020000000000")) {
                        deviceId="";
                    }
                }
                UtilLog.logDebug(tag, "deviceid 1=" + deviceId);
            } catch (Exception ex) {
                ex.printStackTrace();
                UtilLog.logDebug(tag, "deviceid 1 exception=" + ex.getMessage());
            }
        }

        if (isInvalidId(deviceId)) {
            deviceId = tm.getSubscriberId();
            UtilLog.logDebug(tag, "deviceid 2_imsi=" + deviceId);
        }

        if (isInvalidId(deviceId)) {
            deviceId = tm.getSimSerialNumber();
            UtilLog.logDebug(tag, "deviceid 3=" + deviceId);
        }

        if (isInvalidId(deviceId)) {
            deviceId = tm.getLine1Number();
            UtilLog.logDebug(tag, "deviceid 4=" + deviceId);
        }

        if (isInvalidId(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            UtilLog.logDebug(tag, "deviceid 5=" + deviceId);
        }

        UtilLog.logDebug(tag, "deviceid =" + deviceId);

        return deviceId;
    }

    /**
     * Null, empty, all '0' and all 'f' or 'F' strings count as no ID; for example ffff and 0000
     * are rejected but 00f0 is not.
     */
    private static boolean isInvalidId(String deviceId) {
        if (deviceId == null || deviceId.length() == 0 || isAllZeros(deviceId) || isAllF(deviceId)) {
            return true;
        }
        return false;
    }

    private static boolean isAllZeros(String deviceId) {
        for (int i = 0; i < deviceId.length(); i++) {
            if (deviceId.charAt(i) != '0') {
                return false;
            }
        }
        return true;
    }

    private static boolean isAllF(String deviceId) {
        for (int i = 0; i < deviceId.length(); i++) {
            if (deviceId.charAt(i) != 'F' && deviceId.charAt(i) != 'f') {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends, in this order, the telephony device ID, the Android ID and the raw Wi-Fi MAC,
     * skipping any that are null or whose service is missing. It returns the 32-digit lowercase
     * MD5 hex of the joined string. When all three are absent the string is empty, md5 returns an
     * empty string and a random UUID is returned instead.
     */
    public static String getUniqueId(Context context) {
        String deviceId = "";
        String androidId = "";
        String macAddress = "";

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            deviceId = tm.getDeviceId();
        }

        ContentResolver cr = context.getContentResolver();
        if (cr != null) {

            androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
        }

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            macAddress = wifiManager.getConnectionInfo().getMacAddress();
        }

        StringBuilder sbFull = new StringBuilder();
        if (deviceId != null)
            sbFull.append(deviceId);

        if (androidId != null)
            sbFull.append(androidId);

        if (macAddress != null)
            sbFull.append(macAddress);

        String uniqueId = md5(sbFull.toString());
        if (uniqueId == null || uniqueId.length() == 0) {
            uniqueId = UUID.randomUUID().toString();
        }

        return uniqueId;
    }

    /**
     * Returns an empty string for null or empty input or when MD5 is unavailable. Otherwise it
     * returns the digest of the string's default-charset bytes.
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff maps a negative byte into 0..255, so -1 gives ff rather than
                // ffffffff. A one-digit result, such as a for 10, is padded to 0a so each byte
                // adds exactly two digits.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns 1 when the telephony device ID is null or fifteen zeros, or when the build brand is
     * generic in any letter case, and 0 otherwise.
     */
    public static int isEmulator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        String brand = android.os.Build.BRAND;
        if (imei == null || imei.equals("000000000000000")) {
            return 1;
        }

        if (brand != null && brand.equalsIgnoreCase("generic")) {
            return 1;
        }

        return 0;
    }

    /**
     * 获取屏幕密度dpi
     */
    public static int getScreenDensityDpi(Activity activity) {
        // Measures fresh metrics instead of using the shared cache; only densityDpi is returned.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;
        return densityDpi;
    }

    public static String getPhoneModel() {
        return android.os.Build.MODEL; // 手机型号
    }


    /**
     * Uses the external storage root when it is mounted, else the app's internal files directory.
     * Both end with a separator so callers can append a name directly.
     */
    public static String getStoragePath(Context context) {
        String basePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            basePath = Environment.getExternalStorageDirectory() + File.separator;
        } else {
            basePath = context.getFilesDir().getAbsolutePath() + File.separator;;
        }
        return basePath;
    }

}
