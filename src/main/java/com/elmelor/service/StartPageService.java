/*
 * Fetches the splash-screen settings and version details in the background and caches them for the
 * rest of the app. When started, the service records the screen size, then requests a start page
 * sized to that screen on a separate thread, and then fetches version details synchronously. The
 * request thread hands its result to a Handler through messages. The Handler refreshes the cached
 * logo file, saves the start page fields to LastingSharedPref and broadcasts STARTPAGE_SUCCESS or
 * STARTPAGE_FAILD through StartPageReceiver. The requesting flag, guarded by lock, suppresses a
 * second start page request while one is running.
 */
package com.elmelor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.AppStartPageInfo;
import com.elmelor.entity.SharedContentInfo;
import com.elmelor.entity.json.AppStartPageResp;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.VersionDetailsResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.httputils.UtilJson;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.listener.StartPageListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.reveiver.StartPageReceiver;
import com.elmelor.utils.NetWorkHelper;
import com.elmelor.utils.UtilImage;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilPhone;
import com.elmelor.utils.UtilText;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 开屏页请求服务
 */
public class StartPageService extends IntentService {

    /**
     * Bundle keys under which a failed request's status code and message travel in a
     * MSG_REQUEST_FAILED message; the handler in this class does not read them.
     */
    protected static final String BUNDLE_KEY_STATUS = "REQ_STATUS";
    protected static final String BUNDLE_KEY_MSG = "REQ_MSG";

    /**
     * Message codes for the handler. Each code ends in one broadcast, and only MSG_PAGE_LOADED
     * with non-null start page info gives success.
     */
    protected static final int MSG_PAGE_LOADED = 1;
    protected static final int MSG_REQUEST_FAILED = 2;
    protected static final int MSG_NO_NETWORK  = 629145;

    private static final String TAG = "StartPageService";

    /**
     * Latest start page content from the server, set in onSuccess just before MSG_PAGE_LOADED is
     * posted; it stays null until a request succeeds, or when the server sends no content.
     */
    private AppStartPageInfo startPageInfo;
    private StartPageListener listener;
    //标记防止重复提交请求
    private boolean requesting = false;
    /**
     * Monitor for writes to requesting, which happen on both the calling thread and the request
     * thread.
     */
    private final Object lock = new Object();

    /**
     * Builds an explicit intent that targets this service class.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, StartPageService.class);
    }

    /**
     * 构造函数
     */
    public StartPageService() {
        // IntentService uses this name for its worker thread.
        super("StartPageService");
    }

    public StartPageService(String name) {
        super(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. The screen size is saved
     * first, so the stored app size matches the dimensions sent in the start page request. The
     * start page call returns as soon as it has launched its own thread, so the version request
     * runs alongside it.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        //获取移动设备的具体分辨率
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        LastingSharedPref.getInstance(getApplicationContext()).setAppSize(String.valueOf(width),
                String.valueOf(height));

        requestStartPage(String.valueOf(width), String.valueOf(height));
        requestVersionDetails();
    }

    /**
     * 获取版本信息并缓存，主页的升级检查读取该缓存
     */
    private void requestVersionDetails() {
        try {
            // Blocking call on the worker thread; a BusinessException skips the caching step, so
            // this method writes nothing.
            VersionDetailsResp resp = DKHelperRequestFactory.getService().getVersionDetails(getApplicationContext());
            // Only a response with content is serialized back to JSON and stored.
            if (resp.getContent() != null) {
                UtilsFile.setAppVersion(getApplicationContext(), UtilJson.toJson(resp));
            }
        } catch (BusinessException e) {
            e.printStackTrace();
        }
    }

    private void requestStartPage(final String width, final String height) {
        // Returns without any broadcast if an earlier request has not finished.
        if (requesting) {
            return;
        }
        // Without a network the failure still goes through the handler, so listeners get
        // STARTPAGE_FAILD instead of silence.
        if (!isNetworkAvailable()) {
            handler.obtainMessage(MSG_NO_NETWORK).sendToTarget();
            return;
        }
        synchronized (lock) {
            requesting = true;
        }
        // The network call runs on its own thread; its results come back only as handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DKHelperRequestFactory.getService().getAppStartPage(getApplicationContext(), width, height,
                            new DKHelperRequestListener() {
                                @Override
                                public void onSuccess(BaseResp rsp) {
                                    // The flag is cleared before posting, so a new request can
                                    // begin while the result is being processed.
                                    synchronized (lock) {
                                        requesting = false;
                                    }
                                    AppStartPageResp resp = (AppStartPageResp) rsp;
                                    startPageInfo = resp.getContent();
                                    handler.obtainMessage(MSG_PAGE_LOADED).sendToTarget();
                                }

                                @Override
                                public void onFailure(int status, String msg) {
                                    synchronized (lock) {
                                        requesting = false;
                                    }
                                    Message message = handler
                                            .obtainMessage(MSG_REQUEST_FAILED);
                                    Bundle data = new Bundle();
                                    data.putInt(BUNDLE_KEY_STATUS, status);
                                    data.putString(BUNDLE_KEY_MSG, msg);
                                    message.setData(data);
                                    message.sendToTarget();
                                }
                            });
                } catch (BusinessException be) {
                    be.printStackTrace();
                } finally {
                    // Clears the flag even when getAppStartPage throws BusinessException, which is
                    // caught here without posting any message.
                    synchronized (lock) {
                        requesting = false;
                    }
                }
            }
        }).start();
    }

    /**
     * 判断网络是否可用的接口
     */
    public boolean isNetworkAvailable() {
        return NetWorkHelper.isNetworkAvailable(DkHelperAppaction.getInstance());
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service.
     * Message handling, logo refresh and preference writes therefore run there, not on the request
     * thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAGE_LOADED:
                    // A successful response without content counts as a failure.
                    if (startPageInfo == null) {
                        StartPageReceiver.sendStartPageBroadcast(getApplicationContext(), "STARTPAGE_FAILD");
                        break;
                    }
                    // 缓存defaultLogo，判断logo是否需要更新
                    refreshCachedLogo();

                    // These shared-content fields stay null when the server sent no shared
                    // content, and are then saved as null.
                    String title = null;
                    String logo_url = null;
                    String redirect_url = null;
                    String desc = null;
                    SharedContentInfo sharedContent = startPageInfo.getSharedContent();
                    if (sharedContent != null ) {
                        title = sharedContent.getTitle();
                        logo_url = sharedContent.getLogoUrl();
                        redirect_url = sharedContent.getRedirectUrl();
                        desc = sharedContent.getDesc();
                    }

                    // Saving must come after refreshCachedLogo, because that method compares the
                    // new logo with the previously saved start page info; saving first would make
                    // the two the same.
                    LastingSharedPref.getInstance(getApplicationContext()).saveStartPageInfo(
                            startPageInfo.getLogo(), startPageInfo.getStatus(),
                            startPageInfo.getDirectUrl(), startPageInfo.getTimeStart(),
                            startPageInfo.getTimeEnd(), startPageInfo.getPlayTime(),
                            startPageInfo.getId(),startPageInfo.getIsShared(),
                            title, logo_url, redirect_url, desc);

                    StartPageReceiver.sendStartPageBroadcast(getApplicationContext(), "STARTPAGE_SUCCESS");
                    break;

                case MSG_NO_NETWORK:
                case MSG_REQUEST_FAILED:
                   StartPageReceiver.sendStartPageBroadcast(getApplicationContext(), "STARTPAGE_FAILD");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * logo文件更新时，删除本地已缓存的旧logo文件，下载最新的logo文件到本地
     */
    private void refreshCachedLogo() {
        // Cached logos live in DKHepler/Record/ under the storage path. Each is named with a
        // leading dot followed by UtilText.toFileName of the logo URL.
        AppStartPageInfo lastStartPageInfo = LastingSharedPref.getInstance(getApplicationContext())
                .getStartPageInfo();
        // With no earlier logo recorded there is no known file to target, so every dot-prefixed
        // file in the folder is removed before the new logo is downloaded.
        if (lastStartPageInfo == null || TextUtils.isEmpty(lastStartPageInfo.getLogo())) {

            //遍历record文件夹，删除其下所有以.开头的文件
            String fileDir = UtilPhone.getStoragePath(getApplicationContext()) + "DKHepler/Record/";
            File gifDir = new File(fileDir);
            if (gifDir.exists()) {
                File[] files = gifDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file != null && file.getName().startsWith(".") && file.exists())
                            file.delete();
                    }
                }
            }
            //获取最新logo文件，更新本地logo缓存
            if (startPageInfo != null && !TextUtils.isEmpty(startPageInfo.getLogo()))
                downloadLogo(startPageInfo.getLogo());

            return;
        }

        if (startPageInfo != null && !TextUtils.isEmpty(startPageInfo.getLogo())) {
            if (lastStartPageInfo.getLogo().equals(startPageInfo.getLogo())) {//logo无变化，判断是否本地缓存了该logo，无则下载更新
                // For the same URL, the expected file name is rebuilt and the logo is downloaded
                // only when that file is missing.
                String fileName = "." + UtilText.toFileName(lastStartPageInfo.getLogo());
                String path = UtilPhone.getStoragePath(getApplicationContext()) + "DKHepler/Record/"
                        + fileName;
                File file = new File(path);
                if (!file.exists())
                    downloadLogo(lastStartPageInfo.getLogo());

            } else {//logo有更新，删除本地缓存的旧logo，下载最新logo至本地
                //删除本地缓存的已过期就logo文件
                String fileName = "." + UtilText.toFileName(lastStartPageInfo.getLogo());
                String path = UtilPhone.getStoragePath(getApplicationContext()) + "DKHepler/Record/"
                        + fileName;
                File file = new File(path);
                if (file.exists())
                    file.delete();

                // The new file gets a different name, because the name is derived from the new
                // URL.
                downloadLogo(startPageInfo.getLogo());
            }

        } else {//删除本地缓存的已过期就logo文件
            // The server no longer sends a logo, so the old file is deleted and nothing is
            // downloaded.
            String fileName = "." + UtilText.toFileName(lastStartPageInfo.getLogo());
            String path = UtilPhone.getStoragePath(getApplicationContext()) + "DKHepler/Record/"
                    + fileName;
            File file = new File(path);
            if (file.exists())
                file.delete();
        }

    }

    /**
     * 下载新的logo图片保存到本地，并记录其名称
     */
    private void downloadLogo(final String logoUrl) {
        // The stored file name is cleared before downloading, so no stored name points to a logo
        // until the download succeeds.
        LastingSharedPref.getInstance(getApplicationContext()).clearStartpageUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String root = UtilPhone.getStoragePath(getApplicationContext());
                    // mkdir creates one level at a time, so DKHepler must be created before
                    // Record.
                    File appDir = new File(root + "DKHepler/");
                    if (!appDir.exists())
                        appDir.mkdir();
                    File file = new File(root + "DKHepler/Record/");
                    if (!file.exists())
                        file.mkdir();

                    String fileName = "." + UtilText.toFileName(logoUrl);
                    // A null result means the download failed; the stored name then stays cleared.
                    File result = UtilImage.downloadImage(logoUrl, file, fileName);
                    if (result != null) {
                        UtilLog.logDebug(TAG, "load image success");
                        //logo下载成功后，记录保存的文件名
                        LastingSharedPref.getInstance(getApplicationContext()).setStartpageUrl(
                                fileName);
                    } else {
                        UtilLog.logDebug(TAG, "load image fail");
                    }
                } catch (MalformedURLException e) {
                    UtilLog.logDebug(TAG, "MalformedURLException: " + e);
                } catch (IOException e) {
                    UtilLog.logDebug(TAG, "IOException: " + e);
                }

            }
        }).start();
    }


}
