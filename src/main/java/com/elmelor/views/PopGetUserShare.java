/*
 * Shows a bottom-anchored popup with a six-cell grid of share targets. A tap takes one of three
 * paths: position 2 composes an SMS, position 5 copies text to the clipboard, and positions 0, 1,
 * 3 and 4 send a Umeng ShareAction if the matching package in sharePackages is installed. The
 * three static arrays are indexed by the same grid position, so they must keep the same length and
 * order. Each tap stores lastShareLabel, and the UMShareListener callbacks this class implements
 * read it back for their toasts. The activity window is dimmed while the popup is shown and
 * restored after it is dismissed.
 */
package com.elmelor.views;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.util.DialogUtils;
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

/**
 * Registers itself as the callback of every ShareAction it builds, so share outcomes arrive at
 * onResult, onError or onCancel below.
 */
public class PopGetUserShare implements UMShareListener {

    private BaseActivity activity;
    private PopupWindow popupWindow;
    TextView cancelView;
    GrapeGridview shareGrid;

    /**
     * Per-position label, sent with the tap analytics event and copied into lastShareLabel; index
     * i lines up with sharePackages[i] and shareIcons[i].
     */
    private static final String[] shareLabels = new String[]{"", "", "",
            "", "", ""};

    /**
     * Package name checked by isAppInstalled before a platform share. Entries 2 and 5 are never
     * looked up, because the SMS and clipboard branches handle those positions first.
     */
    private static final String[] sharePackages = new String[]{"com.tencent.mm",
            "com.tencent.mm", "", "com.tencent.mobileqq",
            "com.tencent.mobileqq", ""};

    /**
     * Grid icons in the same position order as shareLabels; ShareAdapter receives both arrays
     * together.
     */
    private static final int[] shareIcons = new int[]{
            R.drawable.CR, R.drawable.CT, R.drawable.Bo,
            R.drawable.CM, R.drawable.CO, R.drawable.Bk};

    private String imageUrl;
    /**
     * Text plus a space plus the target URL, built once in the constructor; used as the SMS body
     * and the clipboard text.
     */
    private String shareFullText;
    private String shareTargetUrl;
    private String shareText;
    private String extraInfo;
    private String shareTitle;
    /**
     * Label of the most recent tap, read later by the share result callbacks to build their
     * toasts.
     */
    private String lastShareLabel;
    private CallBack callBack;
    private UMShareAPI shareApi = null;
    /**
     * Platform for buildShareAction; stays null until the grid handler picks one for positions 0,
     * 1, 3 or 4.
     */
    private SHARE_MEDIA shareMedia = null;
    /**
     * After a successful authorization, sends a SINA share with the bundled drawable, the title,
     * and the text with the URL appended, then closes the popup.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(activity.getApplicationContext(), "授权成功！！！",
                    Toast.LENGTH_SHORT).show();

            UMImage image = new UMImage(activity,
                    R.drawable.Bm);
            ShareAction shareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(PopGetUserShare.this)
                    .withMedia(image)
                    .withTitle(shareTitle);
            shareAction.withText(shareText + " " + shareTargetUrl);
            shareAction.share();
            dismissPopup();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(activity.getApplicationContext(), "",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(activity.getApplicationContext(), "",
                    Toast.LENGTH_SHORT).show();
        }
    };


    public PopGetUserShare(BaseActivity activity, String imageUrl,
                           String shareTitle, String shareText, String shareTargetUrl,
                           String extraInfo) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.shareTitle = shareTitle;
        this.shareText = shareText;
        this.shareTargetUrl = shareTargetUrl;
        // Computed before the blank-text substitution below, so it uses the caller's text as
        // given. For example, text "Hi" and URL "u" give "Hi u".
        this.shareFullText = shareText + " " + shareTargetUrl;
        this.extraInfo = extraInfo;
        this.shareApi = UMShareAPI.get(activity);
        // Null or empty share text becomes a single space, so later withText calls always get a
        // non-empty value.
        if (TextUtils.isEmpty(this.shareText)) {
            this.shareText = " ";
        }
    }


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Can be called before showPopup or more than once; it does nothing unless a popup is
     * currently showing.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public void showPopup(View view) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.oa, null);
        TextView textView = (TextView) v.findViewById(R.id.fx);
        textView.setVisibility(View.VISIBLE);

        this.popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        // Gives the popup a non-null background, which the platform PopupWindow uses to handle
        // back-key and touch dismissal.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOutsideTouchable(false);

        popupWindow.setAnimationStyle(R.style.dc);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        initViews(v);
        // Dims the activity to half opacity; the dismiss listener below restores it.
        setWindowAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Full opacity comes back 300 ms after dismissal rather than at once.
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setWindowAlpha(1f);
                    }
                }, 300L);
            }
        });

        this.cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });

    }


    /**
     * Writes alpha into the activity window attributes. Only an exact 1.0 clears FLAG_DIM_BEHIND;
     * any other value sets it. For example, 0.5 turns dimming on and 1f turns it off.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }


    public void initViews(View v) {
        this.cancelView = (TextView) v.findViewById(R.id.dN);
        this.shareGrid = (GrapeGridview) v.findViewById(R.id.akq);
        ShareAdapter adapter = new ShareAdapter(activity, shareLabels, shareIcons);
        this.shareGrid.setAdapter(adapter);

        this.shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int pos, long id) {
                // The tap is reported before the network check, so taps made while offline are
                // reported too.
                DKHelperUpload.reportEvent("人拉人分享弹窗", shareLabels[pos]);
                // SMS (2) and copy (5) work without a network; every other position needs one, or
                // it only shows a toast.
                if (pos != 2 && pos != 5 && !activity.isNetworkAvailable()) {
                    Toast.makeText(activity, activity.getString(R.string.yJ), Toast.LENGTH_SHORT).show();
                } else {
                    // Each accepted tap stores a fresh non-cancelable loading dialog in Umeng's
                    // static Config.
                    Config.dialog = createLoadingDialog();
                    UMImage image;
                    // With no image URL, the bundled drawable is used instead of a remote image.
                    if (TextUtils.isEmpty(imageUrl)) {
                        image = new UMImage(activity, R.drawable.Bm);
                    } else {
                        image = new UMImage(activity, imageUrl);//网络图片
                    }

                    recordShareEvent(pos);

                    // Opens an SMS composer with no recipient and the full text as the body. Any
                    // exception is swallowed, and the popup then stays open.
                    if (pos == 2) {
                        try {
                            lastShareLabel = shareLabels[2];
                            Uri smsToUri = Uri.parse("smsto:");
                            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                            sendIntent.putExtra("sms_body", shareFullText);
                            activity.startActivity(sendIntent);
                            dismissPopup();
                        } catch (Exception e) {
                        }
                    } else if (pos == 5) {
                        lastShareLabel = shareLabels[5];
                        // Copies the text plus URL and confirms with a toast, with no network or
                        // install check.
                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(shareFullText);
                        Toast.makeText(activity, activity.getString(R.string.lt), Toast.LENGTH_SHORT).show();
                        dismissPopup();
                    } else {
                        String appPackageName = sharePackages[pos];
                        // The install check comes before choosing the platform, so a missing app
                        // leads to the guidance dialog and no share.
                        if (isAppInstalled(activity, appPackageName)) {
                            switch (pos) {
                                case 0:
                                    shareMedia = SHARE_MEDIA.WEIXIN;
                                    lastShareLabel = shareLabels[0];
                                    break;
                                case 1:
                                    lastShareLabel = shareLabels[1];
                                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                                    break;
                                case 3:
                                    lastShareLabel = shareLabels[3];
                                    shareMedia = SHARE_MEDIA.QQ;
                                    break;
                                case 4:
                                    lastShareLabel = shareLabels[4];
                                    shareMedia = SHARE_MEDIA.QZONE;
                                    break;
                                default:
                                    break;
                            }
                            // Mode 0 passes the text and the target URL separately rather than
                            // joined.
                            ShareAction shareAction = buildShareAction(0, image);
                            shareAction.share();
                            dismissPopup();
                        } else {
                            // The name fills the guidance message: "QQ" for positions 3 and 4, and
                            // the other value for positions 0 and 1.
                            String pkgName = "";
                            if (pos == 0 || pos == 1) {
                                pkgName = "";
                            } else {
                                pkgName = "QQ";
                            }
                            showShareDialog(pkgName);
                        }
                    }
                }
            }
        });
    }

    /**
     * For positions 2 and 3, callBack.onShareStart is called, so callBack must be set. A
     * background thread then opens imageUrl and reads its stream; if anything throws, it falls
     * back to a bundled drawable. The finally block posts a ShareTask to the UI thread, with mode
     * 1 for position 2 and mode 0 for position 3. Other positions share the remote image directly
     * in mode 0.
     */
    private void shareImage(final int position) {
        if (position == 2 || position == 3) {
            callBack.onShareStart();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    UMImage image = null;
                    try {
                        URL url = new URL(imageUrl);
                        URLConnection connection = HttpURLConntectionInstrumentation.openConnection(url.openConnection());
                        connection.getInputStream();
                        image = new UMImage(activity, imageUrl);
                    } catch (Exception e) {
                        image = new UMImage(activity, R.drawable.hV);
                    } finally {
                        if (position == 2) {
                            // The Thread here only serves as a Runnable; runOnUiThread runs its
                            // run() on the UI thread and never starts it.
                            activity.runOnUiThread(new Thread(new ShareTask(image, 1)));
                        } else {
                            activity.runOnUiThread(new Thread(new ShareTask(image, 0)));
                        }
                    }
                }
            }.start();
        } else {
            UMImage image = new UMImage(activity, imageUrl);
            ShareAction action = buildShareAction(0, image);
            action.share();
            dismissPopup();
        }
    }

    /**
     * Builds a share for the current shareMedia, so that field must be set first. Mode 0 sets the
     * text and target URL separately. Any other mode appends the URL to the text: text "Hi" and
     * URL "u" give "Hi u".
     */
    private ShareAction buildShareAction(int mode, UMImage image) {
        ShareAction action;
        if (mode == 0) {
            action = new ShareAction(activity).setPlatform(shareMedia)
                    .setCallback(this)
                    .withMedia(image)
                    .withTitle(shareTitle);
            action.withText(shareText).withTargetUrl(shareTargetUrl);
        } else {
            action = new ShareAction(activity).setPlatform(shareMedia)
                    .setCallback(this)
                    .withMedia(image)
                    .withTitle(shareTitle);
            action.withText(shareText + " " + shareTargetUrl);
        }
        return action;
    }


    /**
     * Returns true if the package manager resolves the name. GET_UNINSTALLED_PACKAGES also matches
     * packages that were uninstalled but kept their data. NameNotFoundException gives false.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        ApplicationInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo != null;
    }


    /**
     * Lists the activities that accept a plain-text ACTION_SEND and returns true at the first one
     * owned by pkgName. An empty result list gives false.
     */
    public boolean hasShareTarget(Context context, String pkgName) {
        ResolveInfo targetedShareIntent = null;
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        List<ResolveInfo> resInfo = context.getPackageManager()
                .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (pkgName.equals(info.activityInfo.applicationInfo.packageName)) {
                    targetedShareIntent = info;
                    break;
                }
            }
        }
        return targetedShareIntent != null;
    }


    /**
     * Implemented by the caller: onShareStart fires before the background image check in
     * shareImage, and onShareDone fires after ShareTask sends the share.
     */
    public interface CallBack {
        void onShareDone();

        void onShareStart();
    }


    /**
     * The toast shows the label stored by the tap that started this share.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(activity, lastShareLabel + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(activity, lastShareLabel + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(activity, lastShareLabel + "", Toast.LENGTH_SHORT).show();
    }


    /**
     * Logs one fixed analytics event per grid position; positions outside 0 to 5 log nothing.
     */
    private void recordShareEvent(int pos) {
        switch (pos) {
            case 0:
                UtilEvent.onEvent(activity, "人拉人分享弹窗框-微信好友");
                break;
            case 1:
                UtilEvent.onEvent(activity, "人拉人分享弹窗框-微信朋友圈");
                break;
            case 2:
                UtilEvent.onEvent(activity, "人拉人分享弹窗框-短信");
                break;
            case 3:
                UtilEvent.onEvent(activity, "人拉人分享弹窗框-QQ好友");
                break;
            case 4:
                UtilEvent.onEvent(activity, "人拉人分享弹窗框-QQ空间");
                break;
            case 5:
                UtilEvent.onEvent(activity, "人拉人分享弹窗框-复制链接");
                break;
        }
    }

    /**
     * Runs on the UI thread after the image check. It builds and sends the share in the given
     * mode, notifies callBack, then closes the popup.
     */
    class ShareTask implements Runnable {
        UMImage image;
        int mode;

        public ShareTask(UMImage image, int mode) {
            this.image = image;
            this.mode = mode;
        }

        @Override
        public void run() {
            ShareAction action = buildShareAction(this.mode, image);
            action.share();
            callBack.onShareDone();
            dismissPopup();
        }
    }


    /**
     * Builds a title-less loading dialog that neither back nor outside touches can cancel; it is
     * stored in Config.dialog rather than shown here.
     */
    private Dialog createLoadingDialog() {
        final Dialog loadingDialog = new Dialog(activity,
                R.style.iz);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.mK, null);
        ((TextView) view.findViewById(R.id.aur)).setText(activity.getString(R.string.Cz));
        ProgressBar proBar = (ProgressBar) view
                .findViewById(R.id.UU);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);
        return loadingDialog;
    }


    /**
     * Shows a guidance dialog whose format string receives shareType three times. The right button
     * and the back key both close it. onKey returns false, so the back event still goes on to
     * default handling. Exceptions are swallowed.
     */
    public void showShareDialog(String shareType) {
        try {
            final DialogUtils dialog = new DialogUtils();
            String message = activity.getString(R.string.bm, shareType, shareType, shareType);
            dialog.showTitleContentDialog(activity, "", message, "");
            dialog.getRightButton().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });
            dialog.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismissDialog();
                    }
                    return false;
                }
            });
        } catch (Exception e) {

        }
    }
}
