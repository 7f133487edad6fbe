/*
 * Runs SDK setup on the IntentService worker thread instead of the caller's thread. startInit
 * sends an intent carrying ACTION_INIT, and onHandleIntent runs initSdks only for that action; a
 * null intent or any other action is ignored. initSdks configures a series of third-party SDKs,
 * share platform keys, the image loader, the chat helper and risk registration in a fixed order.
 * If a login username is saved, it also tags one agent with that username's MD5.
 */
package com.elmelor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.baidu.fsg.api.BaiduRIM;
import com.dranevex.android.YRDAgent;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.huanxin.DemoHelper;
import com.elmelor.huanxin.Preferences;
import com.elmelor.utils.MD5Util;
import com.obbevel.userclear.engine.UserClear;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ppdai.loan.PPDLoanAgent;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.galsanex.sdk.GFDAgent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;

/**
 * 初始化SDK
 */
public class InitializeService extends IntentService {

    private static final String ACTION_INIT = "com.elmelor.service.action.INIT";

    private static String appKey = "YOUR_APP_KEY";
    /**
     * TalkingDataAppCpa.init below receives these id and channel values.
     */
    private static String talkingDataAppId="YOUR_TALKINGDATA_APP_ID";
    private static String channelId="googleplay";

    public InitializeService() {
        super("InitializeService");
    }
    public static void startInit(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT.equals(action)) {
                initSdks();
            }
        }
    }
    private void initSdks() {
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(false);
        UserClear.setDebugMode(false);;
        // The PPDLoanAgent steps run in this order: initApplication, then initConfig with the keys
        // from Constants, then the channel image load.
        PPDLoanAgent.getInstance().initApplication(this);
        PPDLoanAgent.getInstance().initConfig(this, Constants.appSecret, Constants.rsaPublicKeyB, Constants.rsaPrivateKey);
        PPDLoanAgent.getInstance().initLoadChannelImage(getApplicationContext());

        YRDAgent.start(getApplicationContext());
        // The channel comes from the analytics config rather than a fixed value.
        YRDAgent.setChannel(AnalyticsConfig.getChannel(this));

        GFDAgent.init(this);
        // The user id is set only when a username is saved, and it is sent as an MD5 hash, not as
        // plain text.
        if (getSavedUserKey() != null) {
            YRDAgent.setUserId(MD5Util.md5(getSavedUserKey()));
        }
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        TalkingDataAppCpa.init(getApplicationContext(), talkingDataAppId, channelId);
        // Universal Image Loader rejects display calls until init has run, so this must happen
        // before any screen loads an image through it.
        initImageLoader(getApplicationContext());
        //初始化环信sdk
        Preferences.init(this);
        DemoHelper.getInstance().init(this);
        //注册百度风控信息
        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("rimid", "YOUR_RIM_ID");
        BaiduRIM.getInstance().initRIM(this, args);
    }
    public void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY minus 2 gives 5 minus 2, so loader threads run at priority 3, below normal
        // threads.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // The memory cache keeps only one decoded size of each image.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(10 * 1024 * 1024); // 10 MiB
        // LIFO loads the most recently requested image first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }
    /**
     * Returns the stored login username; a null value makes initSdks skip setUserId.
     */
    public String getSavedUserKey() {
        return LastingSharedPref.getInstance(this).getLandUsername();
    }
}
