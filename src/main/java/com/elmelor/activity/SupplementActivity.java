/*
 * Collects three identity images, the ID card front and back from IdCardRecActivity and a hand
 * photo from camera or gallery, and uploads each. onActivityResult shows a picked image and passes
 * its path to uploadImage, whose worker thread stores the server URL in frontUrl, backUrl or
 * handUrl and then signals the main-thread handler. After every message the handler enables submit
 * only when all three URLs are non-empty. Submitting sends the URLs with the stored flow id, and
 * the reply comes back through handleNetEvent. The URLs survive recreation, and their previews are
 * then fetched again.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.Config;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.requestobject.AuthCollectObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilImage;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilPhone;
import com.elmelor.utils.UtilToast;
import com.elmelor.utils.UtilUpload;
import com.elmelor.utils.UtilsCode;
import com.elmelor.views.PopWindowTakePhoto;
import com.elmelor.wintone.idcard.IdCardRecActivity;
import com.dkhelperpro.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class SupplementActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SupplementActivity";
    /**
     * Size limit in bytes, checked against the picked file. Only a hand photo over this size is
     * re-encoded from handBitmap before upload.
     */
    private static final long MAX_IMAGE_SIZE = 800000;

    private TextView nameText;
    private TextView cardIdText;
    private TextView tipText1;
    private TextView tipText2;

    private ImageView frontImage;
    private ImageView backImage;
    private ImageView handImage;

    /**
     * For each slot, the overlay is hidden and its progress bar shown while that slot uploads.
     * setLoadingState swaps them back.
     */
    private ImageView frontOverlay;
    private ImageView backOverlay;
    private ImageView handOverlay;

    private RelativeLayout frontIdCardLayout;
    private RelativeLayout backIdCardLayout;
    private RelativeLayout handPhotoLayout;

    private ProgressBar frontProgress;
    private ProgressBar backProgress;
    private ProgressBar handProgress;

    private Button submitButton;

    /**
     * Previews for the three slots. Each is recycled before it is replaced, and again in
     * onDestroy.
     */
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private Bitmap handBitmap;

    /**
     * After an upload each holds the returned url, an empty string or null. The handler tells the
     * last two apart when choosing its toast.
     */
    private String frontUrl;
    private String backUrl;
    private String handUrl;

    /**
     * Written by the upload thread just before it posts message 100, then shown by the handler
     * through showTips.
     */
    private int errorCode;
    private String errorMessage;

    /**
     * Directory for camera shots and temporary copies, ending in a slash so that file names can be
     * appended directly. Set by initImageDir.
     */
    private String imageDir;
    /**
     * Name of the file the camera is asked to write. Set by takePhoto and read back when request
     * code 2 returns.
     */
    private String photoFileName;

    private RelativeLayout popAnchor;
    private Context context;

    @Override
    protected void initViews() {
        popAnchor = (RelativeLayout) findViewById(R.id.aim);
        nameText = (TextView) findViewById(R.id.arW);
        cardIdText = (TextView) findViewById(R.id.asu);

        tipText1 = (TextView) findViewById(R.id.hl);
        tipText2 = (TextView) findViewById(R.id.hm);
        submitButton = (Button) findViewById(R.id.fk);

        frontImage = (ImageView) findViewById(R.id.hg);
        backImage = (ImageView) findViewById(R.id.hh);
        handImage = (ImageView) findViewById(R.id.hi);

        frontOverlay = (ImageView) findViewById(R.id.yx);
        backOverlay = (ImageView) findViewById(R.id.by);
        handOverlay = (ImageView) findViewById(R.id.AF);

        frontIdCardLayout = (RelativeLayout) findViewById(R.id.agz);
        backIdCardLayout = (RelativeLayout) findViewById(R.id.afz);
        handPhotoLayout = (RelativeLayout) findViewById(R.id.agD);

        frontProgress = (ProgressBar) findViewById(R.id.yw);
        backProgress = (ProgressBar) findViewById(R.id.bx);
        handProgress = (ProgressBar) findViewById(R.id.AE);
    }

    @Override
    protected void initData() {
        // Used by trackPage as the event context.
        context = this;
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        setTitle(getString(R.string.Iv));

        Intent intent = getIntent();
        if (null != intent) {
            String name = intent.getStringExtra("name");
            String cardId = intent.getStringExtra("card_id");
            nameText.setText(name + "-" + getString(R.string.Lb));
            cardIdText.setText(cardId);
        }

        submitButton.setOnClickListener(this);
        frontIdCardLayout.setOnClickListener(this);
        backIdCardLayout.setOnClickListener(this);
        handPhotoLayout.setOnClickListener(this);

        //hint text color handle
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.lQ));
        String text1 = getString(R.string.fn);
        SpannableStringBuilder builder1 = new SpannableStringBuilder(text1);
        // Chars 0 to 7 keep the default color and the rest take lQ. The string needs at least 8
        // chars or setSpan throws.
        builder1.setSpan(colorSpan, 8, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText1.setText(builder1);

        String text2 = getString(R.string.fo);
        SpannableStringBuilder builder2 = new SpannableStringBuilder(text2);
        // Same span from index 14, so this string needs at least 14 chars.
        builder2.setSpan(colorSpan, 14, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText2.setText(builder2);

        // Must run before any photo is taken, since takePhoto and uploadImage build their paths
        // from imageDir.
        initImageDir();
    }

    @Override
    protected void initListeners() {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.oA;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.Iv);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles its own views first; the cases below cover only this page's views.
        super.onClick(v);
        Bundle bundle;
        switch (v.getId()) {
            case R.id.fk:
                trackPage(0);
                submitAuth();
                break;

            case R.id.agz:
                // onActivityResult treats request code 0 as the front image and reads its path
                // from the result_param_pic_path extra.
                IdCardRecActivity.startForResult(this, 0, 0);
                break;

            case R.id.afz:
                IdCardRecActivity.startForResult(this, 1, 1);
                break;

            case R.id.agD:
                // Hand photo results arrive under request code 2 from takePhoto's camera
                // intent, or 3 from openGallery.
                PopWindowTakePhoto popWindowTakePhoto = new PopWindowTakePhoto(this, 1);
                popWindowTakePhoto.showPopup(popAnchor);
                break;

            case R.id.afj:
                trackPage(1);
                // Without a saved user code nothing opens, yet the event below is still reported.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        bundle = new Bundle();
                        bundle.putInt("img_selected", 2 );
                        bundle.putString("Chat_Name", "小赢卡贷");
                        overlay(LoginActivity.class, bundle);
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                }

                DKHelperUpload.reportEvent("小赢卡贷补全资料页", "在线客服");
                break;

        }
    }

    /**
     * Sends the three URLs with the flow id saved in LastingSharedPref. Without network only a
     * toast appears and nothing is sent.
     */
    private void submitAuth() {
        if (!isNetworkAvailable()) {
            showToast(getString(R.string.yJ));
        } else {
            // Opens the loading state that handleSubmitResult closes with end().
            showProgress(false);
            AuthCollectObj reqObj = new AuthCollectObj();
            reqObj.setFlowId(LastingSharedPref.getInstance(this).getFlowId());
            reqObj.setIdFrontUrl(frontUrl);
            reqObj.setIdBackUrl(backUrl);
            reqObj.setIdHandUrl(handUrl);
            // Request code 0 in the NetEventType routes the reply to handleSubmitResult, parsed as
            // BaseResp.
            DKHelperService.getInstance().supplement(reqObj, new NetEventType(getEventClass(), 0, BaseResp.class, false));
            DKHelperUpload.reportEvent("小赢卡贷补全资料页", "提交");
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // Super runs first for shared handling. Only request code 0, the supplement call, is
        // routed on from here.
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case 0:
                handleSubmitResult(event);
                break;
        }
    }

    private void handleSubmitResult(NetEvent event) {
        // Runs before any branch, so every result, success or not, clears the progress shown by
        // submitAuth.
        end();
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "supplement onSuccess");
                showToastRes(R.string.xr);

                Bundle bundle = new Bundle();
                bundle.putInt("FromResults", 1);
                bundle.putString("pre_page", "补全资料页");
                overlay(SmallCardApplyResultsActivity.class, bundle);

                DKHelperUpload.reportEvent("小赢卡贷申请状态页-需补全资料页", "补全资料");
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "supplement onFailed : " + event.getCode());
                showToast(event.getMessage());
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "supplement onError : " + event.getCode());
                showToast(event.getMessage());
                break;
        }
    }

    /**
     * Uploads on a new thread and reports back through handler. type 0, 1 or 2 picks the front,
     * back or hand slot, and isCamera marks a file written into imageDir by the camera. An empty
     * path or no network ends with a toast and changes no state.
     */
    private void uploadImage(final int type, final String filePath, final boolean isCamera) {
        if (TextUtils.isEmpty(filePath)) {
            showToast("图片路径获取失败");
        } else if (!isNetworkAvailable()) {
            showToast(getString(R.string.yJ));
        } else {
            // Shows this slot's spinner. The handler clears it for every outcome, including
            // failure.
            setLoadingState(type, true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = new File(filePath);

                    if (file.length() > MAX_IMAGE_SIZE) {//if size > 800kb, then upload the compressed hand photo instead
                        if (type == 2 && handBitmap != null) {
                            // A name of its own, so that photoFileName, which takePhoto and
                            // onActivityResult use for the camera path, stays as it is.
                            String newFilePath = imageDir + UtilsCode.getUniqueCode() + "_" + System.currentTimeMillis() + ".jpg";
                            // Re-encodes the preview as JPEG. If saving fails, the original large
                            // file is uploaded instead.
                            boolean saved = saveBitmap(handBitmap, newFilePath);
                            if (saved) {
                                if (isCamera) {
                                    // The original camera shot is dropped in favor of the
                                    // compressed copy, which stays in imageDir.
                                    file.delete();
                                }
                                file = new File(newFilePath);
                            }
                        }
                    } else { //if size <= 800kb, copy a picked picture to imageDir and upload the copy, which is deleted afterwards
                        if (type == 2 && !isCamera) {
                            String newFilePath = imageDir + UtilsCode.getUniqueCode() + "_" + System.currentTimeMillis() + ".jpg";
                            // If the copy fails, the picked original is uploaded directly, and the
                            // cleanup below leaves it alone because the file then equals the
                            // original.
                            boolean copied = UtilImage.copyFile(filePath, newFilePath);
                            if (copied) {
                                file = new File(newFilePath);
                            }
                        }
                    }

                    int uploadResult = 0;//1: the server returned an error code
                    // Blocking upload on this worker thread. The reply is read as JSON holding
                    // url, or resCode and resMsg.
                    String response = UtilUpload.uploadFile(Config.getBaseUrl() + "/init/uploadfile", file);
                    // Starts as the raw response, so an empty or null response passes straight
                    // through as the URL. Example: a null response leaves uploadFilePath null, and
                    // the handler then shows zZ; an empty one shows yJ.
                    String uploadFilePath = response;
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject object = new JSONObject(response);
                            uploadFilePath = object.optString("url");
                            // optString returns "" rather than null for a missing key. An empty
                            // url flags result 1 only when resCode parses as an int. Otherwise
                            // the catch clears the URL and the result stays 0.
                            if (TextUtils.isEmpty(uploadFilePath)) {
                                String resCode = object.optString("resCode");
                                if (null != resCode) {
                                    errorCode = Integer.valueOf(resCode);
                                    uploadResult = 1;
                                    errorMessage = object.optString("resMsg");
                                }
                            }
                        } catch (Exception e) {
                            uploadFilePath = null;
                        }
                    }

                    // Written from the worker thread and read by the handler once the message
                    // below arrives.
                    switch (type) {
                        case 0:
                            frontUrl = uploadFilePath;
                            break;
                        case 1:
                            backUrl = uploadFilePath;
                            break;
                        case 2:
                            handUrl = uploadFilePath;
                            // Camera files stay in imageDir. For a picked picture, the uploaded
                            // copy is deleted; the picked original is kept.
                            if (!isCamera && !file.equals(new File(filePath))) {
                                file.delete();
                            }
                            break;
                    }

                    // A normal finish posts a message whose what equals the slot type; 100, with
                    // the type in obj, marks a server error code.
                    if (uploadResult == 0) {
                        handler.sendEmptyMessage(type);
                    } else {
                        // Example: a response holding resCode "12" and resMsg "x" gives an empty
                        // URL, errorCode 12 and message 100 with obj 2 for a hand photo. The
                        // handler then shows tip 12 and restores the hand placeholder.
                        Message message = handler.obtainMessage();
                        message.what = 100;
                        message.obj = type;
                        handler.sendMessage(message);
                    }
                }
            }).start();
        }
    }

    /**
     * Created as a field on the main thread, so it runs on the main looper and may touch views.
     * what 0 to 2 ends an upload, 3 to 5 delivers a bitmap from loadBitmap, and 100 reports a
     * server error.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setLoadingState(0, false);
                    if (TextUtils.isEmpty(frontUrl)) {
                        frontImage.setImageResource(R.drawable.Aa);
                        // An empty URL means the upload failed, so the placeholder is restored. A
                        // null URL shows zZ; an empty one shows yJ, the same text shown when the
                        // network is down.
                        showToastRes(null != frontUrl ? R.string.yJ : R.string.zZ);
                    }
                    break;
                case 1:
                    setLoadingState(1, false);
                    if (TextUtils.isEmpty(backUrl)) {
                        backImage.setImageResource(R.drawable.zZ);
                        // Same placeholder and toast rule as the front slot.
                        showToastRes(null != backUrl ? R.string.yJ : R.string.zZ);
                    }
                    break;
                case 2:
                    setLoadingState(2, false);
                    if (TextUtils.isEmpty(handUrl)) {
                        handImage.setImageResource(R.drawable.Ab);
                        // Same placeholder and toast rule as the front slot.
                        showToastRes(null != handUrl ? R.string.yJ : R.string.zZ);
                    }
                    break;

                case 3:
                    if (null != frontBitmap) {
                        frontImage.setImageBitmap(frontBitmap);
                    }
                    break;
                case 4:
                    if (null != backBitmap) {
                        backImage.setImageBitmap(backBitmap);
                    }
                    break;
                case 5:
                    if (null != handBitmap) {
                        handImage.setImageBitmap(handBitmap);
                    }
                    break;

                case 100:
                    // obj carries the slot type as a boxed Integer, set in uploadImage.
                    int type = (Integer) msg.obj;
                    setLoadingState(type, false);
                    // errorCode and errorMessage are shared by all slots and hold whatever the
                    // last failing upload wrote.
                    showTips(errorCode, errorMessage);
                    if (type == 0) {
                        frontImage.setImageResource(R.drawable.Aa);
                    } else if (type == 1) {
                        backImage.setImageResource(R.drawable.zZ);
                    } else if (type == 2) {
                        handImage.setImageResource(R.drawable.Ab);
                    }
                    break;
            }
            // Runs after every message, so the button follows the three URLs after each upload and
            // each restore.
            updateSubmitState();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 0 and 1 come from IdCardRecActivity, 2 from the camera and 3 from the gallery.
        // Any exception in 0, 1 or 3 is caught and the result is dropped.
        if (null != data) {
            if (requestCode == 0) {
                try {
                    final String frontPicPath = data.getStringExtra("result_param_pic_path");
                    if (!TextUtils.isEmpty(frontPicPath)) {
                        // The old preview is recycled before it is replaced, and the view gets the
                        // new bitmap right after.
                        if (null != frontBitmap) {
                            frontBitmap.recycle();
                        }
                        // decodeFile returns null for an unreadable file, which leaves the view
                        // empty while the upload still runs.
                        frontBitmap = BitmapFactory.decodeFile(frontPicPath);
                        frontImage.setImageBitmap(frontBitmap);
                        uploadImage(0, frontPicPath, false);
                    }
                } catch (Exception e) {
                }
            } else if (requestCode == 1) {
                try {
                    final String backPicPath = data.getStringExtra("result_param_pic_path");
                    if (!TextUtils.isEmpty(backPicPath)) {
                        if (null != backBitmap) {
                            backBitmap.recycle();
                        }
                        backBitmap = BitmapFactory.decodeFile(backPicPath);
                        backImage.setImageBitmap(backBitmap);
                        uploadImage(1, backPicPath, false);
                    }
                } catch (Exception e) {
                }
            } else if (requestCode == 2) {
                // The camera may return extras or none. Either way, the file at imageDir plus
                // photoFileName is what gets shown and uploaded.
                if (data.getExtras() != null || new File(imageDir + photoFileName).exists()) {
                    String newFilePath = imageDir + photoFileName;
                    // With extras but no file, nothing happens and no toast appears.
                    if (new File(newFilePath).exists()) {
                        if (null != handBitmap) {
                            handBitmap.recycle();
                        }
                        // The compressed preview stays in handBitmap, which uploadImage re-encodes
                        // when the file is over MAX_IMAGE_SIZE.
                        handBitmap = UtilImage.compressFileForUpload(this, newFilePath, 800);
                        handImage.setImageBitmap(handBitmap);
                        // isCamera true: the shot lives in imageDir and is kept after upload
                        // unless a compressed copy replaces it.
                        uploadImage(2, newFilePath, true);
                    }
                } else {
                    Toast.makeText(this, "take photo failed", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 3) {
                try {
                    // The gallery returns a content Uri that UtilImage turns into a file path. An
                    // empty path means nothing happens.
                    String picPath = UtilImage.getFilePathFromUri(this, data.getData());
                    if (!TextUtils.isEmpty(picPath)) {
                        if (null != handBitmap) {
                            handBitmap.recycle();
                        }
                        handBitmap = UtilImage.compressFileForUpload(this, picPath, 800);
                        handImage.setImageBitmap(handBitmap);
                        // isCamera false makes uploadImage upload a copy or a compressed file, so
                        // the picked original is never deleted.
                        uploadImage(2, picPath, false);
                    }
                } catch (Exception e) {
                    String errStr = e.toString();
                    Log.e("TAG-->Error", errStr);
                }
            }
        } else {//no result data, but the camera may still have written the photo file
            // Same steps as the request 2 branch above. If no file was written, nothing happens
            // and no toast appears.
            if (requestCode == 2) {
                String newFilePath = imageDir + photoFileName;
                if (new File(newFilePath).exists()) {
                    if (null != handBitmap) {
                        handBitmap.recycle();
                    }
                    handBitmap = UtilImage.compressFileForUpload(this, newFilePath, 800);
                    handImage.setImageBitmap(handBitmap);
                    uploadImage(2, newFilePath, true);
                }
            }
        }
    }

    /**
     * Loading hides the slot's overlay and shows its spinner; idle does the reverse. Types other
     * than 0 to 2 are ignored.
     */
    private void setLoadingState(int type, boolean isLoading) {
        switch (type) {
            case 0:
                if (isLoading) {
                    frontOverlay.setVisibility(View.GONE);
                    frontProgress.setVisibility(View.VISIBLE);
                } else {
                    frontOverlay.setVisibility(View.VISIBLE);
                    frontProgress.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (isLoading) {
                    backOverlay.setVisibility(View.GONE);
                    backProgress.setVisibility(View.VISIBLE);
                } else {
                    backOverlay.setVisibility(View.VISIBLE);
                    backProgress.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (isLoading) {
                    handOverlay.setVisibility(View.GONE);
                    handProgress.setVisibility(View.VISIBLE);
                } else {
                    handOverlay.setVisibility(View.VISIBLE);
                    handProgress.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void takePhoto() {//checks camera and sd card, then takes a photo
        try {
            // Opens and releases the camera first. A failure there, or any exception, ends with a
            // toast instead of the camera intent.
            if (isCameraAvailable()) {
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // A new name for each shot, built from a unique code and the current time.
                    // onActivityResult rebuilds the same path from it.
                    photoFileName = UtilsCode.getUniqueCode() + "_" + System.currentTimeMillis() + ".jpg";
                    Uri uri = Uri.fromFile(new File(imageDir + photoFileName));
                    // EXTRA_OUTPUT asks the camera app to write the full-size photo to this file,
                    // which is why the result data may be null.
                    takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(takeIntent, 2);
                } else {
                    Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
                }
            } else {
                UtilToast.showToastById(this, R.string.yW, UtilToast.durationLong);
            }
        } catch (Exception e) {
            showToast("相机不可用，请检查您的相机权限设置");
        }
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked image returns under request code 3.
        startActivityForResult(intent, 3);
    }

    /**
     * Writes the bitmap as JPEG at quality 100, replacing any file at filePath. Returns true only
     * if writing and closing raised no exception.
     */
    public boolean saveBitmap(Bitmap bitmap, String filePath) {
        boolean saved = false;
        BufferedOutputStream bos = null;
        try { //保存图片
            bos = new BufferedOutputStream
                    (new FileOutputStream(filePath, false));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                }
            }
        }
        return saved;
    }

    /**
     * Opens the default camera and writes its parameters back. Camera.open returns null when there
     * is no back camera, so the next call fails into the catch and false is returned. The camera
     * is released whenever it opened, so the camera app can open it next.
     */
    public boolean isCameraAvailable() {
        boolean isCameraAvailable = false;
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            isCameraAvailable = true;
        } catch (Exception e) {
        }
        if (null != camera) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCameraAvailable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the previews' pixel memory; the views must not draw them after this.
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
     * mkdir creates one level only, so DKHepler/ is made before DKHepler/Image/. storagePath is
     * joined without a separator and so has to end with one.
     */
    private void initImageDir() {
        String storagePath = UtilPhone.getStoragePath(this);
        File dkFile = new File(storagePath + "DKHepler/");
        if (!dkFile.exists()) {
            dkFile.mkdir();
        }

        imageDir = storagePath + "DKHepler/Image/";
        File imageFile = new File(imageDir);
        if (!imageFile.exists()) {
            imageFile.mkdir();
        }
    }

    private void updateSubmitState() {
        // Example: front and back set but handUrl empty or null gives false, so the button stays
        // disabled.
        boolean allUploaded = !TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(backUrl) && !TextUtils.isEmpty(handUrl);
        submitButton.setEnabled(allUploaded);
    }

    /**
     * On a new thread, fetches the image at a saved URL into the bitmap for type 3, 4 or 5. It
     * then posts that same type so the handler shows it.
     */
    private void loadBitmap(final String urlString, final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 3:
                        frontBitmap = UtilImage.fetchRemoteBitmap(urlString);
                        break;
                    case 4:
                        backBitmap = UtilImage.fetchRemoteBitmap(urlString);
                        break;
                    case 5:
                        handBitmap = UtilImage.fetchRemoteBitmap(urlString);
                        break;
                }
                if (handler != null) {
                    handler.sendEmptyMessage(type);
                }
            }
        }).start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys match those read back in onCreate.
        outState.putString("front_url", frontUrl);
        outState.putString("back_url", backUrl);
        outState.putString("hand_url", handUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on recreation: the URLs come back from the bundle and each preview is fetched
        // again. Any of them may be null.
        if (savedInstanceState != null) {
            this.frontUrl = savedInstanceState.getString("front_url");
            this.backUrl = savedInstanceState.getString("back_url");
            this.handUrl = savedInstanceState.getString("hand_url");

            loadBitmap(frontUrl, 3);
            loadBitmap(backUrl, 4);
            loadBitmap(handUrl, 5);
        }
    }

    private void trackPage(int trackFlag) {
        // 0 tracks the submit tap and 1 the online expert tap; other values do nothing.
        switch (trackFlag) {
            case 0:
                UtilEvent.onEvent(context, "小赢卡贷申请状态页-需补全资料页-补全资料");
                break;
            case 1:
                UtilEvent.onEvent(context, "小赢卡贷申请状态页-需补全资料页-在线专家");
                break;
        }
    }
}
