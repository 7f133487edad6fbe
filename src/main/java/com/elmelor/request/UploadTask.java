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
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Enumeration;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计点击跳转记录
 */
public class UploadTask implements Runnable {

    private static final String logTag = "UploadTask";

    public static final String baseDirName = "DKHepler/";
    public static final String recordDirName = baseDirName + "Record/";

    private static final String emptyString = "";

    private static final String recordFileName = "dkhelper";
    private static final String uploadFilePrefix = "up_";

    private File recordFile;
    private File uploadFile;
    private String recordDirPath;

    private static final String sdkVersion = "dkhelper-2.9.0-18";
    private static final String logListKey = "loglist";
    private static final int maxPendingRecords = 20;

    private String sourcePage;
    private String sourceClick;
    private String targetPage;
    private String targetUrl;
    private String resCode;
    private String resMsg;
    private boolean scanOnly;
    private static long lastUploadTime = 0L;
    private static int pendingRecordCount = 0;
    private static final boolean debugEnabled = false;

    private int position; // 扩展现在埋点的位置

    public UploadTask(String sourcePage, String sourceClick, String targetPage, String targetUrl,
                      String resCode, String resMsg, int position) {

        this.sourcePage = sourcePage;
        this.sourceClick = sourceClick;
        this.targetPage = targetPage;
        this.targetUrl = targetUrl;
        this.resCode = resCode;
        this.resMsg = resMsg;
        this.scanOnly = false;
        this.position = position;
    }

    public UploadTask() {
        this.scanOnly = true;
    }

    @Override
    public void run() {
        Context context = DkHelperAppaction.getInstance().getApplicationContext();
        if (scanOnly) {
            uploadRecords(context);
        } else {
            String createTime = System.currentTimeMillis() + emptyString;
            String channelId = AnalyticsConfig.getChannel(context);
            String userId;
            if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                LastingSharedPref sharedPref = LastingSharedPref.getInstance(context);
                userId = sharedPref.getUserCode();
            } else {
                userId = "guest";
            }
            String ip = getLocalIp();
            String plateformVersion = UtilApp.getVersionName(context);

            String message = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("source_page", sourcePage == null ? emptyString : sourcePage);
                jsonObject.put("source_click", sourceClick == null ? emptyString : sourceClick);
                jsonObject.put("target_url", targetUrl == null ? emptyString : targetUrl);
                jsonObject.put("target_page", targetPage == null ? emptyString : targetPage);
                jsonObject.put("resCode", resCode == null ? emptyString : resCode);
                jsonObject.put("resMsg", resMsg == null ? emptyString : resMsg);
                jsonObject.put("create_time", createTime);
                jsonObject.put("ip", ip == null ? emptyString : ip);
                jsonObject.put("user_id", userId == null ? emptyString : userId);
                jsonObject.put("channel_id", channelId == null ? emptyString : channelId);
                jsonObject.put("plateformVersion", plateformVersion == null ? emptyString : plateformVersion);
                jsonObject.put("position", position < 0 ? "" : position + "");

                message = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(message)) {
                Log.d(logTag, "message = null, return.");
                return;
            }
            saveRecord(context, message);
            if (pendingRecordCount >= maxPendingRecords) {
                pendingRecordCount = 0;
                String uploadFileName = uploadFilePrefix + System.currentTimeMillis();
                uploadFile = new File(recordDirPath + uploadFileName);
                recordFile.renameTo(uploadFile);

                boolean isNetworkOk = NetWorkHelper.isNetworkAvailable(context);
                if (isNetworkOk) {
                    String records = readRecord(uploadFile);
                    if (TextUtils.isEmpty(records)) {
                        Log.d(logTag, "records = null, return.");
                        if (uploadFile != null) {
                            uploadFile.delete();
                        }
                        return;
                    }
                    lastUploadTime = System.currentTimeMillis();
                    upload(context, records, uploadFile);
                }
            }
        }
    }

    private void saveRecord(Context context, String msg) {
        try {
            String rootPath = UtilPhone.getStoragePath(context);
            File baseDir = new File(rootPath + baseDirName);
            if (!baseDir.exists()) {
                baseDir.mkdir();
            }
            recordDirPath = rootPath + recordDirName;
            File recordDir = new File(recordDirPath);
            if (!recordDir.exists()) {
                recordDir.mkdir();
            }
            recordFile = new File(recordDirPath + recordFileName);
            if (!recordFile.exists()) {
                recordFile.createNewFile();
            }

            String content = msg + "\n";
            RandomAccessFile randomFile = new RandomAccessFile(recordFile, "rw");
            try {
                long fileLength = recordFile.length();
                randomFile.seek(fileLength);
                randomFile.write(content.getBytes());
            } finally {
                randomFile.close();
            }
            pendingRecordCount++;
        } catch (Exception e) {
            Log.e(logTag, "saveAction Exception : " + e);
        }
    }

    private String readRecord(File recordFile) {
        String content = null;
        BufferedReader br = null;
        InputStreamReader inputStreamReader = null;
        InputStream in = null;
        try {
            String recordContent;
            in = new FileInputStream(recordFile);
            inputStreamReader = new InputStreamReader(in);
            br = new BufferedReader(inputStreamReader);
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            while ((recordContent = br.readLine()) != null) {
                jsonArray.put(new JSONObject(recordContent));
            }
            jsonObject.put(logListKey, jsonArray);
            content = jsonObject.toString();
            content = AESUtils.encrypt(content);
            content = content.replace("+", "*");
        } catch (FileNotFoundException e) {
            Log.e(logTag, "readRecord FileNotFoundException : " + e);
        } catch (IOException e) {
            Log.e(logTag, "readRecord IOException : " + e);
        } catch (JSONException e) {
            Log.e(logTag, "readRecord JSONException : " + e);
        } catch (Exception e) {
            Log.e(logTag, "readRecord Exception : " + e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    private void uploadRecords(Context context) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String recordDir = sdCardExist ? Environment.getExternalStorageDirectory()
                + File.separator + recordDirName : context.getFilesDir().getAbsolutePath() + File.separator + recordDirName;
        uploadDirectory(context, recordDir);
        if (sdCardExist) {
            uploadDirectory(context, context.getFilesDir().getAbsolutePath() + File.separator + recordDirName);
        }
    }

    private void uploadDirectory(Context context, String floderDir) {
        if (TextUtils.isEmpty(floderDir)) {
            Log.d(logTag, "doHandle - floderDir is null, return.");
            return;
        }
        File recordDir = new File(floderDir);
        if (!recordDir.exists()) {
            Log.d(logTag, "doHandle - " + floderDir + " not exists, return.");
            return;
        }

        File uploadRecord = new File(floderDir + recordFileName);
        if (uploadRecord.exists()) {
            pendingRecordCount = 0;
            String uploadFileName = uploadFilePrefix + System.currentTimeMillis();
            uploadRecord.renameTo(new File(floderDir + uploadFileName));
        }

        File[] files = recordDir.listFiles();
        if (files == null || files.length <= 0) {
            Log.d(logTag, "doHandle - files is null, return.");
            return;
        }
        boolean isNetworkOk = NetWorkHelper.isNetworkAvailable(context);
        if (!isNetworkOk) {
            return;
        }
        for (File file : files) {
            if (file == null) {
                continue;
            }
            if (file.getName().startsWith(uploadFilePrefix)) {
                uploadFile(context, file);
            }
        }
    }

    private void uploadFile(Context context, File file) {
        String content = readRecord(file);
        if (TextUtils.isEmpty(content)) {
            Log.d(logTag, "doUpload - content = null, return.");
            file.delete();
            return;
        }
        upload(context, content, file);
    }

    private void upload(Context context, String content, File file) {
        try {
            BaseResp resp = DKHelperRequestFactory.getService().uploadEventLog(context, content);
            if (resp != null && resp.getResCode() == 0) {
                Log.d(logTag, "upload success");
                if (file != null) {
                    file.delete();
                }
            } else {
                if (resp == null) {
                    Log.d(logTag, "upload failed, resp = null");
                } else {
                    Log.d(logTag, "upload failed, code = " + resp.getResCode() + ", msg = " + resp.getResMsg());
                }
            }
        } catch (BusinessException e) {
            Log.e(logTag, "upload BusinessException : " + e);
        }
    }

    private static byte[] desCrypt(byte[] buff, String key, int mode) throws
            InvalidKeyException, InvalidKeySpecException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            BadPaddingException, IllegalBlockSizeException,
            UnsupportedEncodingException {
        SecureRandom random = new SecureRandom();
        byte rawKeyData[] = toKeyBytes(key);
        DESKeySpec keySpec = new DESKeySpec(rawKeyData);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(mode, secretKey, random);
        return cipher.doFinal(buff);
    }

    private static byte[] toKeyBytes(String key) throws UnsupportedEncodingException {
        int keyLen = 8;
        byte result[] = new byte[keyLen];
        byte[] keyBytes = key.getBytes("UTF-8");
        for (int i = 0; i < keyBytes.length && i < result.length; i++) {
            result[i] = keyBytes[i];
        }
        return result;
    }

    public static String encrypt(String message, String key) {
        String result = "";
        try {
            result = toHex(desCrypt(message.getBytes("UTF-8"), key, Cipher.ENCRYPT_MODE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decrypt(String message, String key) {
        String result = "";
        try {
            result = new String(desCrypt(fromHex(message), key, Cipher.DECRYPT_MODE), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String toHex(byte[] buff) {
        int len = buff.length;
        StringBuffer result = new StringBuffer(len * 2);
        int tmp;
        for (int i = 0; i < len; i++) {
            tmp = buff[i];
            while (tmp < 0) {
                tmp += 256;
            }
            if (tmp < 16) {
                result.append("0");
            }
            result.append(Integer.toString(tmp, 16));
        }
        return result.toString();
    }

    private static byte[] fromHex(String hex) throws NumberFormatException {
        byte[] bts = hex.getBytes();
        int len = bts.length;
        byte[] result = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            String substring = new String(bts, i, 2);
            result[i / 2] = (byte) Integer.parseInt(substring, 16);
        }
        return result;
    }

    private static String getLocalIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(logTag, "getLocalHostIp failed : " + e);
        }
        return null;
    }

    public static long getLastUploadTime() {
        return lastUploadTime;
    }

}
