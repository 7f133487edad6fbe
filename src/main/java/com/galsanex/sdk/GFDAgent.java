/*
 * Acts as the single entry point of the SDK: init stores the caller's context, builds the
 * singleton, reads app identity and asset settings, and starts the FMAgent, OSS and Volley
 * clients, so it must run before getInstance or any other call that needs the context. show and
 * checkPhone decide where a user lands: an H5 register or login page in GFDCordovaCommonActivity,
 * or GFDHomeActivity. They decide from the static loginUserInfo, the phone passed in, and the
 * server's answer to a mobile check. Per-module verification states live in the static
 * allstatusMap and verifyMap, with write times kept in preferences. The location listener saves
 * each fix to preferences and reports it through onMLocation.
 */
package com.galsanex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import cn.tongdun.android.shell.gfd.FMAgent;
import cn.tongdun.android.shell.gfd.exception.FMException;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.util.OSSLog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalvotro.gongfudai.cordova.GFDCordovaCommonActivity;
import com.galsanex.gfd.network.volley.net.RespListener;
import com.galsanex.gfd.network.volley.net.VolleyUtil;
import com.galsanex.gfd.tools.AndroidUtil;
import com.galsanex.gfd.tools.DialogHelper;
import com.galsanex.gfd.tools.FileUtils;
import com.galsanex.gfd.tools.LogUtil;
import com.galsanex.gfd.tools.PreferenceUtils;
import com.galsanex.gfd.tools.RSAHelper;
import com.galsanex.gfd.tools.StringUtils;
import com.galsanex.gfd.tools.ToastUtils;
import com.galsanex.gfd_sdk.R;
import com.galsanex.sdk.activity.GFDHomeActivity;
import com.galsanex.sdk.model.LoginUserInfo;
import com.galsanex.sdk.net.CustomStringRequest;
import com.galsanex.sdk.net.RespError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GFDAgent {

    /**
     * One OSS service shared by the whole process; initOSS configures it during init, so uploads
     * depend on init having run.
     */
    public static OSSService ossService = OSSServiceProvider.getService();
    /**
     * Lazily created singleton; getInstance builds it only after init has set mContext.
     */
    private static GFDAgent gfdTools = null;
    /**
     * Set by init and never cleared; getInstance throws while it is null, and every preference
     * read or write here goes through it.
     */
    static Context mContext;

    /**
     * Static session shared by all callers; null means logged out, and show, logout and
     * startLoginActivity reset it.
     */
    private static LoginUserInfo loginUserInfo;
    private IGFDApplyCallBack gfdApplyCallBack;
    /**
     * Keyed by activity class name, so only one instance per class is tracked and registering a
     * second instance of the same class replaces the first.
     */
    private HashMap<String, Activity> openActivityMap;
    private Activity currentActivity;

    /**
     * The app identity fields below are filled once by initialize during init.
     */
    private static String publicKeyStr;
    private static String APP_ID;
    private static String APP_VERSION;
    private static String SHA1;
    private static String APP_NAME;
    public static String SDK_VERSION;

    /**
     * Starts FMAgent in "production" mode with the application context; an FMException is only
     * printed, so init carries on without it.
     */
    private static void initTongDun() {
        try {
            FMAgent.init(GFDAgent.getInstance().getAppContext(), "production");
        } catch (FMException e) {
            e.printStackTrace();
        }
    }

    public static final String BUCKETNAME = "example-bucket";

    public static final String ENDPOINT = "oss-cn-hangzhou.aliyuncs.com";

    public static final String MOBILE_KEY_STR = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCA8ymOromuM/Vouztfe8FFZmzczFJXT/ExtmwGWqeoO5Ci6/BFcJS5cS6BNjcxjWAp6l0L5Alr9yQOiyvS2w3+ZaXl+Wb5MfGblT2DgbdOtouX2jdAFTAAIF62XiBCyA/MCOURaL4vdcFlgi2pd+X9Da4zKDh23nWQ9ozuh0DfNQIDAQAB";
    /**
     * Maps a verification type ("idcard", "ice", "email", "operator", "ecommerce", "contacts") to
     * a JSON object holding "status" and "msg"; checkStatus reads it and putStatus and
     * putStatsu2Map write it.
     */
    public static HashMap<String, JSONObject> allstatusMap;
    /**
     * Holds the items of the server's "operate" array keyed by each item's "key"; putStatsu2Map
     * rebuilds it on every call.
     */
    public static HashMap<String, JSONObject> verifyMap;

    /**
     * Milliseconds a local status write is protected from being overwritten by a server poll in
     * putStatsu2Map.
     */
    public static final int LOOP_INTERVAL = 5000;
    /**
     * Filled from the "tab_number" asset property by getConfig.
     */
    public static int tabNumber;

    private GFDAgent() {

    }

    /**
     * 初始化
     *
     * @param ctx
     */
    public static void init(Context ctx) {
        // The context must be stored first, because getInstance and initTongDun both throw
        // IllegalStateException while mContext is null.
        mContext = ctx;
        // Builds the singleton now so the later steps can call getInstance.
        GFDAgent.getInstance();
        // Runs before the clients start, because it creates the status maps that show and logout
        // clear.
        initialize();
        initTongDun();
        initOSS();
        VolleyUtil.init(mContext);
    }

    private static void initOSS() {
        // Logging is turned off, requests authenticate with federation tokens, and the client
        // allows 60-second connect and socket timeouts with up to 50 connections.
        OSSLog.disableLog();
        ossService.setApplicationContext(mContext);
        ossService.setGlobalDefaultHostId(ENDPOINT);
        ossService.setAuthenticationType(AuthenticationType.FEDERATION_TOKEN);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectTimeout(60000);
        conf.setSocketTimeout(60000);
        conf.setMaxConnections(50);
        ossService.setClientConfiguration(conf);
    }

    /**
     * Builds the text "android|model|appVersion|sdkInt|userId|fileSize", for example
     * "android|X1|1.2|28|77|20480". It encrypts this with RSAHelper's default key, Base64-encodes
     * the result, and writes it with lat and lng into the photo's EXIF. A logged-in user is needed
     * to read the userId, and a missing file gives a size of 0.
     */
    public void editExif(String photoPath, double lat, double lng) throws Exception {
        StringBuilder builder = new StringBuilder();
        builder.append("android|");
        builder.append(Build.MODEL + "|");
        builder.append(GFDAgent.getAppVersion() + "|");
        builder.append(Build.VERSION.SDK_INT + "|");
        builder.append(GFDAgent.getInstance().getLoginUserInfo().getUserId() + "|");
        builder.append(new File(photoPath).length());

        byte[] encryptedData = RSAHelper.encryptData(builder.toString().getBytes());
        // Base64.DEFAULT wraps the output with line breaks, so the stored value is multi-line
        // text.
        String base64Data = Base64.encodeToString(encryptedData, Base64.DEFAULT);
        FileUtils.editExif(photoPath, lat, lng, base64Data);
    }

    /**
     * 已过时
     *
     * @param resourceId
     */
    @Deprecated
    public void setLoginImageRes(int resourceId) {
        // The resource id and the network URL are kept mutually exclusive: setting one clears the
        // other (setLoginNetWorkImage writes 0 for the resource).
        PreferenceUtils.setPrefInt(mContext, "agent_navbar_loginres", resourceId);
        PreferenceUtils.setPrefString(mContext, "agent_navbar_login_network", "");
    }

    /**
     * 设置sdk 所有Acitivity的顶部，不包括H5页面
     *
     * @param resourceId
     */
    @Deprecated
    public void setAgentNavBarTitle(String resourceId) {
        PreferenceUtils.setPrefString(mContext, "agent_navbar_title", resourceId);
    }

    /**
     * 设置sdk 所有Acitivity的顶部，不包括H5页面
     *
     * @param color
     */
    public void setAgentNavBarColor(int color) {
        // Stored under "agent_navbar_title_COLOR" for the SDK's native activities to read.
        PreferenceUtils.setPrefInt(mContext, "agent_navbar_title_COLOR", color);
    }

    /**
     * 清除当前的登录信息
     */
    public void clearLoginUserInfo() {
        // Only drops the in-memory session; the token and userId in preferences stay, unlike
        // logout.
        loginUserInfo = null;
    }

    /**
     * 已过时
     *
     * @param url
     */
    @Deprecated
    public void setLoginNetWorkImage(String url) {
        PreferenceUtils.setPrefString(mContext, "agent_navbar_login_network", url);
        PreferenceUtils.setPrefInt(mContext, "agent_navbar_loginres",
                0);
    }

    /**
     * Passes a null phone, which show turns into "" and so leads a logged-out user straight to the
     * register page.
     */
    public static void show(final Activity activity) {
        show(activity, null);
    }

    /**
     * Shows a blocking progress dialog and POSTs the phone as "mobile" to
     * /certification/checkMobileAndChannel. An error opens the login page. Success with status 1
     * and both token and userId stores the session and opens GFDHomeActivity. Status 2 opens the
     * register or login page depending on "register". Any other status only closes the dialog.
     */
    private static void checkPhone(final Activity activity, final String phone) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getResources().getString(R.string.infocomp_loading_dialog_message));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Both callbacks dismiss the dialog, so it is made non-cancelable to stay up until the
        // request ends.
        dialog.show();

        RespListener respListener = new RespListener();
        respListener.onRespError = new RespError(new RespError.ICustomError() {
            @Override
            public void onError(int errorCode, String errorMsg, String originResult) {
                // Any request error falls back to the H5 login page, passing "0" and the phone
                // into loginUrl.
                dialog.dismiss();

                String registerUrl = DsApi.appendCommonParams(String.format(
                        DsApi.loginUrl, "0", phone));
                Intent intent = new Intent(activity, GFDCordovaCommonActivity.class).putExtra(
                        "cordova_load_url", registerUrl)
                        .putExtra("cordova_title",
                        activity.getString(R.string.infocomp_h5_login_title));
                activity.startActivity(intent);
            }
        });
        respListener.onRespSuccess = new RespListener.OnRespSuccess() {
            @Override
            public void onSuccess(String result, String originResult) {
                dialog.dismiss();
                try {
                    LogUtil.e(result);
                    JSONObject json = new JSONObject(result);
                    // optInt gives 0 when "status" is absent, so such a reply matches neither
                    // branch and nothing opens.
                    int status = json.optInt("status");
                    String toast = json.optString("msg");
                    String url = null;
                    boolean register = json.optBoolean("register");
                    if (status == 1) {
                        // A status 1 reply still fails if token or userId is blank; the user then
                        // only sees a toast and stays on the current screen.
                        if (StringUtils.isTrimBlankNull(json.optString("token")) ||
                                StringUtils.isTrimBlankNull(json.optString("userId"))) {
                            ToastUtils.showShort(activity, "获取用户信息失败，请稍后重试!");

                        } else {
                            // setLoginUserInfo writes mobile, token and userId to preferences
                            // before the home screen opens.
                            GFDAgent.getInstance().setLoginUserInfo(phone, json.optString
                                            ("token"),
                                    json.optString("userId"));
                            Intent intent = new Intent(activity, GFDHomeActivity.class);
                            intent.putExtra("agent_phone_number", phone);
                            activity.startActivity(intent);
                        }
                    } else if (status == 2) {
                        Intent intent = new Intent(activity, GFDCordovaCommonActivity.class);
                        // register false means the phone has no account, so the register page
                        // opens with "1"; a blank phone fills the phone slot with "".
                        if (!register) {
                            if (StringUtils.isTrimBlankNull(phone)) {
                                url = DsApi.appendCommonParams(String.format(DsApi.registerUrl,
                                        "1", ""));
                            } else {
                                url = DsApi.appendCommonParams(String.format(DsApi.registerUrl,
                                        "1", phone));
                            }
                            intent.putExtra("cordova_load_url", url);
                            intent.putExtra("cordova_title",activity.getString(R
                                    .string.infocomp_h5_register_title));
                        } else {
                            // The phone already has an account, so the login page opens with "0"
                            // and the phone.
                            url = DsApi.appendCommonParams(String.format(DsApi.loginUrl,
                                    "0", phone));
                            intent.putExtra("cordova_load_url", url);
                            intent.putExtra("cordova_title", activity.getString(R
                                    .string.infocomp_h5_login_title));
                        }
                        activity.startActivity(intent);
                        // The server message is shown only for status 2 and only when it is not
                        // blank.
                        if (StringUtils.isNotTrimBlank(toast)) {
                            ToastUtils.showShort(activity, toast);
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is printed; the dialog is already gone and no
                    // page opens.
                    e.printStackTrace();
                }
            }
        };

        HashMap<String, String> params = new HashMap<>();
        // A blank phone is sent as an empty "mobile" value rather than the whitespace itself.
        params.put("mobile", StringUtils.isTrimBlank(phone) ? "" : phone);
        CustomStringRequest request = new CustomStringRequest(CustomStringRequest.Method.POST,
                String.format(DsApi.apiUrlFormat, "/certification/checkMobileAndChannel"), respListener, params);
        VolleyUtil.addRequest(request);
    }

    /**
     * Null, the literal text "null" and an empty string all become "", so the checks below treat
     * them alike.
     */
    public static void show(final Activity activity, String phone) {
        if (phone == null || "null".equals(phone)) {
            phone = "";
        } else if (phone.isEmpty()) {
            phone = "";
        }
        // With no session or a blank token, any stale session and cached statuses are dropped
        // first. A blank phone then opens the register page with "0". Any other phone is checked
        // against the server.
        if (loginUserInfo == null || StringUtils.isTrimBlank(loginUserInfo.getToken())) {
            loginUserInfo = null;
            allstatusMap.clear();
            verifyMap.clear();
            //输入了手机号的情况下，检测手机是否注册过
            if(StringUtils.isTrimBlank(phone)) {
                Intent intent = new Intent(activity, GFDCordovaCommonActivity.class)
                        .putExtra("cordova_load_url",
                                DsApi.appendCommonParams(String.format(DsApi.registerUrl, "0", "")))
                        .putExtra("cordova_title", activity.getString(R.string.infocomp_h5_register_title));
                activity.startActivity(intent);
            } else {
                checkPhone(activity, phone);
            }
            return;
        }
        // A logged-in user passing a different phone loses the session and is re-checked: logged
        // in as A, show(act, "B") calls checkPhone with "B". The same phone or a blank phone opens
        // GFDHomeActivity directly.
        if(StringUtils.isNotTrimBlank(phone)&&!loginUserInfo.getUserName().equals(phone)) {
            loginUserInfo = null;
            allstatusMap.clear();
            verifyMap.clear();
            checkPhone(activity, phone);
        }
        else {
            Intent intent = new Intent(activity, GFDHomeActivity.class);
            activity.startActivity(intent);
        }

    }

    /**
     * Writes the three values to preferences under "mobile", "token" and "userId", then replaces
     * the static loginUserInfo with a new LoginUserInfo and returns it.
     */
    public LoginUserInfo setLoginUserInfo(String phone, String token, String userId) {
        PreferenceUtils.setPrefString(getInstance().getAppContext(), "mobile", phone);
        PreferenceUtils.setPrefString(getInstance().getAppContext(), "token", token);
        PreferenceUtils.setPrefString(getInstance().getAppContext(), "userId", userId);
        loginUserInfo = new LoginUserInfo();
        return loginUserInfo;
    }

    /**
     * Clears the session, both status maps and the stored token and userId. "mobile" is kept, so
     * startLoginActivity can still prefill the last phone.
     */
    public void logout() {
        loginUserInfo = null;
        allstatusMap.clear();
        verifyMap.clear();
        clearPre();
    }

    private void clearPre() {
        // Values are overwritten with "" rather than removed, so readers see blank strings.
        PreferenceUtils.setPrefString(getInstance().getAppContext(), "token", "");
        PreferenceUtils.setPrefString(getInstance().getAppContext(), "userId", "");

    }

    /**
     * 已过时
     */
    @Deprecated
    public IGFDApplyCallBack getGfdApplyCallBack() {
        return gfdApplyCallBack;
    }

    /**
     * 已过时
     */
    @Deprecated
    public void setGfdApplyCallBack(IGFDApplyCallBack gfdApplyCallBack) {
        this.gfdApplyCallBack = gfdApplyCallBack;
    }

    /**
     * 已过时
     */
    @Deprecated
    public void applyCallBack(boolean result, String msg) {
        // With no callback registered, the result is dropped.
        if (gfdApplyCallBack != null)
            gfdApplyCallBack.gfdApplyCallBack(result, msg);
    }

    /**
     * 初始化参数
     */
    private static void initialize() {
        // The maps exist only after this runs, so show, logout and the status methods need init to
        // have completed.
        allstatusMap = new HashMap<String, JSONObject>();
        verifyMap = new HashMap<String, JSONObject>();

        // Cached once here; getAppId and getSHA1 recompute their values later if they come back
        // blank.
        SHA1 = AndroidUtil.getCertificateSHA1Fingerprint(mContext);
        APP_ID = AndroidUtil.getAppId(mContext);
        APP_VERSION = AndroidUtil.getAppVersionName(mContext);
        publicKeyStr = AndroidUtil.getAppKey(mContext);

        APP_NAME = AndroidUtil.getApplicationName(mContext);
        getConfig();
    }

    /**
     * Reads gfdconfig.properties from assets. Debug logging turns on only when gfd_debug is
     * exactly "true"; sdk_version is copied as text.
     */
    private static void getConfig(){
        Properties properties = loadPro(mContext);
        LogUtil.DEBUG = "true".equals(properties.getProperty("gfd_debug"));
        SDK_VERSION = properties.getProperty("sdk_version");
        // A missing or non-numeric tab_number makes Integer.valueOf throw NumberFormatException,
        // which escapes from init.
        tabNumber = Integer.valueOf(properties.getProperty("tab_number"));
    }

    /**
     * The stream is closed in finally even if parsing fails; an IOException makes this return
     * null.
     */
    private static Properties loadPro(Context context) {
        Properties properties = new Properties();
        try {
            InputStream inputStream = context.getAssets().open("gfdconfig.properties");
            try {
                properties.load(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            properties = null;
        }
        return properties;
    }

    public static String getAppName() {
        return APP_NAME;
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }

    public static String getAppId() {
        // Re-reads the id when it is null or blank, so a failed first read at init can recover on
        // later calls.
        if (StringUtils.isTrimBlankNull(APP_ID)) {
            APP_ID = AndroidUtil.getAppId(mContext);
        }
        return APP_ID;
    }

    public static String getSHA1() {
        if (StringUtils.isTrimBlankNull(SHA1)) {
            SHA1 = AndroidUtil.getCertificateSHA1Fingerprint(mContext);
        }
        return SHA1;
    }

    public LoginUserInfo getLoginUserInfo() {
        return loginUserInfo;
    }

    /**
     * Replaces the static session shared by all callers, not per-instance state.
     */
    public void setLoginUserInfo(LoginUserInfo loginUserInfo) {
        this.loginUserInfo = loginUserInfo;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * Registers an activity under its class name so closeActivity and closeAllActivity can finish
     * it later.
     */
    public void addOpenActivity(Activity activity) {
        if (openActivityMap == null) {
            openActivityMap = new HashMap<String, Activity>();
        }
        openActivityMap.put(activity.getClass().getName(), activity);
    }

    /**
     * Finishes the tracked activity of that class unless it is already finishing, then forgets it;
     * unknown names are ignored.
     */
    public void closeActivity(String className) {
        if (openActivityMap != null) {
            if (openActivityMap.containsKey(className)) {
                Activity activity = openActivityMap.get(className);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                openActivityMap.remove(className);
            }
        }
    }

    /**
     * Removes the entry for the activity's class, even if the map holds a different instance of
     * that class.
     */
    public void removeActivity(Activity activity) {
        if (openActivityMap != null) {
            openActivityMap.remove(activity.getClass().getName());
        }
    }

    /**
     * Finishes every tracked activity but leaves the entries in place; clearActivityMap or
     * removeActivity must drop them afterwards.
     */
    public void closeAllActivity() {
        if (openActivityMap != null) {
            for (String className : openActivityMap.keySet()) {
                Activity activity = openActivityMap.get(className);
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    public void clearActivityMap() {
        if (openActivityMap != null) {
            openActivityMap.clear();
        }
    }

    /**
     * Checks init first, then creates the instance under a class lock with a second null check, so
     * concurrent first calls still build one object.
     */
    public static GFDAgent getInstance() {
        throwIfNotInit();
        if (gfdTools == null) {
            synchronized (GFDAgent.class) {
                if (gfdTools == null) {
                    gfdTools = new GFDAgent();
                }
            }
        }
        return gfdTools;
    }

    private static void throwIfNotInit() {
        if (mContext == null) {
            throw new IllegalStateException("示例SDK尚未初始化，在使用前应该执行init()");
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the application context, which outlives any activity passed to init.
     */
    public Context getAppContext() {
        return mContext.getApplicationContext();
    }

    public static LocationClient mLocationClient;
    public static MyLocationListener mMyLocationListener;
    public static LogOutForbidden mLogOutForbidden;


    /**
     * Separate from init and must run after it, because it reads mContext; it creates the client,
     * attaches MyLocationListener and starts locating.
     */
    public static void initBaidu() {
        //声明LocationClient类
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        //注册监听函数
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        //配置百度地图定位
        initLocation();
    }

    private static void initLocation() {
        LocationClientOption option = new LocationClientOption();
        // Uses high accuracy without GPS or address lookup, gcj02 coordinates and a 5000 ms
        // timeout; start() begins delivering fixes to the listener.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("gcj02");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setIsNeedAddress(false);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(false);//可选，默认false,设置是否使用gps
        option.setTimeOut(5000);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Maps model 1 to battery saving and 2 to device sensors; any other value, for example 0,
     * gives high accuracy. The option is only returned and not applied to the client.
     */
    public static LocationClientOption getClientOption(int model, String coorType, boolean isAddress, boolean isGps, int timeOut) {
        LocationClientOption option = new LocationClientOption();
        if (model == 1) {
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        } else if (model == 2) {
            option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
        } else {
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        }
        option.setCoorType(coorType);
        option.setIsNeedAddress(isAddress);
        option.setOpenGps(isGps);
        option.setTimeOut(timeOut);
        return option;
    }

    /**
     * Latitude and longitude are stored as text via string concatenation, for example 30.25
     * becomes "30.25"; time and province are stored as given.
     */
    static void setLocationPre(BDLocation location) {
        PreferenceUtils.setPrefString(mContext.getApplicationContext(), "location_time", location
                .getTime());
        PreferenceUtils.setPrefString(mContext.getApplicationContext(), "location_latitude", location
                .getLatitude() + "");
        PreferenceUtils.setPrefString(mContext.getApplicationContext(), "location_longitude", location
                .getLongitude() + "");
        PreferenceUtils.setPrefString(mContext.getApplicationContext(), "location_province", location
                .getProvince());
    }

    /**
     * Optional static callback for location results; when null, results only reach preferences.
     */
    public static IOnMLocation onMLocation = null;

    /**
     * Outcome of the most recent fix, also mirrored to the "location_success" preference.
     */
    public static boolean mLocationScu = false;

    public static class MyLocationListener implements BDLocationListener {

        /**
         * GPS, network and offline fixes count as success; server, network and criteria errors and
         * any other type count as failure and are logged. The fix is saved to preferences either
         * way.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            String province = location.getProvince();
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                mLocationScu = true;
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                mLocationScu = true;
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                mLocationScu = true;
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                mLocationScu = false;
                LogUtil.e("Location false : BDLocation.TypeServerError");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                mLocationScu = false;
                LogUtil.e("Location false : BDLocation.TypeNetWorkException");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                mLocationScu = false;
                LogUtil.e("Location false : BDLocation.TypeCriteriaException");
            } else {
                mLocationScu = false;
                LogUtil.e("Location false : other reason");
            }

            LogUtil.i(
                    "地理位置：latitude:" + location.getLatitude() + ",longitude:" +
                            location.getLongitude() + ",province:" +
                            province + ",location_time:" + location.getTime());
            GFDAgent.setLocationPre(location);

            PreferenceUtils.setPrefBoolean(GFDAgent.mContext.getApplicationContext(),
                    "location_success", mLocationScu);

            // The pending callback id is read and then reset to "", so each id is reported with at
            // most one fix.
            String callbackId = PreferenceUtils.getPrefString(GFDAgent.mContext.getApplicationContext(),
                    "location_extra", "");
            PreferenceUtils.setPrefString(GFDAgent.mContext.getApplicationContext(),
                    "location_extra", "");

            if (onMLocation != null) {
                onMLocation.onMLocation(mLocationScu, callbackId);
            }
        }
    }

    /**
     * Returns 0 when the type is absent, when its stored value is null, or when "status" is
     * missing.
     */
    public int checkStatus(String type) {
        int status = 0;
        JSONObject js = allstatusMap.get(type);
        if (js == null) {
            return status;
        }
        status = js.optInt("status");

        return status;
    }

    /**
     * 如果认证通过、流程不能再改变，返回false，否则返回true
     *
     * @param tab
     * @return
     */
    public boolean isEditableIDContact(int tab) {
        boolean ret = true;
        int status = 0;
        switch (tab) {
            case 0:
                status = checkStatus("idcard");
                break;
            case 1:
                status = checkStatus("ice");
                break;
            case 2:
                status = checkStatus("email");
                break;
            case 3:
                status = checkStatus("operator");
                break;
            case 4:
                status = checkStatus("ecommerce");
                break;
        }

        if (status == 1 || status == 2) {
            ret = false;
        }

        return ret;
    }

    /**
     * 校验各种状态
     *
     * @param tab
     * @return
     */
    public boolean isEditable(int tab) {
        boolean ret;
        int status = 0;
        switch (tab) {
            case 0:
                status = checkStatus("idcard");
                break;
            case 1:
                status = checkStatus("ice");
                break;
            case 2:
                status = checkStatus("email");
                break;
            case 3:
                status = checkStatus("operator");
                break;
            case 4:
                status = checkStatus("ecommerce");
                break;
        }

        ret = (status == 1);

        return !ret;
    }

    /**
     * Besides storing status and msg, it records the write time, so the next server poll in
     * putStatsu2Map leaves this key alone for LOOP_INTERVAL ms.
     */
    public void putStatus(String key, int status, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("msg", msg);
            allstatusMap.put(key, json);
            PreferenceUtils.setPrefLong(mContext,key+"_put_status_time",
                   new Date().getTime());
        } catch (JSONException e) {
        }

    }

    /**
     * True only when all six types, including "contacts", have status 2; a missing type reads as 0
     * and fails.
     */
    public boolean isAllStatusOk() {
        int idcard = checkStatus("idcard");
        int ice = checkStatus("ice");
        int email = checkStatus("email");
        int operator = checkStatus("operator");
        int ecommerce = checkStatus("ecommerce");
        int contact = checkStatus("contacts");
        if (idcard == 2 && ice == 2 && email == 2 && operator == 2 && ecommerce == 2 && contact == 2) {
            return true;
        }
        return false;
    }

    /**
     * @param result
     */
    public void putStatsu2Map(String result) {
        JSONObject json;
        try {

            verifyMap.clear();
            json = new JSONObject(result);

            JSONObject statusJson = json.optJSONObject("allstatus");
            // The write times live in preferences and outlast a restart; the default of 0 means
            // the first poll writes every type.
            long nowTime = new Date().getTime();
            if (nowTime - PreferenceUtils.getPrefLong(mContext.getApplicationContext(), "idcard_put_status_time", 0) >= LOOP_INTERVAL) {
                // optJSONObject gives null for an absent type, and checkStatus then reports 0 for
                // it.
                allstatusMap.put("idcard", statusJson.optJSONObject("idcard"));
                PreferenceUtils.setPrefLong(mContext.getApplicationContext(), "idcard_put_status_time", nowTime);
            }
            if (nowTime - PreferenceUtils.getPrefLong(mContext.getApplicationContext(), "operator_put_status_time", 0) >= LOOP_INTERVAL) {
                allstatusMap.put("operator", statusJson.optJSONObject("operator"));
                PreferenceUtils.setPrefLong(mContext.getApplicationContext(), "operator_put_status_time", nowTime);
            }
            if (nowTime - PreferenceUtils.getPrefLong(mContext.getApplicationContext(), "ecommerce_put_status_time", 0) >= LOOP_INTERVAL) {
                allstatusMap.put("ecommerce", statusJson.optJSONObject("ecommerce"));
                PreferenceUtils.setPrefLong(mContext.getApplicationContext(), "ecommerce_put_status_time", nowTime);
            }
            if (nowTime - PreferenceUtils.getPrefLong(mContext.getApplicationContext(), "email_put_status_time", 0) >= LOOP_INTERVAL) {
                allstatusMap.put("email", statusJson.optJSONObject("email"));
                PreferenceUtils.setPrefLong(mContext.getApplicationContext(), "email_put_status_time", nowTime);
            }
            if (nowTime - PreferenceUtils.getPrefLong(mContext.getApplicationContext(), "ice_put_status_time", 0) >= LOOP_INTERVAL) {
                allstatusMap.put("ice", statusJson.optJSONObject("ice"));
                PreferenceUtils.setPrefLong(mContext.getApplicationContext(), "ice_put_status_time", nowTime);
            }
            if (nowTime - PreferenceUtils.getPrefLong(mContext.getApplicationContext(), "contacts_put_status_time", 0) >= LOOP_INTERVAL) {
                allstatusMap.put("contacts", statusJson.optJSONObject("contacts"));
                PreferenceUtils.setPrefLong(mContext.getApplicationContext(), "contacts_put_status_time", nowTime);
            }

            //operate
            JSONArray array = json.optJSONArray("operate");
            // Items with the same "key" overwrite each other, so the last one wins.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                verifyMap.put(jsonObject.optString("key"), jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Encrypts the bytes of data in the platform default charset with the given key and returns
     * Base64.DEFAULT text; any failure returns "".
     */
    public String rsaEncryptData(String data, String publicKey) {
        String ret = "";
        try {
            byte[] encryptedData = RSAHelper.encryptData(publicKey, data.getBytes());
            ret = Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the key read by AndroidUtil.getAppKey during init, and likewise returns "" on any
     * failure.
     */
    public String rsaEncryptData(String data) {
        String ret = "";
        try {
            byte[] encryptedData = RSAHelper.encryptData(publicKeyStr, data.getBytes());
            ret = Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Non-null while the forbidden-login dialog is up, so repeated calls do not stack dialogs.
     */
    static AlertDialog logoutDialog = null;

    /**
     * Does nothing for a null activity or while a dialog is already open. The click clears the
     * guard and chains into the timeout dialog of startLoginActivity.
     */
    public static void loginForbiddenActivity(final Activity act) {
        if (act != null && logoutDialog == null) {
            try {
                logoutDialog = DialogHelper.alert(act, act.getString(R.string.infocomp_login_forbidden),
                        act.getString(R.string.infocomp_dialog_konw),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                GFDAgent.getInstance().startLoginActivity(act);
                                logoutDialog = null;
                            }
                        });
                logoutDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a timeout notice; confirming it logs out and opens the login page, prefilled with the
     * last stored "mobile".
     */
    public void startLoginActivity(final Activity activity) {
        try {
            DialogHelper.alert(activity,
                    "您的账户登录超时或已在别处登录",
                    "知道了",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            GFDAgent.getInstance().startLoginActivity(
                                    activity,
                                    PreferenceUtils.getPrefString(activity, "mobile", ""));
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs out and normalizes the phone as show does, then finishes all tracked activities. It
     * opens the H5 login page with CLEAR_TOP and SINGLE_TOP, using request code 108 so the caller
     * can tell its result apart.
     */
    public void startLoginActivity(Activity activity, String phone) {
        logout();
        if (phone == null || "null".equals(phone)) {
            phone = "";
        } else if (phone.isEmpty()) {
            phone = "";
        }

        try {
            GFDAgent.getInstance().closeAllActivity();
            Intent loginIntent = new Intent(activity, GFDCordovaCommonActivity.class);
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            String url = DsApi.appendCommonParams(String.format(DsApi.loginUrl, "0", phone));
            loginIntent.putExtra("cordova_load_url", url);
            loginIntent.putExtra("cordova_title", activity.getString(R.string.infocomp_h5_login_title));
            activity.startActivityForResult(loginIntent, 108);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startHomeActivity(Activity activity, String tabName, String className, String url, int index, final int fLag) {
        // Inside GFDHomeActivity the new tab is reloaded in place instead of stacking another
        // copy.
        if (activity instanceof GFDHomeActivity) {
            ((GFDHomeActivity) activity).reload(tabName, className, url, index, fLag);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cordova_title", tabName);
        bundle.putString("cordova_class_name", className);
        bundle.putString("cordova_load_url", url);
        bundle.putInt("from", fLag);
        bundle.putInt("index", index);

        Intent intent = new Intent(activity, GFDHomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing home screen forward and hands it these
        // extras instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public interface LogOutForbidden {
    }
}
