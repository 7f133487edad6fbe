/*
 * Tracks app sessions and pages for analytics by keeping static state and forwarding events to an
 * ApiClient. Resume and page-start calls go through initSession. It captures the application
 * context once and loads the app key and channel when needed. Then checkSession either continues
 * the stored session or ends it and starts a new one. The session id and last save time live in
 * AgentPrefs under "session_id" and "session_save_time". onPause refreshes the save time, so the
 * gap between a pause and the next resume decides expiry. Each event becomes a JSON string in a
 * Bundle handed to the tracker.
 */
package com.obbevel.userclear.engine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.obbevel.userclear.event.EventReport;
import com.obbevel.userclear.utils.AgentPrefs;
import com.obbevel.userclear.utils.AppInfo2;
import com.obbevel.userclear.utils.ClearLog;
import com.obbevel.userclear.utils.Codec;
import com.obbevel.userclear.utils.DeviceConfigParser;
import com.obbevel.userclear.utils.TimeUtils2;

import org.json.JSONObject;

public class ClearEngine {
    private static String sessionId = null;

    private static DeviceInfo deviceProfile;
    
    private static ApiClient tracker;
    private static Context appContext;
    
    private static String appKey = null;
   
    private static String appStartAction = "APP_START";
    private static String currentPage = null;
    private static long sessionTimeoutMillis = 30 * 1000;
    private static long flushIntervalMillis = 10 * 1000;
    private static boolean activityDurationTrack = true;
    

    /**
     * Only the first call with a non-null context sets appContext, deviceProfile and tracker, and
     * later calls do nothing. Methods that use tracker directly (setSessionTimeout,
     * setFlushInterval, applyAppKey, applyChannel) need this to have run first.
     */
    public static synchronized void ensureInitialized(Context context) {
        if(appContext == null && context != null) {
            appContext = context.getApplicationContext();
            deviceProfile = DeviceInfo.getInstance(appContext);
            tracker = ApiClient.getInstance(appContext);
        }
    }
    
    
    public static void setActivityDurationTrack(boolean open) {
        activityDurationTrack = open;
    }
    
    private static void applyAppKey(String appkey) {
        if (!TextUtils.isEmpty(appkey ))
            tracker.setAppKey(appkey);
    }
    
    public static void setDebugMode(boolean isOpen) {
        ClearLog.enabled = isOpen;
    }         
    
    private static void applyChannel(String chanel) {
        if (!TextUtils.isEmpty(chanel ))
            tracker.setUserId(chanel);
    }
    
    public static void setSessionTimeout(long timeout) {       
        sessionTimeoutMillis = timeout;
        tracker.setIntervalSeconds(timeout);
    }
    
    
    /**
     * <pre>
     * 自定义页面访问开始
     * </pre>
     * @param pageName   页面名称
     */
    public static void onPageStart(Context context, String pageName) {
        if (context == null) return;
        
        // The page name is stored before initSession, which also sets it from inputPage, so the
        // session check and a later onPause see this name instead of the top activity.
        currentPage = pageName;
        initSession(context, null, null, currentPage);
    }
    
    
    /**
     * <pre>
     * 自定义页面访问结束，
     * </pre>
     * @param pageName   页面名称
     */
    public static void onPageEnd(Context context, String pageName) {
        if (context == null) return;
                  
        // onPause runs first so the page event is sent while currentPage still holds the name.
        // Clearing it afterwards stops later pauses from reporting the page until the next resume
        // or page start.
        onPause(context);
        currentPage = null;        
    }
    
    public static String getCurrentPage(){
        return currentPage;
    }
    
 
    /**
     * open session or continue session
     */
    private static void checkSession() {
        try {

            String sid = AgentPrefs.getPref(appContext, "session_id", "");
            if (TextUtils.isEmpty(sid)) {
                startNewSession(); // first opener
            } else {
                            
                // The cast holds because every writer stores a long from currentTimeMillis.
                // Example: saved at 100000 ms and now 140000 ms gives 40000, above the 30000
                // default, so the exit event is sent and a new session starts. At 120000 ms the
                // gap of 20000 continues the session without updating the save time.
                long lastTimestamp = (Long) AgentPrefs.getPref(appContext, "session_save_time", 0L);
                long now = System.currentTimeMillis();
                long sessionTimeout = now - lastTimestamp;
                
                if (sessionTimeout > sessionTimeoutMillis) {
                	
                	//结束本次会话
                    sendEvent(appContext, new EventReport(appContext, "User_Clear_Exit", null));
                    DeviceConfigParser.getDeviceIds().clear();                    
                	
                    startNewSession(); // expire session
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void startNewSession() {
        
        ClearLog.info("UserClear_Device_id   ", deviceProfile.getHashedDeviceId());
        
        try {   
            //session = md5(appkey,nowTime, deviceprofile)            
            if(appKey != null){
                // The seed joins the app key, the current timestamp and the device id, so the id
                // changes with each timestamp for the same app and device.
                String seed = appKey + TimeUtils2.getCurrentTimestamp() + deviceProfile.getDeviceId();
                String newSessionId = Codec.md5(seed);
                          
                AgentPrefs.putPref(appContext, "session_id", newSessionId);            
                // Writing the save time together with the id keeps the next checkSession from
                // measuring against an old save time and expiring the fresh session at once.
                AgentPrefs.putPref(appContext, "session_save_time", System.currentTimeMillis());
                AgentPrefs.putPref(appContext, "new_session", true);
    
                sessionId = newSessionId;
                
                sendLaunchEvents();
            }else{
                ClearLog.error("appkey is null ", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendLaunchEvents(){
        
        requestData("getOnlineConfig");  
        
        requestData("getServerTime");
        
        //设备和环境状态事件
        requestData("device");
        
        //会话开始事件
        sendEvent(appContext, new EventReport(appContext, "User_Clear_Launch" , null));
        
        //历史事件
        requestData("all_events");
        
        requestData("ip_info");
        
    }
    
    
    public static synchronized void onPause(Context context) {
        ensureInitialized(context);

        // No page event is sent while no page is known, for example after onPageEnd.
        if (!TextUtils.isEmpty(currentPage)){
            sendEvent(context, new EventReport(context, "User_Clear_Page",null));
        }

        AgentPrefs.putPref(context, "session_save_time", System.currentTimeMillis());
    }

    
    public static synchronized void onResume(Context context) {       
        initSession(context, null, null, null);        
    }
    
    private static synchronized void initSession(Context context, String inputAppkey, String inputChannel, String inputPage) {
        ensureInitialized(context);
        // Without an explicit page, the short class name of the top activity is used, which may be
        // "GET_TASKS_LOST" or "e_4" when that lookup fails.
        currentPage = inputPage == null? AppInfo2.getTopActivityName(context) : inputPage;        
        // Config is loaded only while the tracker reports a missing app key or user id, so the
        // manifest is not reread on every resume.
        if(tracker.getAppKey() == null || tracker.getUserId() == null){
            initConfig(context, inputAppkey , inputChannel);
        }
        checkSession();
    }
    
    public static void initConfig(Context context, String inputAppkey, String inputChannel){
        ensureInitialized(context);
        
        // An empty argument falls back to manifest meta-data, so appKey is not left null after
        // this method.
        if(!TextUtils.isEmpty(inputAppkey))
        {
            appKey = inputAppkey;
            applyAppKey(appKey);
        }
        else{
            appKey = AppInfo2.getAppKey(context);
            applyAppKey(appKey);
        }
        
        if(!TextUtils.isEmpty(inputChannel))
        {
            applyChannel(inputChannel);
        }
        else {
            applyChannel(AppInfo2.getChannel(context));
        }
    }
    
    
    public static void sendEvent(Context context, EventReport er) {
        ensureInitialized(context);
        sendToTracker("events", er.toJson());
    }

    public static void sendToTracker(String key, JSONObject jsonObj) {
       String jsonStr = jsonObj.toString();
       
       // Empty JSON text is dropped; otherwise the Bundle carries the event kind under "action"
       // and the JSON under "value".
       if (!TextUtils.isEmpty(jsonStr)){
           Bundle b = new Bundle();
           b.putString("action", key);
           b.putString("value", jsonStr);
           tracker.trackEvent(b);
       }
    }
    
    private static void requestData(String key){
        tracker.sendRequest(key);
    }
     
    public static void setFlushInterval(long t) {
        tracker.setLastSyncTime(t);
    }

}
