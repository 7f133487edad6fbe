/*
 * Runs a real-name check screen that gathers three ID images, the front, the back and either a
 * handheld photo or a face-liveness result, and submits their server URLs. Each image comes from
 * the camera or the gallery, is shown at once, then uploads on a worker thread. The worker reports
 * back through the handler, which updates the spinners and check marks and re-evaluates the submit
 * button. In face mode the third image comes from a BaiduRIM liveness check instead, and its
 * callback key is traded through an OCR request for a hand image URL. handleNetEvent routes the
 * auth and OCR replies by request code, and a successful auth opens GNHFormActivity.
 */
package com.elmelor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.fsg.api.BaiduRIM;
import com.baidu.fsg.api.RimServiceCallback;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.Config;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.AllDocumentsInfo;
import com.elmelor.entity.GNHSeed;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.GNHOcrResp;
import com.elmelor.entity.requestobject.GHNRealnameObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.MD5Util;
import com.elmelor.utils.UtilImage;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilPhone;
import com.elmelor.utils.UtilText;
import com.elmelor.utils.UtilToast;
import com.elmelor.utils.UtilUpload;
import com.elmelor.utils.UtilsCode;
import com.elmelor.views.PopWindowTakePhoto;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Workers write bitmaps, URLs and error fields, then post to handler, so all view changes happen
 * on the handler's thread.
 */
public class GnhRealNameAuthActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GnhRealNameAuthActivity";
    /**
     * Record id from the "id" extra, -1010 when absent; it is sent with the auth request and the
     * OCR seed and passed to the next screen.
     */
    private int userId;
    /**
     * Value of the "status" extra; "2" suppresses the guide dialog and lets submit simply close
     * the page when nothing new was uploaded.
     */
    private String authStatus;
    private Context context;
    /**
     * Name of the file the camera writes to; set by takePhoto and read back in onActivityResult,
     * so it must keep its value until the result arrives.
     */
    private String photoFileName;
    private String imageDir;
    private ImageView frontImageView;
    private ImageView backImageView;
    private ImageView handImageView;
    /**
     * Server URLs of the three images; prefilled from extras and replaced after each successful
     * upload, they are what submitAuth sends.
     */
    private String frontUrl;
    private String backUrl;
    private String handUrl;
    private ImageView frontCheckView;
    private ImageView backCheckView;
    private ImageView handCheckView;
    private ProgressBar frontProgress;
    private ProgressBar backProgress;
    private ProgressBar handProgress;
    private EditText nameEdit;
    private EditText idNoEdit;
    private Button submitButton;
    /**
     * Last good bitmap per slot, kept so a failed upload can restore the previous picture;
     * recycled when replaced and on destroy.
     */
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private Bitmap handBitmap;
    private Dialog tipsDialog;
    /**
     * Set as soon as any upload reaches the network step, whatever its outcome; it drives the
     * back-press confirmation and the submit shortcut.
     */
    private boolean hasUploaded = false;
    /**
     * True once face liveness has produced a hand image URL, either from an existing "baiduOcr"
     * URL or from the OCR reply.
     */
    private boolean handVerified = false;
    /**
     * Decides how the third slot is filled: true means face liveness instead of a handheld photo.
     */
    private boolean faceMode = false;
    /**
     * Key returned by the liveness callback and passed to the OCR request.
     */
    private String callbackKey;
    private String idNo;

    /**
     * Handler code for an upload the server answered with an error; distinct from the slot codes 0
     * to 5.
     */
    private static final int MSG_UPLOAD_ERROR = 100;
    /**
     * Written by the upload thread just before it posts MSG_UPLOAD_ERROR, and read by the handler
     * to show the tip.
     */
    private int errorCode;
    private String errorMsg;
    /**
     * Slot picked by the last image tap: 1 front, 2 back, 3 hand; onActivityResult maps it to
     * upload type 0, 1 or 2.
     */
    private int captureTarget;
    private RelativeLayout rootLayout;
    private TextView tipText1;
    private TextView tipText2;
    private TextView tipText3;
    /**
     * Size limit in KB for the hand image, used as compression target and as upload re-encode
     * threshold; front and back use 100.
     */
    private static final int HAND_IMAGE_MAX_KB = 800;
    /**
     * Built on the UI thread, so posts from workers run here. Codes 0 to 2 end an upload with obj
     * as the success flag, 3 to 5 show an image downloaded by saveCapturedImage, and
     * MSG_UPLOAD_ERROR resets a slot and shows the server message. Every code then refreshes the
     * submit button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    updateUploadState(0, false, (Boolean) msg.obj);
                    break;
                case 1:
                    updateUploadState(1, false, (Boolean) msg.obj);
                    break;
                case 2:
                    updateUploadState(2, false, (Boolean) msg.obj);
                    break;
                case 3:
                    // A failed download leaves the bitmap null, so the slot is only filled when a
                    // bitmap exists.
                    if (frontBitmap != null) {
                        frontImageView.setImageBitmap(frontBitmap);
                        frontImageView.setBackgroundResource(R.color.photo_bg_filled);
                        frontCheckView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    if (backBitmap != null) {
                        backImageView.setImageBitmap(backBitmap);
                        backImageView.setBackgroundResource(R.color.photo_bg_filled);
                        backCheckView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    if (handBitmap != null) {
                        handImageView.setImageBitmap(handBitmap);
                        handImageView.setBackgroundResource(R.color.photo_bg_filled);
                        handCheckView.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_UPLOAD_ERROR:
                    // obj carries the upload type 0 to 2, which updateUploadState uses to pick the
                    // slot.
                    int type = (Integer) msg.obj;
                    updateUploadState(type, false, false);
                    showTips(errorCode, errorMsg);
                    break;
            }
            updateSubmitButton();
        }
    };

    @Override
    protected void initViews() {
        // initData writes the extras straight into these views, so they must be bound first.
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        tipText1 = (TextView) findViewById(R.id.tv_tip1);
        tipText2 = (TextView) findViewById(R.id.tv_tip2);
        tipText3 = (TextView) findViewById(R.id.tv_tip3);
        frontImageView = (ImageView) findViewById(R.id.iv_id_front);
        backImageView = (ImageView) findViewById(R.id.iv_id_back);
        handImageView = (ImageView) findViewById(R.id.iv_id_hand);
        frontCheckView = (ImageView) findViewById(R.id.iv_front_done);
        backCheckView = (ImageView) findViewById(R.id.iv_back_done);
        handCheckView = (ImageView) findViewById(R.id.iv_hand_done);
        frontProgress = (ProgressBar) findViewById(R.id.pb_front);
        backProgress = (ProgressBar) findViewById(R.id.pb_back);
        handProgress = (ProgressBar) findViewById(R.id.pb_hand);
        nameEdit = (EditText) findViewById(R.id.et_name);
        idNoEdit = (EditText) findViewById(R.id.et_id_no);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initData() {
        context = this;
        setLeftStutesBtn(true, true);
        setRightStutesBtn(true, false, 0, getString(R.string.title_right_text));
        setTitle(getString(R.string.gnh_real_name_title));
        initImageDir();
        Intent intent = getIntent();
        if (intent != null) {
            authStatus = intent.getStringExtra("status");
            // -1010 marks a missing id.
            userId = intent.getIntExtra("id", -1010);
            String name = intent.getStringExtra("name");
            idNo = intent.getStringExtra("idNo");
            nameEdit.setText(name);
            if (!TextUtils.isEmpty(idNo)) {
                // Masks all but the last four characters: an 18-character number becomes 14
                // asterisks plus its last 4, while four characters or fewer show unchanged. The
                // unmasked value stays in idNo for the liveness call.
                int length = idNo.length();
                if (length > 4) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < length - 4; i++) {
                        builder.append("*");
                    }
                    builder.append(idNo.substring(length - 4));
                    idNoEdit.setText(builder.toString());
                } else {
                    idNoEdit.setText(idNo);
                }
            }
            frontUrl = intent.getStringExtra("front");
            backUrl = intent.getStringExtra("back");
            handUrl = intent.getStringExtra("hand");
            // Existing images download in the background; types 3 and 4 are also the handler codes
            // that display them.
            saveCapturedImage(frontUrl, 3);
            saveCapturedImage(backUrl, 4);
            // The hand URL picks the mode. No URL means face mode not yet verified (drawable level
            // 1), a URL containing "baiduOcr" means face mode already verified (level 2), and any
            // other URL is a handheld photo loaded like the other two (level 0).
            if (TextUtils.isEmpty(handUrl)) {
                handVerified = false;
                faceMode = true;
                handImageView.getDrawable().setLevel(1);
                handImageView.setBackgroundResource(R.color.photo_bg_empty);
            } else if (handUrl.contains("baiduOcr")) {
                faceMode = true;
                handVerified = true;
                handImageView.getDrawable().setLevel(2);
                handImageView.setBackgroundResource(R.color.photo_bg_filled);
            } else {
                handImageView.getDrawable().setLevel(0);
                handImageView.setBackgroundResource(R.color.photo_bg_empty);
                faceMode = false;
                saveCapturedImage(handUrl, 5);
            }
        }
        // One span object is set on all three builders; each highlights from a fixed offset (2, 8,
        // 14) to the end of its string, so the offsets must stay within the string resources.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                getResources().getColor(R.color.tip_highlight));
        String tip1 = getString(R.string.tip_text1);
        SpannableStringBuilder tip1Builder = new SpannableStringBuilder(tip1);
        tip1Builder.setSpan(colorSpan, 2, tip1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText1.setText(tip1Builder);
        String tip2 = getString(R.string.tip_text2);
        SpannableStringBuilder tip2Builder = new SpannableStringBuilder(tip2);
        tip2Builder.setSpan(colorSpan, 8, tip2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText2.setText(tip2Builder);
        String tip3 = getString(R.string.tip_text3);
        SpannableStringBuilder tip3Builder = new SpannableStringBuilder(tip3);
        tip3Builder.setSpan(colorSpan, 14, tip3.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText3.setText(tip3Builder);
        frontImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        handImageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The guide shows first; updateSubmitButton then disables submit until the required URLs
        // or flags are present.
        showGuideDialog();
        updateSubmitButton();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gnh_real_name_auth;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.gnh_real_name_title);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch then handles the title buttons, the
        // three image slots and submit.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_left_btn:
                handleBackPress();
                break;
            case R.id.title_right_btn:
                // Customer service opens only with a saved user code and a network; the event is
                // reported either way.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", "给你花");
                        overlay(LoginActivity.class, bundle);
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                }
                DKHelperUpload.reportEvent("给你花实名认证页", "在线客服");
                break;
            case R.id.iv_id_front:
                // captureTarget must be set before the popup, because the camera or gallery result
                // comes back later without saying which slot it belongs to.
                captureTarget = 1;
                new PopWindowTakePhoto(this, 3).showPopup(rootLayout);
                break;
            case R.id.iv_id_back:
                captureTarget = 2;
                new PopWindowTakePhoto(this, 3).showPopup(rootLayout);
                break;
            case R.id.iv_id_hand:
                // Outside face mode the hand slot behaves like the others. In face mode liveness
                // starts only when the name has at least two characters and passes the name check
                // and the unmasked idNo passes the ID check; once verified, a tap only shows a
                // hint.
                if (!faceMode) {
                    captureTarget = 3;
                    new PopWindowTakePhoto(this, 3).showPopup(rootLayout);
                    break;
                } else if (!handVerified) {
                    if (TextUtils.isEmpty(nameEdit.getText().toString())
                            || nameEdit.getText().toString().length() < 2
                            || !UtilText.isValidName(nameEdit.getText().toString())) {
                        showToast("请输入正确的姓名");
                    } else if (TextUtils.isEmpty(idNo) || !UtilText.isValidIdCard(idNo)) {
                        showToast("请输入正确的身份证号码");
                    } else {
                        startFaceLiveness();
                    }
                } else {
                    showToast("刷脸成功啦，点击“提交”继续申请贷款");
                }
                DKHelperUpload.reportEventWithExtra("给你花实名认证页", "刷脸认证", "4.5.0");
                break;
            case R.id.btn_submit:
                // With status "2", submit just closes the page unless something changed: a new
                // upload in photo mode, or an upload plus a verified face in face mode. Otherwise
                // submitAuth validates and sends.
                if (!faceMode) {
                    if (authStatus != null && authStatus.equals("2") && !hasUploaded) {
                        finish();
                    } else {
                        submitAuth();
                        DKHelperUpload.reportEvent("给你花实名认证页", "立即认证");
                    }
                } else {
                    if (authStatus != null && authStatus.equals("2") && (!hasUploaded || !handVerified)) {
                        finish();
                    } else {
                        submitAuth();
                        DKHelperUpload.reportEvent("给你花实名认证页", "立即认证");
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Frees the pixel memory of the three retained bitmaps once the screen is gone.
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

    /**
     * Skipped when status is "2"; otherwise the dialog is built once and reused on later calls.
     */
    private void showGuideDialog() {
        if (authStatus != null && authStatus.equals("2")) {
            return;
        }
        if (tipsDialog == null) {
            tipsDialog = new Dialog(this, R.style.full_width_dialog);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_gnh_guide, null);
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.iv_guide_close);
            tipsDialog.setContentView(view);
            // Not cancelable, so only the close icon dismisses it.
            tipsDialog.setCancelable(false);
            // Full width, top aligned, no decor padding, with the screen behind dimmed at 0.8.
            Window dialogWindow = tipsDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.TOP);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = dialogWindow
                        .getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
                dialogWindow.setDimAmount(0.8f);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipsDialog.dismiss();
                }
            });
        }
        tipsDialog.show();
    }


    /**
     * Downloads url to a fixed file per slot and decodes it compressed off the UI thread, then
     * posts the type (3 front, 4 back, 5 hand) for the handler to show. An empty URL starts
     * nothing. The message is posted even when decoding yields null, so the button state is still
     * refreshed.
     */
    private void saveCapturedImage(final String url, final int type) {
        if (!TextUtils.isEmpty(url)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case 3:
                            // Fixed names mean each download overwrites the previous copy for that
                            // slot.
                            String frontPath = imageDir + "gnh_front.jpg";
                            UtilImage.downloadFile(url, frontPath);
                            frontBitmap = UtilImage.compressImageFile(
                                    frontPath, 100, true);
                            break;
                        case 4:
                            String backPath = imageDir + "gnh_back.jpg";
                            UtilImage.downloadFile(url, backPath);
                            backBitmap = UtilImage.compressImageFile(
                                    backPath, 100, true);
                            break;
                        case 5:
                            String handPath = imageDir + "gnh_hand.jpg";
                            UtilImage.downloadFile(url, handPath);
                            handBitmap = UtilImage.compressImageFile(handPath,
                                    HAND_IMAGE_MAX_KB, true);
                            break;
                    }
                    if (handler != null)
                        handler.sendEmptyMessage(type);
                }
            });
            thread.start();
        }
    }

    /**
     * Probes the camera by opening it and writing back its own parameters; any exception, such as
     * no camera or a denied permission, gives false. An opened camera is always released so the
     * capture app can use it.
     */
    public boolean isCameraAvailable() {
        boolean cameraFound = false;
        Camera camera = null;
        try {
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
            cameraFound = true;
        } catch (Exception e) {
        }
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cameraFound;
    }

    /**
     * Request code 0 marks a camera capture in onActivityResult. The photo goes to a new file
     * under imageDir whose name is kept in photoFileName. Mounted external storage is required,
     * and any exception shows a camera-permission toast.
     */
    public void takePhoto() {
        try {
            if (!isCameraAvailable()) {
                UtilToast.showToastById(context, R.string.camera_unavailable,
                        UtilToast.durationLong);
            } else if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Intent inCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photoFileName = UtilsCode.createFileName() + ".jpg";
                inCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(imageDir + photoFileName)));
                startActivityForResult(inCamera, 0);
            } else {
                Toast.makeText(getApplicationContext(), "请确认已经插入SD卡",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            showToast("相机不可用，请检查您的相机权限设置");
        }
    }

    /**
     * Request code 1 marks a gallery pick; the result's data URI is resolved to a file path.
     */
    public void pickPhotoFromGallery() {
        Intent inGallery = new Intent(Intent.ACTION_PICK);
        inGallery.setType("image/*");
        startActivityForResult(inGallery, 1);
    }

    /**
     * mkdir creates one level only, so the DKHepler folder is made before its Image subfolder.
     * imageDir ends with a slash because file names are appended directly.
     */
    private void initImageDir() {
        String dir = UtilPhone.getStoragePath(this);
        File f = new File(dir + "DKHepler/");
        if (!f.exists()) {
            f.mkdir();
        }
        imageDir = dir + "DKHepler/Image/";
        File image = new File(imageDir);
        if (!image.exists()) {
            image.mkdir();
        }
    }

    /**
     * Both sources take the same steps per slot: compress, show at once, then upload.
     * captureTarget 1, 2, 3 maps to upload type 0, 1, 2, and the hand image uses the larger size
     * limit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With data present, a camera result is checked for its file and a gallery result is
        // resolved from its URI.
        if (data != null) {
            if (requestCode == 0) {
                if (new File(imageDir + photoFileName).exists()) {
                    String path = imageDir + photoFileName;
                    File file = new File(path);
                    if (file.exists()) {
                        switch (captureTarget) {
                            case 1:
                                Bitmap bitmap1 = UtilImage.compressImageFile(path, 100, false);
                                frontImageView.setImageBitmap(bitmap1);
                                frontImageView.setBackgroundResource(R.color.photo_bg_filled);
                                uploadImage(0, bitmap1, path);
                                break;
                            case 2:
                                Bitmap bitmap2 = UtilImage.compressImageFile(path, 100, false);
                                backImageView.setImageBitmap(bitmap2);
                                backImageView.setBackgroundResource(R.color.photo_bg_filled);
                                uploadImage(1, bitmap2, path);
                                break;
                            case 3:
                                Bitmap bitmap3 = UtilImage.compressImageFile(path, HAND_IMAGE_MAX_KB, false);
                                handImageView.setImageBitmap(bitmap3);
                                handImageView.setBackgroundResource(R.color.photo_bg_filled);
                                uploadImage(2, bitmap3, path);
                                break;
                        }
                    }
                } else {
                    // The toast appears only for a missing camera file; a gallery URI that
                    // resolves to no path is ignored.
                    Toast.makeText(this, "没有获取到照片", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 1) {
                Uri uri = data.getData();
                String currentImagePath = UtilImage.getFilePathFromUri(this, uri);
                if (!TextUtils.isEmpty(currentImagePath)) {
                    switch (captureTarget) {
                        case 1:
                            Bitmap bitmap1 = UtilImage.compressImageFile(currentImagePath, 100, false);
                            frontImageView.setImageBitmap(bitmap1);
                            frontImageView.setBackgroundResource(R.color.photo_bg_filled);
                            uploadImage(0, bitmap1, currentImagePath);
                            break;
                        case 2:
                            Bitmap bitmap2 = UtilImage.compressImageFile(currentImagePath, 100, false);
                            backImageView.setImageBitmap(bitmap2);
                            backImageView.setBackgroundResource(R.color.photo_bg_filled);
                            uploadImage(1, bitmap2, currentImagePath);
                            break;
                        case 3:
                            Bitmap bitmap3 = UtilImage.compressImageFile(currentImagePath, HAND_IMAGE_MAX_KB, false);
                            handImageView.setImageBitmap(bitmap3);
                            handImageView.setBackgroundResource(R.color.photo_bg_filled);
                            uploadImage(2, bitmap3, currentImagePath);
                            break;
                    }
                }
            }
        } else {
            // Camera apps given EXTRA_OUTPUT may return no Intent, so a null result is still
            // checked for the written file; a gallery result without data is ignored.
            if (requestCode == 0) {
                String path = imageDir + photoFileName;
                File file = new File(path);
                if (file.exists()) {
                    switch (captureTarget) {
                        case 1:
                            Bitmap bitmap1 = UtilImage.compressImageFile(path, 100, false);
                            frontImageView.setImageBitmap(bitmap1);
                            frontImageView.setBackgroundResource(R.color.photo_bg_filled);
                            uploadImage(0, bitmap1, path);
                            break;
                        case 2:
                            Bitmap bitmap2 = UtilImage.compressImageFile(path, 100, false);
                            backImageView.setImageBitmap(bitmap2);
                            backImageView.setBackgroundResource(R.color.photo_bg_filled);
                            uploadImage(1, bitmap2, path);
                            break;
                        case 3:
                            Bitmap bitmap3 = UtilImage.compressImageFile(path, HAND_IMAGE_MAX_KB, false);
                            handImageView.setImageBitmap(bitmap3);
                            handImageView.setBackgroundResource(R.color.photo_bg_filled);
                            uploadImage(2, bitmap3, path);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Type 0, 1, 2 selects front, back or hand. While uploading it shows the spinner and hides the
     * check. On finish it hides the spinner and shows the check on success; on failure it restores
     * the last good bitmap or the placeholder and shows a toast. submitAuth reads spinner
     * visibility to detect uploads still running.
     */
    private void updateUploadState(int type, boolean isUploading, boolean success) {
        switch (type) {
            case 0:
                if (isUploading) {
                    frontProgress.setVisibility(View.VISIBLE);
                    frontCheckView.setVisibility(View.GONE);
                } else {
                    frontProgress.setVisibility(View.GONE);
                    if (success) {
                        frontCheckView.setVisibility(View.VISIBLE);
                    } else {
                        if (frontBitmap != null) {
                            frontImageView.setImageBitmap(frontBitmap);
                            frontImageView.setBackgroundResource(R.color.photo_bg_filled);
                        } else {
                            frontImageView.setImageResource(R.drawable.id_front_placeholder);
                            frontImageView.setBackgroundResource(R.color.photo_bg_empty);
                        }
                        showToastRes(R.string.upload_failed);
                    }
                }
                break;
            case 1:
                if (isUploading) {
                    backProgress.setVisibility(View.VISIBLE);
                    backCheckView.setVisibility(View.GONE);
                } else {
                    backProgress.setVisibility(View.GONE);
                    if (success) {
                        backCheckView.setVisibility(View.VISIBLE);
                    } else {
                        if (backBitmap != null) {
                            backImageView.setImageBitmap(backBitmap);
                            backImageView.setBackgroundResource(R.color.photo_bg_filled);
                        } else {
                            backImageView.setImageResource(R.drawable.id_back_placeholder);
                            backImageView.setBackgroundResource(R.color.photo_bg_empty);
                        }
                        showToastRes(R.string.upload_failed);
                    }
                }
                break;
            case 2:
                if (isUploading) {
                    handProgress.setVisibility(View.VISIBLE);
                    handCheckView.setVisibility(View.GONE);
                } else {
                    handProgress.setVisibility(View.GONE);
                    if (success) {
                        handCheckView.setVisibility(View.VISIBLE);
                    } else {
                        if (handBitmap != null) {
                            handImageView.setImageBitmap(handBitmap);
                            handImageView.setBackgroundResource(R.color.photo_bg_filled);
                        } else {
                            handImageView.setImageResource(R.drawable.id_hand_placeholder);
                            handImageView.setBackgroundResource(R.color.photo_bg_empty);
                        }
                        showToastRes(R.string.upload_failed);
                    }
                }
                break;
        }
    }

    /**
     * An empty path or no network returns before any state change. Otherwise the spinner starts
     * and a worker thread uploads, reporting through the handler with the type as message code.
     */
    private void uploadImage(final int type, final Bitmap bitmap, final String path) {
        if (TextUtils.isEmpty(path)) {
            showToast("图片路径获取失败");
            return;
        }
        if (!isNetworkAvailable()) {
            showToast(getString(R.string.network_error));
        } else {
            updateUploadState(type, true, true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = new File(path);
                    // Threshold in KB: 800 for the hand, 100 otherwise. A file over limit*1000
                    // bytes is re-encoded from the compressed bitmap; a 250,000-byte front photo
                    // exceeds 100,000, so the re-saved JPEG is sent instead. If saving fails the
                    // original file is sent.
                    long limit = type == 2 ? HAND_IMAGE_MAX_KB : 100; //KB
                    if (file.length() > limit * 1000 && bitmap != null) {
                        String newPath = imageDir + UtilsCode.createFileName() + ".jpg";
                        if (saveBitmapToFile(bitmap, newPath)) {
                            file = new File(newPath);
                        }
                    }
                    // Set before the result is known, so a failed upload still counts as uploaded
                    // for back press and submit.
                    hasUploaded = true;
                    String json = UtilUpload.upload(Config.getBaseUrl() + "/init/uploadfile", file);
                    String url = null;
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            url = jsonObject.optString("url");
                            // A reply with no url but a resCode posts MSG_UPLOAD_ERROR and
                            // returns, so the normal result message is skipped. optString gives ""
                            // for a missing resCode, which makes Integer.valueOf throw; the catch
                            // then turns it into a plain failure.
                            if (TextUtils.isEmpty(url)) {
                                String code = jsonObject.optString("resCode");
                                if (code != null) {
                                    errorCode = Integer.valueOf(code);
                                    errorMsg = jsonObject.optString("resMsg");
                                    Message msg = handler.obtainMessage();
                                    msg.what = MSG_UPLOAD_ERROR;
                                    msg.obj = type;
                                    handler.sendMessage(msg);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            url = null;
                        }
                    }
                    boolean success = false;
                    // On success the new bitmap and URL replace the slot's old ones; the previous
                    // bitmap is recycled first, so one is kept per slot.
                    if (!TextUtils.isEmpty(url)) {
                        switch (type) {
                            case 0:
                                if (frontBitmap != null) {
                                    frontBitmap.recycle();
                                }
                                frontBitmap = bitmap;
                                frontUrl = url;
                                break;
                            case 1:
                                if (backBitmap != null) {
                                    backBitmap.recycle();
                                }
                                backBitmap = bitmap;
                                backUrl = url;
                                break;
                            case 2:
                                if (handBitmap != null) {
                                    handBitmap.recycle();
                                }
                                handBitmap = bitmap;
                                handUrl = url;
                                break;
                        }
                        success = true;
                    }
                    // what is the type 0 to 2 and obj the success flag, matching the handler's
                    // first three cases.
                    Message msg = handler.obtainMessage();
                    msg.what = type;
                    msg.obj = success;
                    handler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Checks run in order: network, uploads still running (the hand spinner counts only outside
     * face mode), front URL, back URL, then the hand URL with a mode-specific message. The
     * request, with request code 0, is sent only when every check passes.
     */
    private void submitAuth() {
        if (!isNetworkAvailable()) {
            showToastRes(R.string.network_error);
        } else if (frontProgress.getVisibility() == View.VISIBLE || backProgress.getVisibility() == View.VISIBLE
                || (!faceMode && handProgress.getVisibility() == View.VISIBLE)) {
            showToastRes(R.string.photo_uploading);
        } else if (TextUtils.isEmpty(frontUrl)) {
            showToastRes(R.string.front_photo_required);
        } else if (TextUtils.isEmpty(backUrl)) {
            showToastRes(R.string.back_photo_required);
        } else if (faceMode && TextUtils.isEmpty(handUrl)) {
            showToast("刷脸识别失败，请重新识别");
        } else if (!faceMode && TextUtils.isEmpty(handUrl)) {
            showToastRes(R.string.hand_photo_required);
        } else {
            showProgress(true);
            GHNRealnameObj obj = new GHNRealnameObj();
            obj.setId(userId);
            obj.setId_front_proof(frontUrl);
            obj.setId_back_proof(backUrl);
            // The handheld proof field is a list, so the single URL is wrapped in a one-element
            // list.
            ArrayList<String> list = new ArrayList<String>(1);
            list.add(handUrl);
            obj.setId_handheld_proof(list);
            DKHelperService.getInstance().geinihuaRealnameAuth(obj, new NetEventType<BaseResp>(
                    getEventClass(), 0, BaseResp.class, false));
        }
    }

    /**
     * Trades the liveness callback key for the hand image through request code 2; callbackKey must
     * already be set by startFaceLiveness.
     */
    private void requestOcrResult() {
        if (isNetworkAvailable()) {
            GNHSeed seed = new GNHSeed();
            seed.setId(userId);
            seed.setCallbackid(callbackKey);
            showProgress(true);
            DKHelperService.getInstance().geinihuaOocr(seed, new NetEventType<GNHOcrResp>(
                    getEventClass(), 2, GNHOcrResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // Request codes match the second NetEventType argument used in submitAuth (0) and
        // requestOcrResult (2).
        switch (event.type.requestCode) {
            case 0:
                onRealNameAuthResult(event);
                break;
            case 2:
                onOcrResult(event);
                break;
        }
    }

    /**
     * Success opens the form screen with the same id under "keyID" and closes this one; failure
     * shows the server message; error is only logged.
     */
    private void onRealNameAuthResult(NetEvent event) {
        end();
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "realNameAuth onSuccess");
                Bundle bundle = new Bundle();
                bundle.putInt("keyID", userId);
                overlay(GNHFormActivity.class, bundle);
                finish();
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "realNameAuth onFailed : " + event.getCode());
                showToast(event.getMessage());
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "realNameAuth onError : " + event.getCode());
                break;
        }
    }

    /**
     * Success stores the OCR image as handUrl, marks face verification done, switches the hand
     * drawable to level 2 and refreshes submit. Failure and error both clear handVerified.
     */
    private void onOcrResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                GNHOcrResp resp = (GNHOcrResp) event.type.response;
                end();
                handUrl = resp.getContent().getOcr_img();
                handVerified = true;
                handImageView.getDrawable().setLevel(2);
                updateSubmitButton();
                break;
            case FAILED:
                end();
                handVerified = false;
                showToast(event.getMessage());
                break;
            case ERROR:
                handVerified = false;
                break;
        }
    }

    /**
     * In face mode leaving asks for confirmation when anything was uploaded or the face verified;
     * in photo mode only an upload triggers it.
     */
    private void handleBackPress() {
        if (faceMode) {
            if (!hasUploaded && !handVerified) {
                finish();
            } else {
                showExitConfirmDialog();
            }
        } else {
            if (hasUploaded) {
                showExitConfirmDialog();
            } else {
                finish();
            }
        }
    }

    /**
     * The left button discards and closes; the right submits when isFormValid passes, otherwise
     * shows an incomplete-form toast. Back does not dismiss it.
     */
    private void showExitConfirmDialog() {
        final DialogUtils dialog = new DialogUtils();
        dialog.showMessageDialogNoTitle(this, getString(R.string.exit_dialog_message), getString(R.string.exit_dialog_left), getString(R.string.exit_dialog_right));
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                finish();
            }
        });
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                if (isFormValid()) {
                    submitAuth();
                } else {
                    showToastRes(R.string.form_incomplete);
                }
            }
        });
        dialog.setDismissOnBack(false);
    }

    /**
     * Writes a full-quality JPEG, overwriting path. Returns true only when compress, flush and
     * close all finish without an exception, and the stream is closed in every case.
     */
    public boolean saveBitmapToFile(Bitmap bitmap, String path) {
        boolean ret = false;
        BufferedOutputStream fos = null;
        try {
            fos = new BufferedOutputStream(new FileOutputStream(path, false));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Gates both the submit button and the exit dialog's submit. Face mode needs handVerified
     * instead of a hand URL, though submitAuth still checks handUrl.
     */
    private boolean isFormValid() {
        boolean enabled;
        if (faceMode) {
            enabled = !TextUtils.isEmpty(frontUrl)
                    && !TextUtils.isEmpty(backUrl)
                    && handVerified;
        } else {
            enabled = !TextUtils.isEmpty(frontUrl)
                    && !TextUtils.isEmpty(backUrl)
                    && !TextUtils.isEmpty(handUrl);
        }
        return enabled;
    }

    /**
     * Called after every handler message and after OCR success, so the button follows the URLs and
     * flags.
     */
    private void updateSubmitButton() {
        submitButton.setEnabled(isFormValid());
    }

    /**
     * Builds a top-aligned, full-width dialog prefilled with the name and ID number. The confirm
     * button is enabled only while the name has at least two characters and the ID number is 15 to
     * 18 characters long.
     */
    private void showInfoEditDialog(String title, String des, String cancel, String name, String cardNo) {
        final Dialog dialog = new Dialog(this, R.style.full_width_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_info_edit, null);
        final ImageView closeImage = (ImageView) view.findViewById(R.id.iv_dialog_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden using the window token of the dialog's focused view
                // before dismissing.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(dialog
                        .getCurrentFocus().getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        TextView titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        titleView.setText(title);
        TextView desView = (TextView) view.findViewById(R.id.tv_dialog_desc);
        desView.setText(des);
        final Button confirmButton = (Button) view.findViewById(R.id.btn_dialog_confirm);
        confirmButton.setText(cancel);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        final EditText nameEditText = (EditText) view.findViewById(R.id.et_dialog_name);
        nameEditText.setText(name == null ? "" : name);
        final EditText idCardEditText = (EditText) view.findViewById(R.id.et_dialog_id_card);
        idCardEditText.setText(cardNo == null ? "" : cardNo);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped by rewriting the text, which fires this watcher again; the
                // second pass finds none and only rechecks. For example "a b" becomes "ab" with
                // the cursor at the end.
                String inputName = s.toString();
                if (inputName.contains(" ")) {
                    String newName = inputName.replace(" ", "");
                    nameEditText.setText(newName);
                    nameEditText.setSelection(newName.length());
                }
                String empName = nameEditText.getText().toString();
                String empIdCard = idCardEditText.getText().toString();
                boolean enabled = !TextUtils.isEmpty(empName)
                        && empName.length() >= 2
                        && (!TextUtils.isEmpty(empIdCard))
                        && empIdCard.length() >= 15
                        && empIdCard.length() <= 18;
                confirmButton.setEnabled(enabled);
            }
        });
        idCardEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the name watcher, rechecked whenever the ID number changes.
                String empName = nameEditText.getText().toString();
                String empIdCard = idCardEditText.getText().toString();
                boolean enabled = !TextUtils.isEmpty(empName)
                        && empName.length() >= 2
                        && (!TextUtils.isEmpty(empIdCard))
                        && empIdCard.length() >= 15
                        && empIdCard.length() <= 18;
                confirmButton.setEnabled(enabled);
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.TOP);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setDimAmount(0.8f);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is always consumed and routed through handleBackPress, so it follows the same
        // confirmation rules as the title's back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Starts liveness through BaiduRIM with the name from the field, the unmasked idNo, the user
     * code as external id and a signed spParams string. On state 0 the callbackkey from the JSON
     * result is stored and the OCR request made; any other state shows a toast with the state and
     * retMsg.
     */
    private void startFaceLiveness() {
        Map<String, Object> params = new HashMap<>();
        params.put("method", "startLivenessRecognize");
        params.put("recogType", "certinfo");
        params.put("realName", nameEdit.getText().toString());
        params.put("idCardNo", idNo);
        params.put("exuid", LastingSharedPref.getInstance(this).getUserCode());
        params.put("showGuidePage", "1");
        String spParams = buildRimParams(null);
        params.put("spParams", spParams);//加签名内容sign
        BaiduRIM.getInstance().accessRimService(this, params, new RimServiceCallback() {
            @Override
            public void onResult(int state, Map<String, Object> result) {
                if (state == 0) {
                    if (result != null) {
                        // A result that is not valid JSON is only logged, and no OCR request
                        // follows.
                        String response = (String) result.get("result");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            callbackKey = jsonObject.optString("callbackkey");
                            requestOcrResult();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (result != null) {
                        String message = String.format("刷脸认证失败(%d:%s)", state, result.get("retMsg"));
                        Toast.makeText(GnhRealNameAuthActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }


    /**
     * Builds the signed parameter string. It starts with a request id from the millisecond clock
     * and sp_no, then adds every key of params. MD5Util.sign signs it with '&' as separator, using
     * the saved OCR key or a fixed fallback. A null params signs only reqid and sp_no.
     */
    private String buildRimParams(JSONObject params) {
        long req_id = System.currentTimeMillis();
        String reqid = "" + req_id;
        String sp_no = "YOUR_SP_NO";
        JSONObject result = new JSONObject();
        try {
            result.put("reqid", reqid);
            result.put("sp_no", sp_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (params != null) {
            Iterator<String> iter = params.keys();
            if (iter != null) {
                while (iter.hasNext()) {

                    try {
                        String key = iter.next();
                        result.put(key, params.opt(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String split = "&";
        // getSavedOcrApiKey is read twice, once for the emptiness test and once for the value.
        String key = TextUtils.isEmpty(getSavedOcrApiKey()) ? "YOUR_RIM_SIGN_KEY" : getSavedOcrApiKey();
        String sign = MD5Util.sign(result, key, split);

        return buildSignedQuery(result, sign);
    }

    /**
     * Joins entries as key=value& in the iterator's order and appends sign last; {reqid:123,
     * sp_no:S} with sign X gives "reqid=123&sp_no=S&sign=X". Values are appended as they are,
     * without URL encoding.
     */
    private String buildSignedQuery(JSONObject params, String sign) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            Iterator<String> iter = params.keys();
            if (iter != null) {
                while (iter.hasNext()) {
                    String key = iter.next();
                    sb.append(key).append("=").append(params.opt(key)).append("&");
                }
            }
        }
        sb.append("sign=").append(sign);
        return sb.toString();
    }

    /**
     * Reads the key from the AllDocumentsInfo stored under "documents_in_app" in the private
     * "save" preferences.
     */
    private String getSavedOcrApiKey() {
        ComplexPreferences complexPreferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
        AllDocumentsInfo documentsInfo = complexPreferences.get("documents_in_app", AllDocumentsInfo.class);
        return documentsInfo.getBaiduOcrApiKey().getName();
    }
}
