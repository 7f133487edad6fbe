/*
 * Runs the real-name verification screen, where the user enters a name and ID number and attaches
 * three ID photos (front, back and hand-held), each taken with the camera or picked from the
 * gallery. Each photo is previewed, re-saved if it is too large, and uploaded on a worker thread;
 * the returned URL goes into frontUrl, backUrl or handUrl, and the main-thread handler then
 * updates the slot and re-checks the submit button. pickTarget is set before the photo chooser
 * opens and is read back in onActivityResult, and imageDir must exist before any camera shot or
 * re-save builds a path. Submitting sends either a real-name request or an info-collection
 * request, chosen by the intent's status, and handleNetEvent routes each reply by its request
 * code. Entered name and ID are cached in preferences on exit or success and filled back in on the
 * next launch.
 */
package com.elmelor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.Config;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.RealNameAuthInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.XiaoYingAuthInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.RealNameAuthResp;
import com.elmelor.entity.requestobject.AuthCollectObj;
import com.elmelor.entity.requestobject.RealNameAuthObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.UserProfileParser;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilImage;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilPhone;
import com.elmelor.utils.UtilToast;
import com.elmelor.utils.UtilUpload;
import com.elmelor.utils.UtilsCode;
import com.elmelor.views.PopWindowTakePhoto;
import com.elmelor.views.StepViewNew;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * 实名验证界面
 */
public class RealNameAuthActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RealNameAuthActivity";
    /**
     * Size limits in thousands of bytes: a front or back file over 100 * 1000 = 100,000 bytes, or
     * a hand photo over 800,000, is re-saved before upload. The same numbers are passed to
     * compressImageFile when building previews.
     */
    public static final int IMAGE_SIZE_SMALL = 100;
    public static final int IMAGE_SIZE_LARGE = 800;
    /**
     * Set to this in initData; the exit dialog, the camera toast and trackEvent all read it.
     */
    private Context context;
    /**
     * Built lazily the first time showTipDialog runs, then reused.
     */
    private Dialog tipDialog;
    //拍照的入口类型
    private int pickTarget;
    /**
     * Anchor view for the photo-source popup opened by each of the three slot clicks.
     */
    private RelativeLayout popAnchor;
    //标注是否已收到其他页面的返回结果
    private boolean resultReceived = false;
    //信息输入框
    private EditText nameInput;
    private EditText idCardInput;
    //图片选择按钮及上传进度条
    private ImageView frontImage;
    private ImageView backImage;
    private ImageView handImage;
    private ImageView frontAddIcon;
    private ImageView backAddIcon;
    private ImageView handAddIcon;
    private RelativeLayout frontLayout;
    private RelativeLayout backLayout;
    private RelativeLayout handLayout;
    private ProgressBar frontProgress;
    private ProgressBar backProgress;
    private ProgressBar handProgress;
    //同意协议选择框
    private CheckBox agreeCheckBox;
    private Button submitButton;
    private StepViewNew stepView;
    /**
     * Read from the launching intent in fillUserInfo. status decides three things: "1" or null
     * submits the real-name request, "2" pre-fills read-only data and skips the tip dialog, and
     * "2" or "3" lets back close the page without a prompt.
     */
    private String productId;
    private String status;
    /**
     * Null until an upload or the intent supplies them, and an empty string after a failed or
     * rejected upload. Only non-empty values count toward enabling submit.
     */
    private String frontUrl, backUrl, handUrl;
    /**
     * imageDir is set by createImageDir and ends in "Image/". imageFileName is the camera output
     * name chosen in takePhoto and rebuilt into a path in onActivityResult.
     */
    private String imageDir;
    private String imageFileName;
    /**
     * Written by the upload thread before it posts message 100, and read by the handler when that
     * message arrives.
     */
    private int resCode;
    private String resMsg;
    /**
     * Holds the unmasked ID number, while the input field may show only its last four digits.
     */
    private String idNumber;
    private String periods;
    private String amount;
    //本地存储的对象，方便快速回显
    private XiaoYingAuthInfo cachedAuthInfo;
    /**
     * Written on the main thread by onActivityResult and on worker threads by loadImage. Each one
     * is recycled before it is replaced and again in onDestroy.
     */
    private Bitmap frontBitmap, backBitmap, handBitmap;
    private TextView protocolText1, protocolText2, protocolText3;
    // 协议展示
    private TextView agreementText;
    //处理图片加载与上传结果
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int failedTip = R.string.zZ;
            switch (msg.what) {
                case 0:
                    // The progress bar is hidden whatever the outcome. An empty frontUrl means the
                    // upload failed, so the placeholder comes back: a null URL (unreadable or
                    // missing reply) shows zZ, while an empty string shows yJ, the same resource
                    // used when the network check fails.
                    setUploadState(0, false);
                    if (TextUtils.isEmpty(frontUrl)) {
                        frontImage.setImageResource(R.drawable.Aa);
                        showToastRes(frontUrl != null ? R.string.yJ : failedTip);
                    }
                    break;
                case 1:
                    // Same handling as the front slot, applied to the back image.
                    setUploadState(1, false);
                    if (TextUtils.isEmpty(backUrl)) {
                        backImage.setImageResource(R.drawable.zZ);
                        showToastRes(backUrl != null ? R.string.yJ : failedTip);
                    }
                    break;
                case 2:
                    // Same handling again, for the hand-held photo.
                    setUploadState(2, false);
                    if (TextUtils.isEmpty(handUrl)) {
                        handImage.setImageResource(R.drawable.Ab);
                        showToastRes(handUrl != null ? R.string.yJ : failedTip);
                    }
                    break;
                case 3:
                    // The bitmap is null if the download failed, in which case the preview is left
                    // as it was.
                    if (frontBitmap != null) {
                        frontImage.setImageBitmap(frontBitmap);
                    }
                    break;
                case 4:
                    if (backBitmap != null) {
                        backImage.setImageBitmap(backBitmap);
                    }
                    break;
                case 5:
                    if (handBitmap != null) {
                        handImage.setImageBitmap(handBitmap);
                    }
                    break;
                case 100: {
                    //上传接口返回了错误码
                    int type = (Integer) msg.obj;
                    setUploadState(type, false);
                    showTips(resCode, resMsg);
                    if (type == 0) {
                        frontImage.setImageResource(R.drawable.Aa);
                    } else if (type == 1) {
                        backImage.setImageResource(R.drawable.zZ);
                    } else if (type == 2) {
                        handImage.setImageResource(R.drawable.Ab);
                    }
                    break;
                }
                default:
                    break;
            }
            // Runs after every message, so a finished upload or a failure immediately enables or
            // disables submit.
            updateSubmitButton();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.ph;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.CX);
    }

    @Override
    protected void onResume() {
        // Re-applies the same step-view state as initData each time the page returns; the null
        // check covers the case where the view has not been bound.
        super.onResume();
        if (stepView != null) {
            stepView.setChecked(true);
            stepView.setRightVisible(true, R.color.bo);
            stepView.setCurrent(true);
        }
    }

    @Override
    protected void initViews() {
        // Only binds views; listeners and content are set in initData.
        popAnchor = (RelativeLayout) findViewById(R.id.ail);
        stepView = (StepViewNew) findViewById(R.id.anj);
        protocolText1 = (TextView) findViewById(R.id.hk);
        protocolText2 = (TextView) findViewById(R.id.hl);
        protocolText3 = (TextView) findViewById(R.id.hm);
        agreementText = (TextView) findViewById(R.id.aCf);
        nameInput = (EditText) findViewById(R.id.tI);
        idCardInput = (EditText) findViewById(R.id.tJ);
        submitButton = (Button) findViewById(R.id.ej);
        agreeCheckBox = (CheckBox) findViewById(R.id.hw);
        frontImage = (ImageView) findViewById(R.id.hg);
        backImage = (ImageView) findViewById(R.id.hh);
        handImage = (ImageView) findViewById(R.id.hi);
        frontAddIcon = (ImageView) findViewById(R.id.yx);
        backAddIcon = (ImageView) findViewById(R.id.by);
        handAddIcon = (ImageView) findViewById(R.id.AF);
        frontLayout = (RelativeLayout) findViewById(R.id.agz);
        backLayout = (RelativeLayout) findViewById(R.id.afz);
        handLayout = (RelativeLayout) findViewById(R.id.agD);
        frontProgress = (ProgressBar) findViewById(R.id.yw);
        backProgress = (ProgressBar) findViewById(R.id.bx);
        handProgress = (ProgressBar) findViewById(R.id.AE);
    }

    @Override
    protected void initData() {
        // Must be set before anything below uses context, such as the dialogs or trackEvent.
        context = this;
        setLeftStutesBtn(true, true);
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        setTitle(getString(R.string.CX));
        stepView.setChecked(true);
        stepView.setRightVisible(true, R.color.bo);
        stepView.setCurrent(true);
        submitButton.setOnClickListener(this);
        frontLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        handLayout.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        //协议选择框状态变更
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    updateSubmitButton();
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });
        //协议文字展示
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(
                R.color.lQ));
        String content = getString(R.string.mg);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(colorSpan, 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText1.setText(builder);
        content = getString(R.string.fn);
        builder = new SpannableStringBuilder(content);
        builder.setSpan(colorSpan, 8, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText2.setText(builder);
        content = getString(R.string.fo);
        builder = new SpannableStringBuilder(content);
        builder.setSpan(colorSpan, 14, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText3.setText(builder);
        // Underlines the agreement link text.
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText.getPaint().setAntiAlias(true);
        //恢复本地保存的信息
        restoreSavedInfo();
        //已有信息填充
        fillUserInfo();
        // Runs after the cached values and fillUserInfo, because it needs status to be set; for
        // status "2" no tip dialog appears.
        showTipDialog();
        // createImageDir must run before takePhoto or any upload builds a path from
        // imageDir.
        createImageDir();
        // Runs last, so URLs taken from the intent for status "2" already count toward enabling
        // submit.
        updateSubmitButton();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //继续按钮点击事件
            case R.id.ej:
                // Analytics are recorded before the network check, so a tap is counted even when
                // it goes no further.
                trackEvent(0);
                if (!isNetworkAvailable()) {
                    showToast(getString(R.string.yJ));
                    return;
                }

                // A null status or "1" sends the real-name request. Any other status sends the
                // collect request, but only after some result came back from another page;
                // otherwise the page just closes. The report that follows the branch, carrying the
                // button text, is sent in every case.
                if (status == null || status.equals("1")) {
                    submitRealNameAuth();
                    //报点
                    DKHelperUpload.reportEvent("小赢卡贷表单总览页-实名认证详情页", "继续");
                } else {
                    //从其他页面返回过才提交收集信息，否则直接关闭
                    if (resultReceived) {
                        submitCollectInfo();
                        DKHelperUpload.reportEvent("小赢卡贷表单总览页-实名认证详情页", "确认");

                    } else {
                        finish();
                    }

                }

                //报点
                DKHelperUpload.reportEvent("小赢卡贷实名认证页", submitButton.getText().toString());

                break;
            //身份证正面照片
            case R.id.agz:
                // Slot clicks store 1, 2 or 3, and onActivityResult maps them to upload types 0, 1
                // and 2.
                pickTarget = 1;
                new PopWindowTakePhoto(this, 0).showPopup(popAnchor);
                break;
            //身份证背面照片
            case R.id.afz:
                pickTarget = 2;
                new PopWindowTakePhoto(this, 0).showPopup(popAnchor);
                break;
            //手持照片
            case R.id.agD:
                pickTarget = 3;
                new PopWindowTakePhoto(this, 0).showPopup(popAnchor);
                break;
            //协议展示页
            case R.id.aCf:
                // Opened with request code 2; onActivityResult reads "flag" from that result to
                // tick the checkbox.
                Bundle bundle = new Bundle();
                bundle.putInt("smallagree", 0);
                overlayForResult(SmallCardLoanAgreement.class, bundle, 2);
                break;
            //activity顶部返回按钮点击事件
            case R.id.IS:
                //状态为2或3时直接关闭页面，否则弹出退出提示
                if (status != null && (status.equals("2") || status.equals("3"))) {
                    // Same rule as onKeyDown, so the title-bar back button and the hardware back
                    // key behave alike.
                    finish();
                } else {
                    showExitDialog();
                }

                break;
            //在线专家点击事件
            case R.id.afj:
                trackEvent(1);
                // Chat opens only with a saved user code and a network connection. Without a user
                // code nothing opens and no toast is shown, but the report below is sent either
                // way.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", "小赢卡贷");
                        overlay(LoginActivity.class, bundle);
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }

                }

                //报点
                DKHelperUpload.reportEvent("小赢卡贷实名认证页", "在线客服");
                break;
            default:
                break;
        }
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the page closes only through finish() here or
        // through the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //状态为2或3时直接关闭页面，否则弹出退出提示
            if (status != null && (status.equals("2") || status.equals("3"))) {
                finish();
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //通过图片url加载图片
    private void loadImage(final String url, final int type) {
        // Downloads on a new thread into the bitmap field for type 3, 4 or 5, then posts the same
        // number so the handler sets the preview on the main thread. Other types fetch nothing but
        // still post their number.
        new Thread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 3:
                        frontBitmap = UtilImage.fetchRemoteBitmap(url);
                        break;
                    case 4:
                        backBitmap = UtilImage.fetchRemoteBitmap(url);
                        break;
                    case 5:
                        handBitmap = UtilImage.fetchRemoteBitmap(url);
                        break;
                    default:
                        break;
                }

                if (handler != null) {
                    handler.sendEmptyMessage(type);
                }
            }
        }).start();
    }

    /**
     * 退出弹窗提示
     */
    private void showExitDialog() {
        // Builds a two-button dialog: the left button saves the entered data and closes the page,
        // and the right button only closes the dialog.
        final DialogUtils dialog = new DialogUtils();
        dialog.showFourTextDialog(context,
                getString(R.string.kB),
                getString(R.string.kC),
                getString(R.string.kz),
                getString(R.string.kA));
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                //退出之前，保存已填信息
                Util.refreshState = 1;
                saveAuthInfo();
                finish();
            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
    }

    //压缩并上传读取到的图片
    private void uploadImage(final int type, final Bitmap bitmap, final String path,
                             final boolean needDel) {
        // Nothing starts without a path or a network connection, and the slot keeps its progress
        // hidden in that case.
        if (TextUtils.isEmpty(path)) {
            showToast("图片路径获取失败");
        } else if (!isNetworkAvailable()) {
            showToast(getString(R.string.yJ));
        } else {
            // Progress is shown before the thread starts; every path through the thread posts a
            // message whose handler hides it again.
            setUploadState(type, true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = new File(path);
                    // Example: a 250,000-byte front photo exceeds 100 * 1000, so the preview
                    // bitmap is written to a new JPEG and that file is uploaded instead. A
                    // 250,000-byte hand photo stays under 800,000 and goes out as it is.
                    if (file.length() > (type == 2 ? IMAGE_SIZE_LARGE : IMAGE_SIZE_SMALL) * 1000) {
                        if (bitmap != null) {
                            // A name of its own, so that the camera's output name in imageFileName
                            // stays as takePhoto set it.
                            String fileName = imageDir + UtilsCode.getUniqueCode() + "_" + System.currentTimeMillis() + ".jpg";
                            // If saving fails, the original file is uploaded and left in place.
                            if (saveBitmap(bitmap, fileName)) {
                                if (needDel) {
                                    // needDel is true only for camera shots, whose file belongs to
                                    // this page; a gallery original is never deleted.
                                    file.delete();
                                }

                                file = new File(fileName);
                            }
                        }
                    } else {
                        // A small gallery hand photo is copied into imageDir, so that the delete
                        // in case 2 removes the copy and not the user's file.
                        if (type == 2 && !needDel) {
                            String newPath = imageDir + UtilsCode.getUniqueCode() + "_" +
                                    System.currentTimeMillis() +
                                    ".jpg";
                            if (UtilImage.copyFile(path, newPath)) {
                                file = new File(newPath);
                            }
                        }
                    }

                    boolean hasError = false;
                    // Blocks this worker thread until the upload returns.
                    String reply = UtilUpload.upload(Config.getBaseUrl() + "/init/uploadfile",
                            file);
                    String url = reply;
                    // An empty reply leaves url as the reply itself, null or "", and the handler
                    // tells these two cases apart.
                    if (!TextUtils.isEmpty(reply)) {
                        try {
                            JSONObject json = new JSONObject(reply);
                            url = json.optString("url");
                            // optString returns "" rather than null for a missing key. So a
                            // parsed reply without a url but with a resCode is reported through
                            // message 100 with resCode and resMsg; one without either is unreadable.
                            if (TextUtils.isEmpty(url)) {
                                reply = json.optString("resCode");
                                if (!TextUtils.isEmpty(reply)) {
                                    // A resCode that is not numeric throws here, is caught below,
                                    // and ends up as url null.
                                    resCode = Integer.valueOf(reply);
                                    hasError = true;
                                    resMsg = json.optString("resMsg");
                                } else {
                                    url = null;
                                }
                            }
                        } catch (Exception e) {
                            url = null;
                        }
                    }

                    //不同的图片不同的url
                    switch (type) {
                        case 0:
                            frontUrl = url;
                            break;
                        case 1:
                            backUrl = url;
                            break;
                        case 2:
                            handUrl = url;
                            // This runs only for a picked hand photo (needDel false). It deletes
                            // the uploaded copy after the request returns, never the original.
                            if (!needDel && !file.equals(new File(path))) {
                                file.delete();
                            }
                            break;
                        default:
                            break;
                    }

                    // A server error code goes out as message 100 so the handler can show resCode
                    // and resMsg; everything else uses the slot's own message.
                    if (!hasError) {
                        handler.sendEmptyMessage(type);
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = 100;
                        msg.obj = type;
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set for every result, including a cancelled pick or a return from the agreement page.
        // This flag is what lets submit send the collect request instead of closing.
        resultReceived = true;
        // A camera started with EXTRA_OUTPUT may return no intent, so the null-data branch below
        // also looks for the output file.
        if (data != null) {
            if (requestCode == 0) {
                if (data.getExtras() != null) {
                    // Rebuilds the same path that takePhoto passed as the camera output.
                    String path = imageDir + imageFileName;
                    File file = new File(path);
                    if (file.exists()) {
                        switch (pickTarget) {
                            case 1:
                                if (frontBitmap != null) {
                                    // The old bitmap is recycled before its replacement is set on
                                    // the view.
                                    frontBitmap.recycle();
                                }
                                frontBitmap = UtilImage.compressImageFile(path, IMAGE_SIZE_SMALL,
                                        false);
                                frontImage.setImageBitmap(frontBitmap);
                                // needDel is true because the camera file was created by this
                                // page.
                                uploadImage(0, frontBitmap, path, true);
                                break;
                            case 2:
                                if (backBitmap != null) {
                                    backBitmap.recycle();
                                }
                                backBitmap = UtilImage.compressImageFile(path, IMAGE_SIZE_SMALL,
                                        false);
                                backImage.setImageBitmap(backBitmap);
                                uploadImage(1, backBitmap, path, true);
                                break;
                            case 3:
                                if (handBitmap != null) {
                                    handBitmap.recycle();
                                }
                                handBitmap = UtilImage.compressImageFile(path, IMAGE_SIZE_LARGE,
                                        false);
                                handImage.setImageBitmap(handBitmap);
                                uploadImage(2, handBitmap, path, true);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // A camera result whose intent has no extras is reported as no photo, even if
                    // the file exists.
                    Toast.makeText(this, "没有获取到照片", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 1) {
                try {
                    // Resolves the gallery URI to a file path. Any failure while resolving or
                    // compressing is only logged, and the slot stays unchanged.
                    String path = UtilImage.getFilePathFromUri(this, data.getData());
                    if (!TextUtils.isEmpty(path)) {
                        switch (pickTarget) {
                            case 1:
                                if (frontBitmap != null) {
                                    frontBitmap.recycle();
                                }
                                frontBitmap = UtilImage.compressImageFile(path, IMAGE_SIZE_SMALL,
                                        false);
                                frontImage.setImageBitmap(frontBitmap);
                                uploadImage(0, frontBitmap, path, false);
                                break;
                            case 2:
                                if (backBitmap != null) {
                                    backBitmap.recycle();
                                }
                                backBitmap = UtilImage.compressImageFile(path, IMAGE_SIZE_SMALL,
                                        false);
                                backImage.setImageBitmap(backBitmap);
                                uploadImage(1, backBitmap, path, false);
                                break;
                            case 3:
                                if (handBitmap != null) {
                                    handBitmap.recycle();
                                }
                                // 800 equals IMAGE_SIZE_LARGE, matching the hand-photo size used
                                // on the camera path.
                                handBitmap = UtilImage.compressImageFile(path, 800, false);
                                handImage.setImageBitmap(handBitmap);
                                uploadImage(2, handBitmap, path, false);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    Log.e("TAG-->Error",e.toString());
                }
            } else if (requestCode == 2) {
                // A flag of 1 ticks the box, which fires the checkbox listener and so re-checks
                // the submit button.
                int isAgree = data.getIntExtra("flag", 0);
                if (isAgree == 1) {
                    agreeCheckBox.setChecked(true);
                }
            }
        } else {
            // Handles a camera result with no intent, using the same steps as the branch above.
            if (requestCode == 0) {
                String path = imageDir + imageFileName;
                File file = new File(path);
                if (file.exists()) {
                    switch (pickTarget) {
                        case 1:
                            if (frontBitmap != null) {
                                frontBitmap.recycle();
                            }
                            frontBitmap = UtilImage.compressImageFile(path, IMAGE_SIZE_SMALL,
                                    false);
                            frontImage.setImageBitmap(frontBitmap);
                            uploadImage(0, frontBitmap, path, true);
                            break;
                        case 2:
                            if (backBitmap != null) {
                                backBitmap.recycle();
                            }
                            backBitmap = UtilImage.compressImageFile(path, IMAGE_SIZE_SMALL,
                                    false);
                            backImage.setImageBitmap(backBitmap);
                            uploadImage(1, backBitmap, path, true);
                            break;
                        case 3:
                            if (handBitmap != null) {
                                handBitmap.recycle();
                            }
                            handBitmap = UtilImage.compressImageFile(path, IMAGE_SIZE_LARGE,
                                    false);
                            handImage.setImageBitmap(handBitmap);
                            uploadImage(2, handBitmap, path, true);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Runs before fillUserInfo, so intent and profile values overwrite the cached name and ID.
     * When nothing is cached, a fresh object is used so saveAuthInfo never sees null.
     */
    private void restoreSavedInfo() {
        ComplexPreferences preferences = ComplexPreferences.getInstance(this,
                "save",
                Context.MODE_PRIVATE);
        cachedAuthInfo = preferences.get("xy_auth_info", XiaoYingAuthInfo.class);
        if (cachedAuthInfo != null) {
            if (!TextUtils.isEmpty(cachedAuthInfo.getName())) {
                nameInput.setText(cachedAuthInfo.getName());
            }

            if (!TextUtils.isEmpty(cachedAuthInfo.getCardId())) {
                idCardInput.setText(cachedAuthInfo.getCardId());
            }
        } else {
            cachedAuthInfo = new XiaoYingAuthInfo();
        }
    }

    /**
     * Field values are applied in order: cached values first, then intent values for status "2",
     * then the user profile when it has both name and ID. The final ID text is then masked.
     */
    private void fillUserInfo() {
        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getStringExtra("productId");
            status = intent.getStringExtra("status");
            periods = intent.getStringExtra("periods");
            amount = intent.getStringExtra("amount");
            if (!TextUtils.isEmpty(status)) {
                if (status.equals("1")) {
                    submitButton.setText(R.string.aI);
                } else {
                    submitButton.setText(R.string.gi);
                }

                if (status.equals("2")) {
                    String name = intent.getStringExtra("name");
                    String card = intent.getStringExtra("card");
                    // URLs from the intent count as already uploaded, and loadImage fetches their
                    // previews.
                    frontUrl = intent.getStringExtra("front");
                    loadImage(frontUrl, 3);
                    backUrl = intent.getStringExtra("back");
                    loadImage(backUrl, 4);
                    handUrl = intent.getStringExtra("hand");
                    loadImage(handUrl, 5);
                    nameInput.setText(name);
                    idCardInput.setText(card);
                    // Status "2" shows data that cannot be edited.
                    nameInput.setFocusable(false);
                    idCardInput.setFocusable(false);
                }
            }
        }

        UserProfile userProfile = UserProfileParser.getInstance().getUserProfile(this);
        if (userProfile != null && !TextUtils.isEmpty(userProfile.getName()) && !TextUtils
                .isEmpty(userProfile.getIdNo())) {
            nameInput.setText(userProfile.getName());
            idCardInput.setText(userProfile.getIdNo());
        }

        //证件号只显示后四位
        idNumber = idCardInput.getText().toString();
        if (!TextUtils.isEmpty(idNumber)) {
            int length = idNumber.length();
            if (length > 4) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < length - 4; i++) {
                    builder.append("*");
                }

                builder.append(idNumber.substring(length - 4));
                idCardInput.setText(builder.toString());
            }
        }
    }

    /**
     * mkdir creates only one level, so the parent folder is made before "Image/". If either call
     * fails, imageDir is still set, and later writes into it fail.
     */
    private void createImageDir() {
        String sdcardPath = UtilPhone.getStoragePath(this);
        File diDkhelper = new File(sdcardPath + "DKHepler/");
        if (!diDkhelper.exists()) {
            diDkhelper.mkdir();
        }

        imageDir = sdcardPath + "DKHepler/" + "Image/";
        File diMyImages = new File(imageDir);
        if (!diMyImages.exists()) {
            diMyImages.mkdir();
        }
    }

    //实名认证请求
    private void submitRealNameAuth() {
        // Sends the name, ID and the three URLs; the reply arrives in handleNetEvent with request
        // code 0.
        showProgress(false);
        RealNameAuthObj obj = new RealNameAuthObj();
        String typedId = idCardInput.getText().toString();
        // A field that still holds the masked text keeps the stored idNumber; typing a new number
        // without '*' replaces it.
        if (!typedId.contains("*")) {
            idNumber = typedId;
        }
        obj.setName(nameInput.getText().toString());
        obj.setIdentity(idNumber);
        obj.setIdFrontUrl(frontUrl);
        obj.setIdBackUrl(backUrl);
        obj.setIdHandUrl(handUrl);
        // Without a productId from the intent, a fixed default id is sent.
        obj.setProductId(TextUtils.isEmpty(productId) ? "65" : productId);
        DKHelperService.getInstance().realNameAuth(obj, new NetEventType<>(getEventClass(),
                0,
                RealNameAuthResp.class,
                false));
    }

    //信息收集请求
    private void submitCollectInfo() {
        // Reads the flow id and auth id that handleRealNameAuthEvent saved after an earlier
        // successful real-name reply. The reply arrives with request code 1.
        showProgress(false);
        AuthCollectObj obj = new AuthCollectObj();
        String flowId = LastingSharedPref.getInstance(this).getFlowId();
        String id = LastingSharedPref.getInstance(this).getXyAuthId();
        obj.setFlowId(flowId);
        obj.setId(id);
        obj.setIdFrontUrl(frontUrl);
        obj.setIdBackUrl(backUrl);
        obj.setIdHandUrl(handUrl);
        obj.setType("0");
        DKHelperService.getInstance().collectInfo(obj, new NetEventType<>(getEventClass(),
                1,
                BaseResp.class,
                false));
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case 0:
                handleRealNameAuthEvent(event);
                break;
            case 1:
                handleCollectInfoEvent(event);
                break;
            default:
                break;
        }
    }

    //处理实名认证请求结果
    private void handleRealNameAuthEvent(NetEvent event) {
        // end() is called before the result is inspected, for every outcome.
        end();
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "realNameAuth onSuccess");
                RealNameAuthResp resp = (RealNameAuthResp) event.type.response;
                RealNameAuthInfo info = resp.getContent();
                String flowId = info.getFlowId();
                String id = info.getId();
                // The ids are stored only when present, so an empty reply value keeps an earlier
                // saved id for submitCollectInfo.
                if (!TextUtils.isEmpty(flowId)) {
                    LastingSharedPref.getInstance(this).setFlowId(flowId);
                }

                if (!TextUtils.isEmpty(id)) {
                    LastingSharedPref.getInstance(this).setXyAuthId(id);
                }
                //保存收集信息
                saveAuthInfo();
                // Passes idNumber, which is unmasked, rather than the field text, then closes this
                // page so back does not return to it.
                Bundle bundle = new Bundle();
                bundle.putString("name", nameInput.getText().toString());
                bundle.putString("id_card_no", idNumber);
                bundle.putString("periods", periods);
                bundle.putString("amount", amount);
                bundle.putString("pre_page","实名认证页");
                overlay(BaseInfoAuthActivity.class, bundle);
                finish();
                break;

            case FAILED:
                UtilLog.logDebug(TAG, "realNameAuth onFailed : " + event.getCode());
                // Known codes map to local messages; for any other code getErrorMessage returns
                // null and the server message is shown instead.
                String errorMessage = getErrorMessage(event.getCode());
                showToast(TextUtils.isEmpty(errorMessage) ? event.getMessage() : errorMessage);
                break;

            case ERROR:
                UtilLog.logDebug(TAG, "realNameAuth onError : " + event.getCode());
                errorMessage = getErrorMessage(event.getCode());
                showToast(TextUtils.isEmpty(errorMessage) ? event.getMessage() : errorMessage);
                break;

            default:
                break;
        }
    }

    //处理信息收集请求结果
    private void handleCollectInfoEvent(NetEvent event) {
        // On success a toast is shown and the page closes; on failure the page stays open so the
        // user can retry.
        end();
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "collectInfo onSuccess");
                showToastRes(R.string.xr);
                Util.refreshState = 1;
                finish();
                break;

            case FAILED:
                UtilLog.logDebug(TAG, "collectInfo onFailed : " + event.getCode());
                showToast(event.getMessage());
                break;

            case ERROR:
                UtilLog.logDebug(TAG, "collectInfo onError : " + event.getCode());
                showToast(event.getMessage());
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Frees all three preview bitmaps.
        super.onDestroy();
        if (frontBitmap != null) {
            frontBitmap.recycle();
        }

        if (backBitmap != null) {
            backBitmap.recycle();
        }

        if (handBitmap != null) {
            handBitmap.recycle();
        }
    }

    //存储小赢卡贷的收集信息
    private void saveAuthInfo() {
        // Writes under the same "save" file and "xy_auth_info" key that restoreSavedInfo reads.
        if (cachedAuthInfo == null) {
            cachedAuthInfo = new XiaoYingAuthInfo();
        }

        String name = nameInput.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            cachedAuthInfo.setName(name);
        } else {
            cachedAuthInfo.setName("");
        }

        // Stores idNumber, not the possibly masked field text; an empty value is saved as ""
        // rather than left as the old value.
        if (!TextUtils.isEmpty(idNumber)) {
            cachedAuthInfo.setCardId(idNumber);
        } else {
            cachedAuthInfo.setCardId("");
        }

        ComplexPreferences preferences = ComplexPreferences.getInstance(this,
                "save",
                Context.MODE_PRIVATE);
        preferences.put("xy_auth_info", cachedAuthInfo);
        preferences.commit();
    }

    /**
     * Shows either the add icon or the progress bar for slot 0, 1 or 2; any other slot value is
     * ignored.
     */
    private void setUploadState(int type, boolean showProgress) {
        switch (type) {
            case 0:
                if (showProgress) {
                    frontAddIcon.setVisibility(View.GONE);
                    frontProgress.setVisibility(View.VISIBLE);
                } else {
                    frontAddIcon.setVisibility(View.VISIBLE);
                    frontProgress.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (showProgress) {
                    backAddIcon.setVisibility(View.GONE);
                    backProgress.setVisibility(View.VISIBLE);
                } else {
                    backAddIcon.setVisibility(View.VISIBLE);
                    backProgress.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (showProgress) {
                    handAddIcon.setVisibility(View.GONE);
                    handProgress.setVisibility(View.VISIBLE);
                } else {
                    handAddIcon.setVisibility(View.VISIBLE);
                    handProgress.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Submit is enabled only when all three URLs are non-empty, the agreement is ticked, the name
     * has at least two characters and the ID field is not empty. Example: the name "A" keeps
     * submit disabled, while "AB" passes that check.
     */
    private void updateSubmitButton() {
        boolean enable = !TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(backUrl) && !TextUtils
                .isEmpty(handUrl);
        enable = enable && agreeCheckBox.isChecked();
        String name = nameInput.getText().toString();
        enable = enable && !TextUtils.isEmpty(name) && name.length() >= 2;
        enable = enable && !TextUtils.isEmpty(idCardInput.getText().toString());
        submitButton.setEnabled(enable);
    }

    /**
     * 检查相机是否可用，可用时调用相机拍照
     */
    public void takePhoto() {
        // Any exception, including one from the camera check, ends in the permission toast.
        try {
            if (isCameraAvailable()) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The name is stored in imageFileName so onActivityResult can find the file,
                    // which it looks up under request code 0.
                    imageFileName = UtilsCode.getUniqueCode() + "_" + System.currentTimeMillis() + ".jpg";
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(imageDir + imageFileName)));
                    startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
                }
            } else {
                // Shown when the camera cannot be opened.
                UtilToast.showToastById(context, R.string.yW, UtilToast.durationLong);
            }
        } catch (Exception e) {
            showToast("相机不可用，请检查您的相机权限设置");
        }
    }

    /**
     * Opens the gallery with request code 1; the result is handled in onActivityResult with
     * needDel false.
     */
    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Overwrites fileName with a quality-100 JPEG and returns true. On any exception it closes the
     * stream and returns false, so the caller keeps the original file.
     */
    public boolean saveBitmap(Bitmap bitmap, String fileName) {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(fileName,
                    false));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Codes 1001 and 0 share one message. Any code not listed returns null, which the callers take
     * as a signal to use the server message.
     */
    private String getErrorMessage(int code) {
        String result = null;
        switch (code) {
            case 1001:
                result = getString(R.string.iZ);
                break;
            case -1:
                result = getString(R.string.iT);
                break;
            case 0:
                result = getString(R.string.iZ);
                break;
            case -2:
                result = getString(R.string.jc);
                break;
            case 1002:
                result = getString(R.string.iU);
                break;
            case 1003:
                result = getString(R.string.jb);
                break;
            case 1004:
                result = getString(R.string.jd);
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * 检查相机是否可用
     */
    public boolean isCameraAvailable() {
        // The camera counts as available only if opening it and reading then writing back its
        // parameters all succeed. It is released in every case where it was opened.
        Camera camera = null;
        boolean result = false;
        try {
            camera = Camera.open();
            Camera.Parameters mParameters = camera.getParameters();
            camera.setParameters(mParameters);
            result = true;
        } catch (Exception e) {
        }

        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * The dialog is built only once and reused. It cannot be cancelled by the user, so only the
     * close icon dismisses it; it is shown at the top at full width.
     */
    private void showTipDialog() {
        if (status == null || !status.equals("2")) {
            if (tipDialog == null) {
                tipDialog = new Dialog(this, R.style.cF);
                View view = LayoutInflater.from(this).inflate(R.layout.hd, null);
                ImageView close = (ImageView) view.findViewById(R.id.De);
                tipDialog.setContentView(view);
                tipDialog.setCancelable(false);
                Window dialogWindow = tipDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setGravity(Gravity.TOP);
                    dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;  // 宽度
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 高度
                    dialogWindow.setAttributes(lp);
                }
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
            }

            tipDialog.show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The card value saved here is the field text, which may be masked.
        outState.putString("front_url", frontUrl);
        outState.putString("back_url", backUrl);
        outState.putString("hand_url", handUrl);
        outState.putString("name", nameInput.getText().toString());
        outState.putString("card_id", idCardInput.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restores the state saved in onSaveInstanceState. The null checks skip restoring text
        // when the input views are not yet bound.
        super.onCreate(savedInstanceState);
        //恢复保存的页面状态
        if (savedInstanceState != null) {
            String name = savedInstanceState.getString("name");
            if (name != null && nameInput != null) {
                nameInput.setText(name);
            }

            String cardId = savedInstanceState.getString("card_id");
            if (cardId != null && idCardInput != null) {
                idCardInput.setText(cardId);
            }

            frontUrl = savedInstanceState.getString("front_url");
            backUrl = savedInstanceState.getString("back_url");
            handUrl = savedInstanceState.getString("hand_url");
            // Re-downloads the previews for the restored URLs, which also count toward enabling
            // submit.
            loadImage(frontUrl, 3);
            loadImage(backUrl, 4);
            loadImage(handUrl, 5);

            if (stepView != null) {
                stepView.setChecked(true);
            }

            updateSubmitButton();
        }

    }

    /**
     * Type 0 records the continue tap and type 1 the online-expert tap; any other value records
     * nothing.
     */
    private void trackEvent(int type) {
        switch (type) {
            case 0:
                UtilEvent.onEvent(context,
                        "小赢卡贷表单总览页-" + "实名认证详情页-" + "继续");
                break;
            case 1:
                UtilEvent.onEvent(context,
                        "小赢卡贷表单总览页-" + "实名认证详情页-" + "在线专家");
                break;
            default:
                break;
        }
    }
}
