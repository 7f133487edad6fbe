package com.obbevel.userclear.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import com.obbevel.userclear.db.EventBatch;
import com.obbevel.userclear.db.EventStore;
import com.obbevel.userclear.utils.ClearLog;
import com.obbevel.userclear.utils.NetworkUtils;
import com.obbevel.userclear.utils.StreamUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 事件先存库，到了上传间隔再成批上传；上传成功的从库里删除。网络请求都在一个后台线程里
 */
public class ApiClient {
    private static ApiClient instance;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // 后台上传不挡住进程退出
            Thread thread = new Thread(r, "userclear-upload");
            thread.setDaemon(true);
            return thread;
        }
    });
    private String appKey;
    private String userId;
    private long sessionTimeoutMillis = 30 * 1000;
    private long syncIntervalMillis = 10 * 1000;
    private long lastSyncTime;

    private ApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIntervalSeconds(long millis) {
        sessionTimeoutMillis = millis;
    }

    /**
     * 两次上传之间的最短间隔（毫秒），由 setFlushInterval 设置
     */
    public void setLastSyncTime(long millis) {
        syncIntervalMillis = millis;
    }

    /**
     * 调试模式下事件发到 debug 接口
     */
    public boolean isDebugDevice() {
        return ClearLog.enabled;
    }

    public String buildEventJson(String eventData) {
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", appKey);
            json.put("uid", userId);
            json.put("device", DeviceInfo.getInstance(context).getHashedDeviceId());
            json.put("session_timeout", sessionTimeoutMillis);
            json.put("data", eventData);
        } catch (JSONException e) {
            ClearLog.error("buildEventJson ", e.getMessage());
        }
        return json.toString();
    }

    /**
     * Bundle 里 action 是事件类型，value 是事件内容
     */
    public void trackEvent(final Bundle bundle) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                EventStore.insertEvent(context, bundle.getString("action"), bundle.getString("value"));
                if (System.currentTimeMillis() - lastSyncTime >= syncIntervalMillis) {
                    flush();
                }
            }
        });
    }

    /**
     * "all_events" 上传库里的事件，其余的向服务器取数据（在线配置、服务器时间等）
     */
    public void sendRequest(final String key) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if ("all_events".equals(key)) {
                    flush();
                } else {
                    String result = request(withParams(NetworkUtils.addPrefix("v2/" + key + "?")), null);
                    ClearLog.info(key + " ", String.valueOf(result));
                }
            }
        });
    }

    private void flush() {
        lastSyncTime = System.currentTimeMillis();
        ArrayList<EventBatch> batches = EventStore.getEvents(context, isWifi(), false);
        if (batches == null) {
            return;
        }
        String prefix = NetworkUtils.addPrefix(isDebugDevice() ? "debug/v2/event_info?" : "v2/event_info?");
        for (EventBatch batch : batches) {
            upload(prefix, "events", buildEventJson(batch.json), batch.ids);
        }
    }

    /**
     * 上传一批事件；成功后把 ids 对应的行从库里删除（ids 为 null 时不删）
     */
    public void upload(String url, String eventType, String data, ArrayList<String> ids) {
        String body = new Uri.Builder()
                .appendQueryParameter("event_type", eventType)
                .appendQueryParameter("data", data)
                .build().getEncodedQuery();
        if (request(withParams(url), body) != null && ids != null) {
            EventStore.deleteEvents(context, ids);
        }
    }

    private String withParams(String url) {
        return url + "appkey=" + Uri.encode(appKey) + "&uid=" + Uri.encode(userId);
    }

    // 有 body 时 POST 表单，否则 GET；返回 HTTP 200 的内容，失败为 null
    private String request(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return StreamUtils.readStream(in, "UTF-8");
            } finally {
                StreamUtils.closeQuietly(in);
            }
        } catch (Exception e) {
            ClearLog.error("request " + url + " ", String.valueOf(e.getMessage()));
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private boolean isWifi() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }
}
