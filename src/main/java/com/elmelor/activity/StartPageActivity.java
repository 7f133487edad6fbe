/*
 * Runs the launch screen: on a fresh task it clears cached form data, then either shows a cached
 * ad image with a seconds countdown or moves straight to the main page. initData decides which
 * path by checking the stored start page info against its time window and the cached image file,
 * and it starts the service that checks for a new ad. A Handler carries the delayed jumps:
 * MSG_JUMP_MAIN opens the main page and finishes, while the countdown runnable re-posts itself
 * each second until it sends that message. Taps on the image open the ad in a browser page and set
 * a stored flag, so onResume sends the user to the main page on return; a tap on the layout skips
 * straight to main.
 */
package com.elmelor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.AppStartPageInfo;
import com.elmelor.listener.ListenerManager;
import com.elmelor.listener.StartPageListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.service.StartPageService;
import com.elmelor.utils.CacheManager;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilPhone;
import com.elmelor.utils.UtilText;
import com.dkhelperpro.R;
import com.ppdai.loan.PPDLoanAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Description: 启动页
 */

@SuppressLint("HandlerLeak")
public class StartPageActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "StartPageActivity";
    /**
     * Assigned at construction to the activity itself and used for preferences, push and analytics
     * calls.
     */
    private Context context = this;

    private ImageView splashImage;
    private TextView countdownText;
    private RelativeLayout splashLayout;
    /**
     * Status of the shown ad; only "1" makes the image open the ad on a tap.
     */
    private String status;
    /**
     * Guards the image tap so the ad page is opened and reported only once.
     */
    private boolean clickedAd;
    /**
     * Set by the start page listener when a newer ad is reported; MSG_LOAD_LOGO loads it if
     * non-empty.
     */
    private String logoUrl;
    /**
     * Written by isLogoCached and read by showCachedLogo, so the check must run before the image
     * is shown.
     */
    private String logoFilePath;
    private AppStartPageInfo pageInfo;
    public static int launchCount = 0;
    /**
     * 跳转主页面
     **/
    private static final int MSG_JUMP_MAIN = 0;
    /**
     * 加载启动页广告图
     **/
    private static final int MSG_LOAD_LOGO = 3;

    /**
     * Seconds left in the countdown; counts down to 0, then the main page opens.
     */
    private int remainingSeconds;
    /**
     * 是否正在倒计时
     **/
    private boolean countingDown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before the base class builds
        // the page.
        setTheme(R.style.dY);
        super.onCreate(savedInstanceState);
        PPDLoanAgent.getInstance().onLaunchCreate(this);
    }

    /**
     * 处理消息后跳转页面
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // All messages run on the main thread, where view and Glide calls are made.
            switch (msg.what) {
                case MSG_LOAD_LOGO:
                    if (!TextUtils.isEmpty(logoUrl)) {
                        loadLogo(logoUrl);
                    }
                    break;
                case MSG_JUMP_MAIN:
                    // Opens the main page, queues a logo load one second later and finishes this
                    // activity.
                    overlay(MainActivityNew.class);
                    handler.sendEmptyMessageDelayed(MSG_LOAD_LOGO, 1000);
                    finish();
                    break;
                case 1:
                    // 获取播放时间
                    long playTime = Long.parseLong(pageInfo.getPlayTime());
                    handler.sendEmptyMessageDelayed(MSG_JUMP_MAIN, playTime * 1000);
                    loadLogo(LastingSharedPref.getInstance(context).getStartPageInfo().getLogo());
                    end();
                    break;
                case 2:
                    // Jumps to the main page after a fixed one second without loading any image.
                    handler.sendEmptyMessageDelayed(MSG_JUMP_MAIN, 1000);
                    end();
                    break;
                case 629145:
                    // Same one-second jump as the case above, but also loads the stored logo
                    // image.
                    handler.sendEmptyMessageDelayed(MSG_JUMP_MAIN, 1000);//跳转到主页面
                    loadLogo(LastingSharedPref.getInstance(context).getStartPageInfo().getLogo());
                    end();
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void initViews() {
        Constants.startPageFlag = 1;
        splashLayout = (RelativeLayout) findViewById(R.id.ahV);
        splashImage = (ImageView) findViewById(R.id.anc);
        countdownText = (TextView) this.findViewById(R.id.axv);

        // 添加监听
        splashLayout.setOnClickListener(this);
        splashImage.setOnClickListener(this);

        // Resets the ad-click flag on each creation, so the first onResume does not jump to main
        // on its own.
        LastingSharedPref.getInstance(context).putCustomValue("ad_click_flag", "0");

        // 注册启动页更新回调
        ListenerManager.setStartPageListener(TAG, listener);
    }

    /**
     * 检测广告图是否需要更新的回调
     */
    StartPageListener listener = new StartPageListener() {
        @Override
        public void onStartPageChanged(boolean change) {
            // Only a reported change updates logoUrl, and only when stored page info exists.
            if (change) {
                // 从服务器获取到首页广告图需要更新 之后更新广告图
                AppStartPageInfo pageInfo = LastingSharedPref.getInstance(
                        getApplicationContext()).getStartPageInfo();
                if (pageInfo != null) {
                    logoUrl = pageInfo.getLogo();
                }
            }
        }
    };

    /**
     * 手机启动程序判断进入程序位置并加载广告图
     */
    @Override
    protected void initData() {
        // When this activity was started on top of an existing task, it closes without clearing
        // data or showing the ad.
        if (!isTaskRoot()) {
            finish();
        } else {
            // Clears the saved form preferences, including any stored submission failure, and the
            // in-memory cache on each cold start.
            ComplexPreferences preferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
            preferences.clearAll();
            preferences.remove("SubmissionFailInfo");
            CacheManager.getInstance().clearCache();

            pageInfo = LastingSharedPref.getInstance(getApplicationContext()).getStartPageInfo();

            if (pageInfo != null) { // 之前已经从服务器获取并缓存了pageInfo
                // A missing start or end time stays 0; with no end time the check now < 0 fails,
                // so no ad is shown.
                long timeStart = 0, timeEnd = 0;
                if (!TextUtils.isEmpty(pageInfo.getTimeStart())) {
                    timeStart = Long.parseLong(pageInfo.getTimeStart());
                }

                if (!TextUtils.isEmpty(pageInfo.getTimeEnd())) {
                    timeEnd = Long.parseLong(pageInfo.getTimeEnd());
                }
                long now = System.currentTimeMillis();
                // isLogoCached runs last, only if the other checks pass. It can delete a stale
                // file or clear the stored name, and it sets logoFilePath, which showCachedLogo
                // reads next.
                if (now > timeStart && now < timeEnd
                        && !TextUtils.isEmpty(pageInfo.getLogo())
                        && isLogoCached(pageInfo.getLogo())) { // 在时间范围内且广告图已经加载到缓存
                    splashLayout.setVisibility(View.VISIBLE);
                    // 显示广告图
                    showCachedLogo();

                    status = pageInfo.getStatus();
                    // 显示等待时间
                    countingDown = true;

                    // An empty play time defaults to "5", and one that does not parse as an
                    // integer also gives 5 seconds.
                    String playTime = TextUtils.isEmpty(pageInfo
                            .getPlayTime()) ? "5" : pageInfo.getPlayTime();
                    try {
                        remainingSeconds = Integer.parseInt(playTime);
                    } catch (NumberFormatException e) {
                        remainingSeconds = 5;
                    }
                    // The first tick runs after 500 ms; later ticks follow at one-second
                    // intervals.
                    this.handler.postDelayed(countdownRunnable, 500);
                } else {
                    splashLayout.setVisibility(View.GONE);
                    // No valid cached ad, so the main page opens at once.
                    handler.sendEmptyMessage(MSG_JUMP_MAIN);
                }
            } else {
                splashLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(MSG_JUMP_MAIN);
            }
            // 一进入页面后启动service
            startService(StartPageService.newIntent(getApplicationContext()));
        }
    }

    /**
     * Shows the seconds left, re-posts itself every second and decrements after posting; once the
     * count is 0 it sends the jump message.
     */
    final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countingDown) {
                // With 3 seconds the texts 3s, 2s and 1s appear at 500, 1500 and 2500 ms, and the
                // jump is sent at 3500 ms.
                if (remainingSeconds <= 0) {
                    handler.sendEmptyMessage(MSG_JUMP_MAIN);
                } else {
                    countdownText.setText(remainingSeconds + "s");
                    handler.postDelayed(this, 1000);
                    remainingSeconds--;
                }
            }
        }
    };

    private boolean isLogoCached(String url) {
        boolean cached = false;
        // The cached file name is the URL turned into a file name with a leading dot, under
        // DKHepler/Record/ in app storage.
        String fileName = "." + UtilText.toFileName(url);
        logoFilePath = UtilPhone.getStoragePath(context) + "DKHepler/Record/" + fileName;
        File file = new File(logoFilePath);
        boolean isFileExist = file.exists();
        UtilLog.logDebug(TAG, "file exist - " + isFileExist);
        // A missing file clears the stored name; an existing file is deleted when no name is
        // stored or the name differs; only a match returns true.
        if (!isFileExist) {
            // 缓存文件被清理过，缓存信息也要清除
            LastingSharedPref.getInstance(getApplicationContext()).clearStartpageUrl();
        } else { // 缓存文件存在，判断是否广告是否被更换
            String cacheName = LastingSharedPref.getInstance(getApplicationContext()).getStartpageUrl();
            if (cacheName == null) {
                // 缓存信息为空，删除文件
                UtilLog.logDebug(TAG, "cacheName == null");
                file.delete();
            } else if (!cacheName.equals(fileName)) {
                UtilLog.logDebug(TAG, "cacheName not equals fileName");
                // 缓存名与图片名不对应（广告图被更新），删除缓存
                LastingSharedPref.getInstance(getApplicationContext()).clearStartpageUrl();
                file.delete();
            } else { // 缓存文件不为空并且图片没有更换
                cached = true;
            }
        }
        return cached;
    }

    /**
     * 加载广告图
     */
    private void showCachedLogo() {
        // Decodes the file at logoFilePath straight into the image view; a missing file is only
        // printed, and the stream is closed in finally.
        if (!TextUtils.isEmpty(logoFilePath)) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(logoFilePath);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                splashImage.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aR;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loan agent and push library are told about each resume, paired with their launch and
        // pause calls.
        PPDLoanAgent.getInstance().onLaunchResume(this);
        JPushInterface.onResume(context);
        // Glide requests are resumed here and paused in onStop, only on the main thread as Glide
        // requires.
        if (Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).resumeRequests();
        }
        // Checked on every resume, including the first. After an ad tap ("1") the return from the ad page goes to main.
        if ("1".equals(LastingSharedPref.getInstance(context).getCustomValue("ad_click_flag"))) {
            // 不显示广告图，直接进入主页
            handler.sendEmptyMessage(MSG_JUMP_MAIN);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(context);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the listener added in initViews, so ad updates are not delivered to this
        // activity after it stops.
        ListenerManager.removeStartPageListener(TAG);
        if (Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).pauseRequests();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resumes Glide requests, paused in onStop, so they do not stay paused for the rest of the
        // app after this activity is destroyed.
        if (Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).resumeRequests();
        }
    }

    /**
     * 拦截返回键，使StartPageActivity不被销毁
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the user cannot leave the launch screen with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载广告图片
     */
    private void loadLogo(String url) {
        // Loads through Glide only on the main thread, skipping the memory cache and showing a
        // placeholder until the image arrives.
        if (!TextUtils.isEmpty(url) && Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).skipMemoryCache(true)
                    .placeholder(R.drawable.BY).crossFade().into(splashImage);
        }
    }

    /**
     * 点击监听,进入对应区域并销毁自身
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.anc: // splashImage
                // The ad opens only when its status is "1", a network is available and it has not
                // been tapped yet.
                if (!TextUtils.isEmpty(status)
                        && "1".equals(status)) {
                    if (isNetworkAvailable()) {
                        if (!clickedAd) {
                            clickedAd = true;
                            trackClick(TOAD);
                            countingDown = false;
                            // Stored as "1" so that onResume, after the browser page returns, goes
                            // straight to the main page.
                            LastingSharedPref.getInstance(context).putCustomValue("ad_click_flag", "1");
                            if (pageInfo != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", pageInfo.getDirectUrl());
                                bundle.putInt("banner_is", 0);
                                bundle.putString("source_page", "启动页");
                                bundle.putString("source_click", "活动广告_" + pageInfo.getId());
                                bundle.putString("target_page", "活动广告H5页_" + pageInfo.getId());
                                bundle.putString("isShared", pageInfo.getIsShared());
                                // Share fields are added only when the ad is marked shared and
                                // carries share content.
                                if ("1".equals(pageInfo.getIsShared()) && pageInfo.getSharedContent() != null) {
                                    bundle.putString("share_title", pageInfo.getSharedContent().getTitle());
                                    bundle.putString("share_logoUrl", pageInfo.getSharedContent().getLogoUrl());
                                    bundle.putString("share_redirectUrl", pageInfo.getSharedContent().getRedirectUrl());
                                    bundle.putString("share_desc", pageInfo.getSharedContent().getDesc());
                                }

                                DKHelperUpload.reportEvent("启动页", "图片");
                                overlay(WebBrowser.class, bundle);
                            } else {
                                handler.sendEmptyMessage(MSG_JUMP_MAIN);
                            }
                        }
                    }
                }
                break;
            case R.id.ahV: // splashLayout
                // A tap on the layout stops the countdown and jumps to main at once, then reports
                // the skip.
                trackClick(TOSKIP);
                countingDown = false;
                handler.sendEmptyMessage(MSG_JUMP_MAIN);

                DKHelperUpload.reportEvent("启动页", "跳过");
                break;
            default:
                break;
        }
    }

    /**
     * 点击条目id
     **/
    private static final int TOAD = 00;
    /**
     * TOAD and TOSKIP pick the analytics event in trackClick; TOAD is written as 00, an octal
     * literal equal to 0.
     */
    private static final int TOSKIP = 1;

    /**
     * 跟踪统计
     *
     * @param enterWhich 位置
     */
    private void trackClick(int enterWhich) {
        // The ad event name ends with the ad id from pageInfo; the skip event uses a fixed name.
        switch (enterWhich) {
            case TOAD:
                UtilEvent.onEvent(context, "启动页_" + pageInfo.getId());
                break;
            case TOSKIP:
                UtilEvent.onEvent(context, "启动页-跳过");
                break;
            default:
                break;
        }
    }

}
