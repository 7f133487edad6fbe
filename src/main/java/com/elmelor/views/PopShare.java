/*
 * Shows a bottom share sheet with a four-cell grid and, for the chosen cell, sends title, text,
 * target URL and an image through the Umeng social share library. The parallel arrays shareNames,
 * sharePackages and shareIcons are indexed by grid position 0 to 3. The grid click handler picks
 * SHARE_MEDIA and platformName, then shares with buildShareAction. Position 2 may first go through
 * OAuth, and authListener then finishes the share. The class is also the UMShareListener, so its
 * callbacks show a toast naming the stored platformName. An optional CallBack is used only by
 * shareWithImage, to bracket a background image check.
 */
package com.elmelor.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.apmplus.agent.android.instrumentation.net.urlconnection.HttpURLConntectionInstrumentation;
import com.elmelor.activity.BaseActivity;
import com.elmelor.adapter.ShareAdapter;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class PopShare implements UMShareListener {
    private PopupWindow popupWindow;
    private BaseActivity activity;
    /**
     * Grid labels. The same index selects the package in sharePackages, the icon in shareIcons,
     * the case in recordShareEvent and the media set in the click handler.
     */
    private String[] shareNames = new String[]{"微信好友", "朋友圈", "新浪微博", "QQ空间"};
    /**
     * Package names checked with isAppInstalled. Entries 0 and 1 are equal, so both grid cells
     * depend on the same installed app.
     */
    private String[] sharePackages = new String[]{"com.tencent.mm", "com.tencent.mm", "com.sina.weibo", "com.tencent.mobileqq"};
    private int[] shareIcons = new int[]{R.drawable.CR,
            R.drawable.CT,
            R.drawable.CU,
            R.drawable.CO};
    GrapeGridview gridView;
    TextView titleView;
    private String title;
    private String text;
    private String targetUrl;
    private String imageUrl;
    private UMShareAPI shareApi = null;
    private SHARE_MEDIA shareMedia = null;
    /**
     * Label of the last chosen platform, used by the share result toasts and set before each share
     * starts.
     */
    private String platformName;

    /**
     * Set through setCallBack. ShareTask and shareWithImage call it without a null check, so it
     * must be set before those run.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public PopShare(BaseActivity activity, String imageUrl, String title, String text, String targetUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.title = title;
        this.text = text;
        this.targetUrl = targetUrl;

        shareApi = UMShareAPI.get(activity);

        // Replaces icons 1 to 3, so after construction the grid uses CR, CT, CQ and CO.
        this.shareIcons[1] = R.drawable.CT;
        this.shareIcons[2] = R.drawable.CQ;
        this.shareIcons[3] = R.drawable.CO;

        // Empty or null text becomes a single space, so the text passed to ShareAction is never
        // empty.
        if (TextUtils.isEmpty(this.text)) {
            this.text = " ";
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void show(View view) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.oa, null);
        // The last argument makes the popup focusable, so it takes key and touch focus while the
        // activity is dimmed to 0.5.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置背景  
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.dc);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        initViews(popupView);
        setWindowAlpha(0.5f);

        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Full opacity returns 300 ms after dismissal, posted on the decor view.
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setWindowAlpha(1f);
                    }
                }, 300L);
            }
        });
        // Tapping the title closes the sheet without sharing.
        titleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
    }

    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exactly 1 clears FLAG_DIM_BEHIND, while 0.5f or any other value adds it.
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void initViews(View view) {
        titleView = (TextView) view.findViewById(R.id.dN);
        gridView = (GrapeGridview) view.findViewById(R.id.akq);
        ShareAdapter shareAdapter = new ShareAdapter(activity, shareNames, shareIcons);
        gridView.setAdapter(shareAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Without a network only a toast appears and nothing is shared, so no loading
                // dialog is set up.
                if (!activity.isNetworkAvailable()) {
                    Toast.makeText(activity, activity.getString(R.string.yJ), Toast.LENGTH_SHORT).show();
                } else {
                    // Assigns the library's static Config.dialog before any share path below runs.
                    Config.dialog = createLoadingDialog();
                    UMImage image;
                    // An empty imageUrl falls back to the bundled drawable Bm.
                    if (TextUtils.isEmpty(imageUrl)) {
                        image = new UMImage(activity, R.drawable.Bm);
                    } else {
                        image = new UMImage(activity, imageUrl);
                    }

                    // Position 2 records its event before any install check. If its app is missing
                    // and the account is not yet authorised, OAuth starts and authListener
                    // completes the share. Otherwise it shares with type 1, so the URL goes into
                    // the text, and the sheet closes.
                    if (position == 2) {
                        recordShareEvent(position);
                        platformName = shareNames[2];
                        shareMedia = SHARE_MEDIA.SINA;
                        if (!isAppInstalled(activity, sharePackages[position])) {
                            if (!shareApi.isAuthorize(activity, shareMedia)) {
                                shareApi.doOauthVerify(activity, shareMedia, authListener);
                            } else {
                                ShareAction shareAction = buildShareAction(1, image);
                                shareAction.share();
                                dismiss();
                            }
                        } else {
                            ShareAction shareAction = buildShareAction(1, image);
                            shareAction.share();
                            dismiss();
                        }
                    } else {
                        // Positions 0, 1 and 3 share only when their package is installed, and
                        // only then is the event recorded. For example, position 1 sets
                        // WEIXIN_CIRCLE and uses type 0, passing the URL through withTargetUrl.
                        if (isAppInstalled(activity, sharePackages[position])) {
                            recordShareEvent(position);
                            switch (position) {
                                case 0:
                                    shareMedia = SHARE_MEDIA.WEIXIN;
                                    platformName = shareNames[0];
                                    break;
                                case 1:
                                    platformName = shareNames[1];
                                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                                    break;
                                case 3:
                                    platformName = shareNames[3];
                                    shareMedia = SHARE_MEDIA.QZONE;
                                    break;
                            }

                            ShareAction shareAction = buildShareAction(0, image);
                            shareAction.share();
                            dismiss();
                        } else {
                            // A missing app only gets a toast, and the sheet stays open.
                            Toast.makeText(activity, "您没有安装此应用噢！！！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles the OAuth result started for position 2; only onComplete goes on to share.
     */
    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(activity.getApplicationContext(), "授权失败！！！",
                    Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(activity.getApplicationContext(), "授权成功！！！",
                    Toast.LENGTH_SHORT).show();
            // After authorisation the share always uses drawable Bm, not imageUrl, and targets
            // SINA regardless of the shareMedia field.
            UMImage image = new UMImage(activity, R.drawable.Bm);
            ShareAction shareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(PopShare.this).withMedia(image).withTitle(title);

            shareAction.withText(text + " " + targetUrl);
            shareAction.share();
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(activity.getApplicationContext(), "取消授权！！！",
                    Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * Runs one share and then calls stopLoading and closes the sheet. shareWithImage hands it to
     * runOnUiThread, so run executes on the UI thread.
     */
    class ShareTask implements Runnable {
        UMImage image;
        int shareType;

        public ShareTask(UMImage image, int shareType) {
            this.image = image;
            this.shareType = shareType;
        }

        @Override
        public void run() {
            ShareAction shareAction = buildShareAction(shareType, image);
            shareAction.share();
            callBack.stopLoading();
            dismiss();
        }
    }

    /**
     * Types 2 and 3 first check on a worker thread whether imageUrl can be opened, between
     * startLoading and stopLoading. Any other type shares at once with a URL image and share type
     * 0.
     */
    private void shareWithImage(final int type) {
        if (type == 2 || type == 3) {
            callBack.startLoading();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    UMImage image = null;
                    try {
                        URL url = new URL(imageUrl);
                        URLConnection connection = HttpURLConntectionInstrumentation.openConnection(url.openConnection());

                        // Opening the input stream is the check: any exception, such as a
                        // malformed URL or a failed connection, switches to drawable hV.
                        connection.getInputStream();
                        image = new UMImage(activity, imageUrl);
                    } catch (Exception ex) {
                        image = new UMImage(activity, R.drawable.hV);
                    } finally {
                        // Runs whether the check passed or not. Type 2 maps to share type 1 (URL
                        // in text) and type 3 to share type 0 (target URL). The Thread wrapper
                        // only serves as a Runnable here: runOnUiThread calls its run, and no
                        // extra thread is started.
                        if (type == 2) {
                            activity.runOnUiThread(new Thread(new ShareTask(image, 1)));
                        } else {
                            activity.runOnUiThread(new Thread(new ShareTask(image, 0)));
                        }
                    }
                }
            }.start();

        } else {
            UMImage image = new UMImage(activity, imageUrl);
            ShareAction shareAction = buildShareAction(0, image);
            shareAction.share();
            dismiss();
        }
    }

    /**
     * Both branches set the platform, callback, image and title. Type 0 adds the text and a
     * separate target URL. Any other type appends the URL to the text: text "abc" and URL "u" give
     * "abc u".
     */
    private ShareAction buildShareAction(int shareType, UMImage image) {
        ShareAction shareAction = null;
        if (shareType == 0) {
            shareAction = new ShareAction(activity)
                    .setPlatform(shareMedia)
                    .setCallback(this)
                    .withMedia(image)
                    .withTitle(title);

            shareAction.withText(text).withTargetUrl(targetUrl);
        } else {
            shareAction = new ShareAction(activity)
                    .setPlatform(shareMedia)
                    .setCallback(this)
                    .withMedia(image)
                    .withTitle(title);

            shareAction.withText(text + " " + targetUrl);
        }
        return shareAction;
    }

    public boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            // A NameNotFoundException means the package is absent, and installed stays false. The
            // GET_UNINSTALLED_PACKAGES flag also counts packages that still have data after
            // uninstall.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return installed;
    }

    public boolean hasShareActivity(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        PackageManager packageManager = context.getPackageManager();
        // Lists the activities that accept a plain-text ACTION_SEND and returns true at the first
        // one whose application has the given package name. With no match it returns false.
        List<ResolveInfo> activityList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        ResolveInfo activityInfo = null;
        for (ResolveInfo app : activityList) {
            if (packageName.equals(app.activityInfo.applicationInfo.packageName)) {
                activityInfo = app;
                break;
            }
        }

        return activityInfo == null ? false : true;
    }


    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // platformName comes from the last grid choice, so the toast names the platform picked
        // most recently.
        Toast.makeText(activity, platformName + " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(activity, platformName + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(activity, platformName + " 分享取消了", Toast.LENGTH_SHORT).show();

    }

    //记录分享
    private void recordShareEvent(int index) {
        // Logs one fixed event per grid position 0 to 3; any other index logs nothing.
        switch (index) {
            case 0:
                UtilEvent.onEvent(activity, "攻略分享-微信好友");
                break;
            case 1:
                UtilEvent.onEvent(activity, "攻略分享-朋友圈");
                break;
            case 2:
                UtilEvent.onEvent(activity, "攻略分享-新浪微博");
                break;
            case 3:
                UtilEvent.onEvent(activity, "攻略分享-QQ空间");
                break;
        }
    }

    /**
     * Builds, without showing it, a non-cancelable untitled dialog whose label comes from string
     * Cz. The click handler stores it in Config.dialog.
     */
    private Dialog createLoadingDialog() {
        Dialog dialog = new Dialog(activity, R.style.iz);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.mK, null);
        TextView textView = (TextView) view.findViewById(R.id.aur);

        textView.setText(activity.getString(R.string.Cz));

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.UU);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        return dialog;
    }

    //自定义回调
    public interface CallBack {
        /**
         * startLoading runs on the calling thread before the background image check, and
         * stopLoading runs on the UI thread after the share starts.
         */
        void startLoading();

        void stopLoading();
    }
}
