/*
 * Records one UI interaction event (previous page, current page, click source and position, plus
 * time, local IP, user, channel and app version) as a JSON line and sends it to the event-log
 * service, either at once or in batches. A task built with the no-argument constructor does no
 * recording: its run sweeps the record folders and uploads any pending batch files. Batch events
 * are appended to a record file, and a static counter shared by all instances counts the appends.
 * At twenty appends the file is renamed with the upload prefix and sent. Each payload wraps events
 * in a JSON array under one key, is encrypted with AESUtils, and has every '+' replaced by '*'.
 */
package com.elmelor.request;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.net.DKHelperRequestFactory;
import com.dranevex.lm.smscrawler.util.AES.AESUtils;
import com.elmelor.utils.NetWorkHelper;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilPhone;
import com.umeng.analytics.AnalyticsConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance carries at most one event; run reads files and calls the upload service on
 * whatever thread executes it.
 */
public class DataReportTask implements Runnable {

    /**
     * 累计保存多少条记录后批量上传
     */
    private static final int maxSavesBeforeUpload = 20;

    /**
     * Passed on by the five-argument constructor when the caller gives no version.
     */
    private static final String defaultVersion = "4.4.0";
    /**
     * Key under which the event array sits in every payload, both realtime and batch.
     */
    private static final String logListKey = "loglist";
    /**
     * Marks files that are ready to send; the sweep uploads only names with this prefix, and the
     * suffix is the current time in milliseconds.
     */
    private static final String uploadFilePrefix = "up_";
    /**
     * Name of the active file that new batch events are appended to.
     */
    private static final String recordFileName = "dkhelper";
    public static final String baseDirName = "DKHepler/";
    /**
     * Lies inside baseDirName, so saveAction creates the base folder first: mkdir creates only one
     * level.
     */
    public static final String recordDirName = "DKHepler/Record/";
    private static final String emptyString = "";
    private static final String logTag = "DataReportTask";

    /**
     * 上一个页面
     */
    private String prePage;
    /**
     * 当前页面
     */
    private String sourcePage;
    /**
     * 来源
     */
    private String sourceClick;
    /**
     * 点击位置
     */
    private int position;
    /**
     * 是否仅处理上传
     */
    private boolean handleOnly;
    /**
     * 是否实时上传
     */
    private boolean realtimeUpload;
    /**
     * 版本号
     */
    private String sdkVersion;

    /**
     * Both are set only by saveAction; the batch branch of run reads them right after calling it
     * to rename the full file.
     */
    private File recordFile;
    private String recordDirPath;
    /**
     * Static, so appends from every instance count toward one threshold; it is reset when a batch
     * is cut in run or when the sweep renames the active file.
     */
    private static int saveCount = 0;

    /**
     * 用于记录数据
     */
    public DataReportTask(String prePage, String sourcePage, String sourceClick, int position, boolean realtimeUpload) {
        // Delegates with the default version string.
        this(prePage, sourcePage, sourceClick, position, realtimeUpload, defaultVersion);
    }

    public DataReportTask(String prePage, String sourcePage, String sourceClick, int position, boolean realtimeUpload, String sdkVersion) {
        this.prePage = prePage;
        this.sourcePage = sourcePage;
        this.sourceClick = sourceClick;
        this.position = position;
        // False makes run build and deliver an event instead of sweeping folders.
        this.handleOnly = false;
        this.realtimeUpload = realtimeUpload;
        this.sdkVersion = sdkVersion;
    }

    /**
     * 只用于处理文件
     */
    public DataReportTask() {
        // The event fields stay null or zero; run only calls handleRecordDirs.
        this.handleOnly = true;
    }

    /**
     * 获取本地IPv4地址
     *
     * @return ip
     */
    private static String getLocalIpAddress() {
        // Returns the first non-loopback address whose text form is IPv4, in interface enumeration
        // order; returns null when none is found or enumeration throws, and run then sends an
        // empty string.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && InetAddressUtils.isIPv4Address(inetAddress
                            .getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(logTag, "getLocalHostIp failed : " + ex);
        }
        return null;
    }

    @Override
    public void run() {
        // Context comes from the application singleton, so callers can build a task without one.
        final Context context = DkHelperAppaction.getInstance().getApplicationContext();

        if (handleOnly) {
            handleRecordDirs(context);
        }

        else {
            String create_time = emptyString + System.currentTimeMillis();
            String channel_id = AnalyticsConfig.getChannel(context);
            // Stays "guest" unless the application reports a saved user code.
            String user_id = "guest";
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                user_id = LastingSharedPref.getInstance(context).getUserCode();
            }
            String ip = getLocalIpAddress();

            String plateformVersion = UtilApp.getVersionName(context);

            String message = null;
            try {
                JSONObject jsonObject = new JSONObject();
                // Nulls become empty strings, so every key is always present in the record.
                jsonObject.put("prePage", prePage == null ? emptyString : prePage);
                jsonObject.put("sourcePage", sourcePage == null ? emptyString : sourcePage);
                jsonObject.put("sourceClick", sourceClick == null ? emptyString : sourceClick);
                // Negative positions are sent as empty: -1 becomes "", 3 becomes "3".
                jsonObject.put("position", position < 0 ? emptyString : position + emptyString);
                jsonObject.put("create_time", create_time);
                jsonObject.put("ip", ip == null ? emptyString : ip);
                jsonObject.put("user_id", user_id == null ? emptyString : user_id);
                jsonObject.put("channel_id", channel_id == null ? emptyString : channel_id);
                jsonObject.put("plateformVersion", plateformVersion == null ? emptyString : plateformVersion);
                message = jsonObject.toString();
                UtilLog.logDebug(logTag, message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The message is empty only if building the JSON threw.
            if (TextUtils.isEmpty(message)) {
                Log.d(logTag, "message = null, return.");
            }

            // 保存在内存中，实时上传
            else if (realtimeUpload) {
                try {
                    // Wraps the single event in the same loglist-array shape a batch file
                    // produces, so the server receives one format.
                    JSONObject realtimeUploadJSONObject = new JSONObject();
                    JSONArray realtimeUploadLogList = new JSONArray();
                    realtimeUploadLogList.put(new JSONObject(message));
                    realtimeUploadJSONObject.put(logListKey, realtimeUploadLogList);
                    String realtimeUploadRecords = realtimeUploadJSONObject.toString();
                    realtimeUploadRecords = AESUtils.encrypt(realtimeUploadRecords);
                    realtimeUploadRecords = realtimeUploadRecords.replace("+", "*");
                    if (!TextUtils.isEmpty(realtimeUploadRecords)) {
                        // When the upload fails the event falls back to the record file, so a
                        // later batch or sweep retries it; this append counts toward saveCount,
                        // but the threshold is checked only in the batch branch.
                        if (!uploadContent(context, realtimeUploadRecords)) {
                            saveAction(context, message);
                        }
                    }
                } catch (JSONException e) {

                }
            }

            // 保存记录，批量上传
            else {
                // Example: the twentieth append makes saveCount 20, the counter resets, and
                // dkhelper becomes up_ plus the millis; the next append creates a fresh dkhelper.
                saveAction(context, message);
                if (saveCount >= maxSavesBeforeUpload) {
                    saveCount = 0;
                    String newName = uploadFilePrefix + System.currentTimeMillis();
                    File newFile = new File(recordDirPath + newName);
                    recordFile.renameTo(newFile);
                    // Offline, the renamed file is left on disk for the next sweep.
                    if (NetWorkHelper.isNetworkAvailable(context)) {
                        String records = readRecord(newFile);
                        // Content that cannot be read or parsed yields null, and the file is
                        // deleted instead of uploaded.
                        if (TextUtils.isEmpty(records)) {
                            Log.d(logTag, "records = null, return.");
                            if (newFile != null) {
                                newFile.delete();
                            }
                        } else {
                            uploadRecord(context, records, newFile);
                        }
                    }
                }
            }

        }
    }

    /**
     * 写入文件
     */
    private void saveAction(Context context, String message) {
        try {
            // Names are joined directly to this root, so the path it returns must end with a
            // separator.
            String rootDir = UtilPhone.getStoragePath(context);
            File baseFile = new File(rootDir + baseDirName);
            if (!baseFile.exists()) {
                baseFile.mkdir();
            }

            recordDirPath = rootDir + recordDirName;
            File recordDir = new File(recordDirPath);
            if (!recordDir.exists()) {
                recordDir.mkdir();
            }

            recordFile = new File(recordDirPath + recordFileName);
            if (!recordFile.exists()) {
                recordFile.createNewFile();
            }
            String contents = message + "\n";
            // Seeking to the current length makes each write an append of one newline-terminated
            // JSON line.
            RandomAccessFile randomAccessFile = new RandomAccessFile(recordFile, "rw");
            try {
                randomAccessFile.seek(recordFile.length());
                randomAccessFile.write(contents.getBytes());
            } finally {
                randomAccessFile.close();
            }
            // The counter grows only after the write completes; any exception is logged, and the
            // event is then neither stored nor counted.
            saveCount += 1;
        } catch (Exception e) {
            Log.e(logTag, "saveAction Exception : " + e);
        }
    }

    /**
     * 读取记录
     */
    private String readRecord(File file) {
        // Each line is parsed as one JSON object into the array, so a file of 20 lines gives a
        // loglist of 20 events; a single malformed line aborts the parse and the method returns
        // null.
        String records = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            is = new FileInputStream(file);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            JSONObject finalJSONObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            String tempStr;
            while ((tempStr = br.readLine()) != null) {
                jsonArray.put(new JSONObject(tempStr));
            }
            finalJSONObject.put(logListKey, jsonArray);
            records = finalJSONObject.toString();
            records = AESUtils.encrypt(records);
            records = records.replace("+", "*");
        } catch (FileNotFoundException e) {
            Log.e(logTag, "readRecord FileNotFoundException : " + e);
        } catch (IOException e) {
            Log.e(logTag, "readRecord IOException : " + e);
        } catch (JSONException e) {
            Log.e(logTag, "readRecord JSONException : " + e);
        } catch (Exception e) {
            Log.e(logTag, "readRecord Exception : " + e);
        } finally {
            // Closes the stream, reader and buffered reader in turn.
            try {
                if (is != null) {
                    is.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return records;
    }

    /**
     * With external storage mounted, both the external and internal roots are swept; otherwise
     * only the internal files directory.
     */
    private void handleRecordDirs(Context context) {
        boolean hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (hasSDCard) {
            String rootDir = Environment.getExternalStorageDirectory() + File.separator;
            String floderDir = rootDir + recordDirName;
            handleRecordFolder(context, floderDir);
            rootDir = context.getFilesDir().getAbsolutePath() + File.separator;
            floderDir = rootDir + recordDirName;
            handleRecordFolder(context, floderDir);
        } else {
            String rootDir = context.getFilesDir().getAbsolutePath() + File.separator;
            String floderDir = rootDir + recordDirName;
            handleRecordFolder(context, floderDir);
        }
    }

    private void handleRecordFolder(Context context, String floderDir) {
        if (TextUtils.isEmpty(floderDir)) {
            Log.d(logTag, "doHandle - floderDir is null, return.");
        } else {
            File floder = new File(floderDir);
            if (!floder.exists()) {
                Log.d(logTag, "doHandle - " + floderDir + " not exists, return.");
            } else {
                // The active file is renamed first so that its events join this sweep, and the
                // counter is reset to match the now-empty file.
                File recordFile = new File(floderDir + recordFileName);
                if (recordFile.exists()) {
                    saveCount = 0;
                    String newName = uploadFilePrefix + System.currentTimeMillis();
                    recordFile.renameTo(new File(floderDir + newName));
                }
                File[] files = floder.listFiles();
                // listFiles returns null when the folder cannot be read.
                if (files == null || files.length <= 0) {
                    Log.d(logTag, "doHandle - files is null, return.");
                } else {
                    // Offline, nothing is sent and the prefixed files wait for a later sweep.
                    if (NetWorkHelper.isNetworkAvailable(context)) {
                        for (File f : files) {
                            if (f != null) {
                                if (f.getName().startsWith(uploadFilePrefix)) {
                                    uploadFile(context, f);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile(Context context, File f) {
        // A null or empty result from readRecord deletes the file, so an unparseable batch is
        // dropped rather than retried.
        String records = readRecord(f);
        if (!TextUtils.isEmpty(records)) {
            uploadRecord(context, records, f);
        } else {
            Log.d(logTag, "doUpload - content = null, return.");
            f.delete();
        }
    }

    /**
     * 上传记录
     */
    private void uploadRecord(Context context, String records, File f) {
        // Result code zero counts as success and deletes the file; a null response, another code
        // or a BusinessException keeps it for the next sweep.
        try {
            BaseResp resp = DKHelperRequestFactory.getService().uploadEventLog(context, records);
            if (resp != null && resp.getResCode() == 0) {
                Log.d(logTag, "upload success");
                if (f != null) {
                    f.delete();
                }
            } else {
                if (resp == null) {
                    Log.d(logTag, "upload failed, resp = null");
                } else {
                    Log.d(logTag, "upload failed, code = " + resp.getResCode() + ", msg = "
                            + resp.getResMsg());
                }
            }
        } catch (BusinessException e) {
            Log.e(logTag, "upload BusinessException : " + e);
        }
    }

    /**
     * 上传内容
     */
    private boolean uploadContent(Context context, String records) {
        // Makes the same service call as uploadRecord but reports success instead of deleting a
        // file, since the realtime path has no file to remove.
        boolean uploadSuccess = false;
        try {
            BaseResp resp = DKHelperRequestFactory.getService().uploadEventLog(context, records);
            if (resp != null && resp.getResCode() == 0) {
                Log.d(logTag, "upload success");
                uploadSuccess = true;
            } else {
                if (resp == null) {
                    Log.d(logTag, "upload failed, resp = null");
                } else {
                    Log.d(logTag, "upload failed, code = " + resp.getResCode() + ", msg = "
                            + resp.getResMsg());
                }
            }
        } catch (BusinessException e) {
            Log.e(logTag, "upload BusinessException : " + e);
        }
        return uploadSuccess;
    }
}
