/*
 * Collects five verification photos for a loan form (ID front, ID back, handheld, employment and
 * supplement), uploads each one as soon as it is picked, and then submits the returned URLs
 * together as one JSON record. Photos come from the camera (request 0, written to a named file
 * under imageDir) or the gallery (request 1). onActivityResult shows each photo at once and hands
 * it to uploadPhoto, which sends the file on a worker thread and reports back through uiHandler.
 * Each slot keeps a current and a previous URL and bitmap, so a failed or rejected upload can roll
 * back to the last good image. URLs passed in through the intent are downloaded at start by
 * loadLocalImage. The submit button follows allPhotosReady, and submitAuth sends the record that
 * handleAuthResult then routes.
 */
package com.elmelor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.core.Config;
import com.elmelor.entity.ILoanAuthContent;
import com.elmelor.entity.ILoanFormInfo;
import com.elmelor.entity.ILoanIdcardPhotoInfo;
import com.elmelor.entity.json.ILoanAuthResp;
import com.elmelor.entity.requestobject.ILoanAuthInfoObj;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilImage;
import com.elmelor.utils.UtilLog;
import com.elmelor.utils.UtilPhone;
import com.elmelor.utils.UtilToast;
import com.elmelor.utils.UtilUpload;
import com.elmelor.utils.UtilsCode;
import com.elmelor.views.PopWindowTakePhoto;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

public class ILoanUploadPhotoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ILoanUploadPhotoActivity";
    /**
     * Size limits in KB, used both for decoding and as the upload threshold; uploadPhoto
     * multiplies by 1000, so 100 means 100000 bytes. Only the handheld slot uses 700, and only for
     * picked photos, since preloads use 100 for every slot.
     */
    private static final int DEFAULT_MAX_SIZE_KB = 100;
    private static final int HANDHELD_MAX_SIZE_KB = 700;
    private ImageView handheldImageView;
    private ImageView employmentImageView;
    private ImageView supplementImageView;
    private ImageView frontCheckView;
    private ImageView backCheckView;
    private ImageView handheldCheckView;
    private ImageView employmentCheckView;
    private ImageView supplementCheckView;
    private ProgressBar frontProgress;
    private ProgressBar backProgress;
    private ProgressBar handheldProgress;
    private ProgressBar employmentProgress;
    private ProgressBar supplementProgress;
    private Button submitButton;
    /**
     * Slot chosen by the last tap, numbered 1 to 5 (front, back, handheld, employment,
     * supplement), and read by onActivityResult once the picker returns. Upload and handler code
     * number the same slots 0 to 4, so pendingSlot 1 becomes upload slot 0.
     */
    private int pendingSlot;
    /**
     * Directory set by createImageDirs; every camera, compressed, copied, saved and preloaded file
     * path is built by appending a file name to this string.
     */
    private String imageDir;
    /**
     * Also reused as the name of a thumbnail saved from a gallery reply that gave no file path.
     */
    private String tempFileName;
    /**
     * Server URLs of the five slots; a null or empty value means the slot has no accepted photo.
     * They are filled from the intent, replaced by the upload thread, and checked by
     * allPhotosReady and submitAuth.
     */
    private String frontUrl;
    private String backUrl;
    private String handheldUrl;
    private String employmentUrl;
    private String supplementUrl;
    /**
     * URL each slot held just before its latest upload. The upload thread saves it so uiHandler
     * can put it back when the new upload yields no URL.
     */
    private String prevFrontUrl;
    private String prevBackUrl;
    private String prevHandheldUrl;
    private String prevEmploymentUrl;
    private String prevSupplementUrl;
    private String loanId;
    /**
     * Status string from the form; the value "2" suppresses the guide dialog and lets the submit
     * button simply close the page when nothing was uploaded here.
     */
    private String idcardPhotoStatus;
    private String prePage;
    /**
     * Last image known good for each slot. It is set from a preloaded image in uiHandler, or from
     * the shown bitmap just before a new pick replaces it, and it is shown again when an upload
     * fails.
     */
    private Bitmap prevFrontBitmap;
    private Bitmap prevBackBitmap;
    private Bitmap prevHandheldBitmap;
    private Bitmap prevEmploymentBitmap;
    private Bitmap prevSupplementBitmap;
    /**
     * Bitmap currently shown for each slot, written by onActivityResult on the main thread or by a
     * preload thread just before it posts message 5 to 9.
     */
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private Bitmap handheldBitmap;
    private Bitmap employmentBitmap;
    private Bitmap supplementBitmap;
    private Dialog guideDialog;
    private RelativeLayout rootLayout;
    private TextView tipText1;
    private TextView tipText2;
    private TextView tipText3;
    private TextView tipText4;
    private ImageView frontImageView;
    private ImageView backImageView;
    /**
     * Set by the upload thread as soon as any upload begins, whatever its outcome, and never
     * cleared. It decides whether leaving asks for confirmation and whether submit on a status "2"
     * form skips the request.
     */
    private boolean hasUploaded = false;
    /**
     * Copy of the last rejection code and message taken from message 100; they are kept after
     * showTips has used them.
     */
    private  int errorCode;
    private  String errorMessage;
    /**
     * Created on the main thread with the activity, so it runs there, while upload and preload
     * threads post to it. Messages 0 to 4 end an upload for the front, back, handheld, employment
     * and supplement slots. Messages 5 to 9 end the preload of the same five slots. Message 100 is
     * a server rejection, with the slot index in msg.arg1, the result code in msg.arg2 and the
     * result message in msg.obj.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each case settles the spinner, the view and the URL for one slot, and
            // refreshSubmitState at the end re-evaluates the button after every message, success
            // or not.
            switch (msg.what) {
                // A successful upload leaves frontUrl non-empty, so only the spinner is hidden and
                // the check mark shown. On failure the fallback bitmap, or the placeholder when
                // there is none, is put back. Example: with no preload and no earlier pick, a
                // failed first upload finds prevFrontBitmap null, so drawable ps is shown.
                case 0:
                    setSlotLoading(0, false);
                    if (TextUtils.isEmpty(frontUrl)) {
                        if( prevFrontBitmap!=null){
                            frontImageView.setImageBitmap(prevFrontBitmap);
                            frontCheckView.setVisibility(View.VISIBLE);
                        }else {
                            frontImageView.setImageResource(R.drawable.ps);
                        }
                        // A null URL (failed request or unparsable reply) picks zZ; an empty one
                        // (empty reply) picks yJ, the same string uploadPhoto shows when the
                        // network is down.
                        showToastRes(frontUrl != null ? R.string.yJ : R.string.zZ);
                        // Restores the URL from before this upload. Example: a URL "A" loaded from
                        // the intent survives a failed replacement, so the slot stays submittable.
                        frontUrl = prevFrontUrl;
                    }
                    break;
                // Cases 1 to 4 repeat case 0 for the back, handheld, employment and supplement
                // slots, each with its own placeholder drawable.
                case 1:
                    setSlotLoading(1, false);
                    if (TextUtils.isEmpty(backUrl)) {
                        if( prevBackBitmap!=null){
                            backImageView.setImageBitmap(prevBackBitmap);
                            backCheckView.setVisibility(View.VISIBLE);
                        }else {
                            backImageView.setImageResource(R.drawable.pt);
                        }
                        showToastRes(backUrl != null ? R.string.yJ : R.string.zZ);
                        backUrl = prevBackUrl;
                    }
                    break;
                case 2:
                    setSlotLoading(2, false);
                    if (TextUtils.isEmpty(handheldUrl)) {
                        if( prevHandheldBitmap!=null){
                            handheldImageView.setImageBitmap(prevHandheldBitmap);
                            handheldCheckView.setVisibility(View.VISIBLE);
                        }else {
                            handheldImageView.setImageResource(R.drawable.pu);
                        }
                        showToastRes(handheldUrl != null ? R.string.yJ : R.string.zZ);
                        handheldUrl = prevHandheldUrl;
                    }
                    break;
                case 3:
                    setSlotLoading(3, false);
                    if (TextUtils.isEmpty(employmentUrl)) {
                        if( prevEmploymentBitmap!=null){
                            employmentImageView.setImageBitmap(prevEmploymentBitmap);
                            employmentCheckView.setVisibility(View.VISIBLE);
                        }else {
                            employmentImageView.setImageResource(R.drawable.pv);
                        }
                        showToastRes(employmentUrl != null ? R.string.yJ : R.string.zZ);
                        employmentUrl = prevEmploymentUrl;
                    }
                    break;
                case 4:
                    setSlotLoading(4, false);
                    if (TextUtils.isEmpty(supplementUrl)) {
                        if( prevSupplementBitmap!=null){
                            supplementImageView.setImageBitmap(prevSupplementBitmap);
                            supplementCheckView.setVisibility(View.VISIBLE);
                        }else {
                            supplementImageView.setImageResource(R.drawable.pw);
                        }
                        showToastRes(supplementUrl != null ? R.string.yJ : R.string.zZ);
                        supplementUrl = prevSupplementUrl;
                    }
                    break;
                // Preload finished for the front slot. The loaded bitmap also becomes the
                // fallback, so a later failed upload restores it; a null bitmap leaves the view as
                // it was.
                case 5:
                    if (frontBitmap != null) {
                        prevFrontBitmap = frontBitmap;
                        frontImageView.setImageBitmap(frontBitmap);
                        frontCheckView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Cases 6 to 9 do the same for the other four slots.
                case 6:
                    if (backBitmap != null) {
                        prevBackBitmap = backBitmap;
                        backImageView.setImageBitmap(backBitmap);
                        backCheckView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 7:
                    if (handheldBitmap != null) {
                        prevHandheldBitmap = handheldBitmap;
                        handheldImageView.setImageBitmap(handheldBitmap);
                        handheldCheckView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 8:
                    if (employmentBitmap != null) {
                        prevEmploymentBitmap = employmentBitmap;
                        employmentImageView.setImageBitmap(employmentBitmap);
                        employmentCheckView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 9:
                    if (supplementBitmap != null) {
                        prevSupplementBitmap = supplementBitmap;
                        supplementImageView.setImageBitmap(supplementBitmap);
                        supplementCheckView.setVisibility(View.VISIBLE);
                    }
                    break;
                // isError is only set when optString found no url, so on this path the upload
                // thread always stored an empty string as the slot URL. Each branch below
                // therefore always falls back to the previous URL. showTips receives the server
                // code and message.
                case 100:
                    int slot = msg.arg1;
                    errorCode = msg.arg2;
                    errorMessage = (String) msg.obj;
                    setSlotLoading(slot, false);
                    showTips(errorCode, errorMessage);
                    if (slot == 0) {
                        if( prevFrontBitmap!=null){
                            frontImageView.setImageBitmap(prevFrontBitmap);
                            frontCheckView.setVisibility(View.VISIBLE);
                        }else {
                            frontImageView.setImageResource(R.drawable.ps);
                        }
                        if (TextUtils.isEmpty(frontUrl)) frontUrl = prevFrontUrl;
                    } else if (slot == 1) {
                        if( prevBackBitmap!=null){
                            backImageView.setImageBitmap(prevBackBitmap);
                            backCheckView.setVisibility(View.VISIBLE);
                        }else {
                            backImageView.setImageResource(R.drawable.pt);
                        }
                        if (TextUtils.isEmpty(backUrl)) backUrl = prevBackUrl;
                    } else if (slot == 2) {
                        if( prevHandheldBitmap!=null){
                            handheldImageView.setImageBitmap(prevHandheldBitmap);
                            handheldCheckView.setVisibility(View.VISIBLE);
                        }else {
                            handheldImageView.setImageResource(R.drawable.pu);
                        }
                        if (TextUtils.isEmpty(handheldUrl)) handheldUrl = prevHandheldUrl;
                    } else if (slot == 3) {
                        if( prevEmploymentBitmap!=null){
                            employmentImageView.setImageBitmap(prevEmploymentBitmap);
                            employmentCheckView.setVisibility(View.VISIBLE);
                        }else {
                            employmentImageView.setImageResource(R.drawable.pv);
                        }
                        if (TextUtils.isEmpty(employmentUrl)) employmentUrl = prevEmploymentUrl;
                    } else if (slot == 4) {
                        if( prevSupplementBitmap!=null){
                            supplementImageView.setImageBitmap(prevSupplementBitmap);
                            supplementCheckView.setVisibility(View.VISIBLE);
                        }else {
                            supplementImageView.setImageResource(R.drawable.pw);
                        }
                        if (TextUtils.isEmpty(supplementUrl)) supplementUrl = prevSupplementUrl;
                    }
                    break;
            }
            refreshSubmitState();
        }
    };

    @Override
    protected void initViews() {
        // Binds the views that every other method reads; initData and uiHandler use these fields
        // without null checks.
        rootLayout = (RelativeLayout) findViewById(R.id.ain);
        tipText1 = (TextView) findViewById(R.id.hl);
        tipText2 = (TextView) findViewById(R.id.hm);
        tipText3 = (TextView) findViewById(R.id.hn);
        tipText4 = (TextView) findViewById(R.id.ho);
        frontImageView = (ImageView) findViewById(R.id.Hd);
        backImageView = (ImageView) findViewById(R.id.He);
        handheldImageView = (ImageView) findViewById(R.id.Hf);
        employmentImageView = (ImageView) findViewById(R.id.Hg);
        supplementImageView = (ImageView) findViewById(R.id.Hh);
        frontCheckView = (ImageView) findViewById(R.id.yx);
        backCheckView = (ImageView) findViewById(R.id.by);
        handheldCheckView = (ImageView) findViewById(R.id.AF);
        employmentCheckView = (ImageView) findViewById(R.id.In);
        supplementCheckView = (ImageView) findViewById(R.id.Ip);
        frontProgress = (ProgressBar) findViewById(R.id.yw);
        backProgress = (ProgressBar) findViewById(R.id.bx);
        handheldProgress = (ProgressBar) findViewById(R.id.AE);
        employmentProgress = (ProgressBar) findViewById(R.id.Im);
        supplementProgress = (ProgressBar) findViewById(R.id.Io);
        submitButton = (Button) findViewById(R.id.CK);
    }

    @Override
    protected void initData() {
        setLeftStutesBtn(true, true);
        setRightStutesBtn(true, false, 0, getString(R.string.fD));
        setTitle(getString(R.string.oc));
        // Must run before loadLocalImage below, because the preload threads build their file paths
        // from imageDir.
        createImageDirs();
        Intent intent = getIntent();
        if (intent != null) {
            prePage = intent.getStringExtra("pre_page");
            ILoanFormInfo info = (ILoanFormInfo) intent.getSerializableExtra("iLoanFormInfo");
            if (info != null) {
                // Appending "" turns the id into text; submitAuth sends it only when the result is
                // non-empty.
                loanId = info.getId() + "";
                idcardPhotoStatus = info.getIdcardPhotoStatus();
                ILoanIdcardPhotoInfo photoInfo = info.getIdcardPhotoInfo();
                if (photoInfo != null) {
                    // URLs from an earlier save count as accepted, so a form that is already
                    // complete can be submitted without any new upload.
                    frontUrl = photoInfo.getId_front_proof();
                    backUrl = photoInfo.getId_back_proof();
                    handheldUrl = photoInfo.getId_handheld_proof();
                    employmentUrl = photoInfo.getEmployment_proof();
                    supplementUrl = photoInfo.getSupplement_proof();
                    // Each non-empty URL is downloaded on its own thread and reported through
                    // messages 5 to 9; empty ones start no thread at all.
                    loadLocalImage(frontUrl, 5);
                    loadLocalImage(backUrl, 6);
                    loadLocalImage(handheldUrl, 7);
                    loadLocalImage(employmentUrl, 8);
                    loadLocalImage(supplementUrl, 9);
                }
            }
        }
        // One span instance colours the tail of three strings, from a fixed character offset to
        // the end. Example: with offset 8 and a 20-character tip1, characters 8 to 19 are
        // coloured. SpannableStringBuilder throws if a string is shorter than its offset.
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(getResources().getColor(R.color.lQ));
        String tip1 = getString(R.string.fn);
        SpannableStringBuilder span1 = new SpannableStringBuilder(tip1);
        span1.setSpan(orangeSpan, 8, tip1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText1.setText(span1);
        String tip2 = getString(R.string.fo);
        SpannableStringBuilder span2 = new SpannableStringBuilder(tip2);
        span2.setSpan(orangeSpan, 14, tip2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText2.setText(span2);
        tipText3.setText(R.string.oF);
        String tip4 = getString(R.string.oG);
        SpannableStringBuilder span4 = new SpannableStringBuilder(tip4);
        span4.setSpan(orangeSpan, 24, tip4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText4.setText(span4);
        frontImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        handheldImageView.setOnClickListener(this);
        employmentImageView.setOnClickListener(this);
        supplementImageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The guide appears on every creation of the page unless the form status is "2".
        showGuideOnce();
        // Sets the button from the intent URLs alone; the preload messages later run it again
        // through uiHandler.
        refreshSubmitState();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pd;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.oc);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.IS:
                handleBackPress();
                break;
            case R.id.afj:
                // Chat opens only with a saved user code and a working network, but the event is
                // reported in every case, even when nothing opens.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    if (isNetworkAvailable()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("img_selected", 2);
                        bundle.putString("Chat_Name", "我来贷");
                        overlay(LoginActivity.class, bundle);
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                }
                DKHelperUpload.reportEvent("我来贷身份照片上传页","在线客服");
                break;
            case R.id.Hd:
                // The slot is remembered before the chooser opens, because the result later
                // arrives in onActivityResult without any slot information.
                pendingSlot = 1;
                new PopWindowTakePhoto(this, 2).showPopup(rootLayout);
                break;
            case R.id.He:
                pendingSlot = 2;
                new PopWindowTakePhoto(this, 2).showPopup(rootLayout);
                break;
            case R.id.Hf:
                pendingSlot = 3;
                new PopWindowTakePhoto(this, 2).showPopup(rootLayout);
                break;
            case R.id.CK:
                // For a status "2" form with no upload started on this page, the button just
                // closes the page instead of sending the same URLs again.
                if (idcardPhotoStatus != null && idcardPhotoStatus.equals("2") && !hasUploaded) {
                    finish();
                } else {
                    submitAuth();
                }
                break;
            case R.id.Hg:
                pendingSlot = 4;
                new PopWindowTakePhoto(this, 2).showPopup(rootLayout);
                break;
            case R.id.Hh:
                pendingSlot = 5;
                new PopWindowTakePhoto(this, 2).showPopup(rootLayout);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles the current and previous bitmaps of all five slots; a current and a previous
        // field can hold the same bitmap, and recycling an already recycled Bitmap does nothing.
        if (frontBitmap != null) {
            frontBitmap.recycle();
        }
        if (backBitmap != null) {
            backBitmap.recycle();
        }
        if (handheldBitmap != null) {
            handheldBitmap.recycle();
        }
        if (employmentBitmap != null) {
            employmentBitmap.recycle();
        }
        if (supplementBitmap != null) {
            supplementBitmap.recycle();
        }
        if (prevFrontBitmap != null) {
            prevFrontBitmap.recycle();
        }
        if (prevBackBitmap != null) {
            prevBackBitmap.recycle();
        }
        if (prevHandheldBitmap != null) {
            prevHandheldBitmap.recycle();
        }
        if (prevEmploymentBitmap != null) {
            prevEmploymentBitmap.recycle();
        }
        if (prevSupplementBitmap != null) {
            prevSupplementBitmap.recycle();
        }
    }

    private void createImageDirs() {
        // mkdir creates one level only, so the root folder is made before Image/. The plain
        // concatenation needs storagePath to end with a separator.
        String storagePath = UtilPhone.getStoragePath(this);
        File rootDir = new File(storagePath + "DKHepler/");
        if (!rootDir.exists()) {
            rootDir.mkdir();
        }
        imageDir = storagePath + "DKHepler/Image/";
        File imgDir = new File(imageDir);
        if (!imgDir.exists()) {
            imgDir.mkdir();
        }
    }

    /**
     * Takes upload slot numbers 0 to 4 and ignores others. Starting hides the check mark;
     * finishing shows it only when the slot URL is non-empty and never hides it, which leaves the
     * failure display to uiHandler.
     */
    private void setSlotLoading(int slot, boolean loading) {
        switch (slot) {
            case 0:
                if (loading) {
                    frontProgress.setVisibility(View.VISIBLE);
                    frontCheckView.setVisibility(View.GONE);
                } else {
                    frontProgress.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(frontUrl)) frontCheckView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (loading) {
                    backProgress.setVisibility(View.VISIBLE);
                    backCheckView.setVisibility(View.GONE);
                } else {
                    backProgress.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(backUrl)) backCheckView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (loading) {
                    handheldProgress.setVisibility(View.VISIBLE);
                    handheldCheckView.setVisibility(View.GONE);
                } else {
                    handheldProgress.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(handheldUrl)) handheldCheckView.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (loading) {
                    employmentProgress.setVisibility(View.VISIBLE);
                    employmentCheckView.setVisibility(View.GONE);
                } else {
                    employmentProgress.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(employmentUrl))
                        employmentCheckView.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (loading) {
                    supplementProgress.setVisibility(View.VISIBLE);
                    supplementCheckView.setVisibility(View.GONE);
                } else {
                    supplementProgress.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(supplementUrl))
                        supplementCheckView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Probes the camera by opening it and writing back its own parameters. Any exception gives
     * false, including the one that follows when Camera.open returns null on a device without a
     * back-facing camera. The camera is released in every case so the camera app can open it next.
     */
    public boolean isCameraAvailable() {
        Camera camera = null;
        boolean available = false;
        try {
            camera = Camera.open();
            Camera.Parameters params = camera.getParameters();
            camera.setParameters(params);
            available = true;
        } catch (Exception e) {
            // camera could not be opened or configured
        }
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return available;
    }

    /**
     * The file name is kept in tempFileName because the camera app writes to EXTRA_OUTPUT and
     * onActivityResult rebuilds the path from imageDir and this field.
     */
    public void openCamera() {
        // The outer catch turns any failure in the probe or the launch, such as no app to handle
        // the capture intent, into a toast.
        try {
            if (!isCameraAvailable()) {
                UtilToast.showToastById(this, R.string.yW, UtilToast.durationShort);
            } else {
                // The photo is written under imageDir, so external storage must be mounted before
                // the camera starts.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    tempFileName = UtilsCode.getUniqueCode()
                            + "_" + System.currentTimeMillis() + ".jpg";
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(imageDir + tempFileName)));

                    // Request code 0 marks a camera result for onActivityResult.
                    startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            showToast("相机不可用，请检查您的相机权限设置");
        }
    }

    public void openGallery() {
        // Request code 1 sends the picked image to the gallery branch of onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Runs on the main thread up to the thread start. slot (0 to 4) selects the URL pair to update
     * and the message to post, and fieldName names the upload field. temporary is true for camera
     * files, which may be deleted once a compressed copy exists, and false for files this code
     * must not remove, which are sent through a copy.
     */
    private void uploadPhoto(final Bitmap bitmap, final int slot, final String path, final int maxSizeKb, final String fieldName, final boolean temporary) {
        // Returning here leaves the spinner off and the URL unchanged, although the caller has
        // already shown the new bitmap.
        if (TextUtils.isEmpty(path)) {
            showToast("图片路径获取失败");
            return;
        }
        if (!isNetworkAvailable()) {
            showToast(getString(R.string.yJ));
            return;
        }
        // The visible spinner also makes submitAuth refuse to submit until the handler hides it
        // again.
        setSlotLoading(slot, true);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                // Example: maxSizeKb 700 gives 700000 bytes, so a 900000-byte handheld photo is
                // re-encoded from the decoded bitmap into a new file. When there is no bitmap or
                // the save fails, the original file is sent unchanged.
                if (file.length() > maxSizeKb * 1000) {
                    if (bitmap != null) {
                        String savePath = imageDir + UtilsCode.getUniqueCode() + "_" + System.currentTimeMillis() + ".jpg";
                        if (saveBitmapToFile(bitmap, savePath)) {
                            // A camera original is removed once its copy exists; a gallery
                            // original is never touched.
                            if (temporary) {
                                file.delete();
                            }
                            file = new File(savePath);
                        }
                    }
                } else if (!temporary) {
                    String savePath = imageDir + UtilsCode.getUniqueCode() + "_" + System.currentTimeMillis() + ".jpg";
                    if (UtilImage.copyFile(path, savePath)) {
                        file = new File(savePath);
                    }
                }
                // Set before the request, so even a failed upload makes leaving the page ask for
                // confirmation.
                hasUploaded = true;
                boolean isError = false;
                int rejectCode = 0;
                String rejectMessage = null;
                // Blocking request on this worker thread; the reply is expected to be JSON, or
                // empty or null.
                String response = UtilUpload.uploadFile(Config.getBaseUrl() + "/wolaidai/document", file, fieldName);
                String url = response;
                // An empty or null reply skips parsing and is kept as the URL, which the slot's
                // message then treats as a failure.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // optString returns an empty string, never null, when the key is missing.
                        url = json.optString("url");
                        // no url in the reply: the server rejected the photo with a result code
                        if (TextUtils.isEmpty(url)) {
                            // Since optString never gives null, this check always passes. A
                            // missing or non-numeric resCode makes Integer.valueOf throw, the
                            // catch clears url and isError stays false, so the slot's own message
                            // reports it. Example: {"resCode":"12","resMsg":"x"} gives rejectCode
                            // 12 and message 100.
                            String resCode = json.optString("resCode");
                            if (resCode != null) {
                                rejectCode = Integer.valueOf(resCode);
                                rejectMessage = json.optString("resMsg");
                                isError = true;
                            }
                        }
                    } catch (Exception e) {
                        // An unparsable reply counts as no URL, which uiHandler reports with the
                        // null-URL toast.
                        url = null;
                    }
                }
                // The URL fields are written here on the worker thread and read by uiHandler once
                // the message below arrives; the old value is saved first so the handler can roll
                // back.
                switch (slot) {
                    case 0:
                        prevFrontUrl = frontUrl;
                        frontUrl = url;
                        break;
                    case 1:
                        prevBackUrl = backUrl;
                        backUrl = url;
                        break;
                    case 2:
                        prevHandheldUrl = handheldUrl;
                        handheldUrl = url;
                        break;
                    case 3:
                        prevEmploymentUrl = employmentUrl;
                        employmentUrl = url;
                        break;
                    case 4:
                        prevSupplementUrl = supplementUrl;
                        supplementUrl = url;
                        break;
                }
                // Only non-temporary uploads delete the sent file here, and only when it is a copy
                // rather than the original. Camera output that stayed under the limit remains in
                // imageDir.
                if (!temporary && !file.getPath().equals(new File(path).getPath())) {
                    file.delete();
                }
                // A rejection that carried a result code goes to message 100, so showTips can
                // report the server's code and message. Every other outcome, success included, goes
                // to the slot's own message.
                if (!isError) {
                    uiHandler.sendEmptyMessage(slot);
                } else {
                    Message msg = uiHandler.obtainMessage();
                    msg.what = 100;
                    msg.arg1 = slot;
                    msg.arg2 = rejectCode;
                    msg.obj = rejectMessage;
                    uiHandler.sendMessage(msg);
                }
            }
        });
        thread.start();
    }

    /**
     * Overwrites path with a JPEG at quality 100 and returns true only when nothing threw while
     * writing. The finally block closes the stream when an exception skipped the close above.
     */
    public boolean saveBitmapToFile(Bitmap bitmap, String path) {
        boolean success = false;
        BufferedOutputStream bos = null;

        try {

            bos = new BufferedOutputStream(
                    new FileOutputStream(path, false));

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            bos.flush();

            bos.close();

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return success;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not consulted; each branch relies on the returned intent and on whether
        // the expected file exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 0) {
                // The camera replied with an intent: go on when it carries extras or the output
                // file exists. With extras but no file, nothing happens and no toast is shown.
                if (data.getExtras() != null || new File(imageDir + tempFileName).exists()) {
                    String path = imageDir + tempFileName;
                    if (new File(path).exists()) {
                        // pendingSlot 1 to 5 maps to upload slot 0 to 4. For each slot the shown
                        // bitmap becomes the fallback, the file is decoded within the slot's size
                        // limit, shown at once, and uploaded as temporary so the camera file can
                        // be removed after compression.
                        switch (pendingSlot) {
                            case 1:
                                if (frontBitmap != null) prevFrontBitmap = frontBitmap;
                                frontBitmap = UtilImage.compressImageFile(path, DEFAULT_MAX_SIZE_KB, false);
                                frontImageView.setImageBitmap(frontBitmap);
                                uploadPhoto(frontBitmap, 0, path, DEFAULT_MAX_SIZE_KB, "id_front_proof", true);
                                break;
                            case 2:
                                if (backBitmap != null) prevBackBitmap = backBitmap;
                                backBitmap = UtilImage.compressImageFile(path, DEFAULT_MAX_SIZE_KB, false);
                                backImageView.setImageBitmap(backBitmap);
                                uploadPhoto(backBitmap, 1, path, DEFAULT_MAX_SIZE_KB, "id_back_proof", true);
                                break;
                            case 3:
                                if (handheldBitmap != null) prevHandheldBitmap = handheldBitmap;
                                handheldBitmap = UtilImage.compressImageFile(path, HANDHELD_MAX_SIZE_KB, false);
                                handheldImageView.setImageBitmap(handheldBitmap);
                                uploadPhoto(handheldBitmap, 2, path, HANDHELD_MAX_SIZE_KB, "id_handheld_proof", true);
                                break;
                            case 4:
                                if (employmentBitmap != null)
                                    prevEmploymentBitmap = employmentBitmap;
                                employmentBitmap = UtilImage.compressImageFile(path, DEFAULT_MAX_SIZE_KB, false);
                                employmentImageView.setImageBitmap(employmentBitmap);
                                uploadPhoto(employmentBitmap, 3, path, DEFAULT_MAX_SIZE_KB, "employment_proof", true);
                                break;
                            case 5:
                                if (supplementBitmap != null)
                                    prevSupplementBitmap = supplementBitmap;
                                supplementBitmap = UtilImage.compressImageFile(path, DEFAULT_MAX_SIZE_KB, false);
                                supplementImageView.setImageBitmap(supplementBitmap);
                                uploadPhoto(supplementBitmap, 4, path, DEFAULT_MAX_SIZE_KB, "supplement_proof", true);
                                break;
                        }
                    }
                } else
                    Toast.makeText(this, "take photo failed", Toast.LENGTH_LONG).show();
            } else if (requestCode == 1) {
                try {
                    // Resolves the picked Uri to a file path; if anything in this branch throws,
                    // the catch below only logs it.
                    String path = UtilImage.getFilePathFromUri(this, data.getData());
                    if (!TextUtils.isEmpty(path)) {
                        // Same slot mapping as the camera branch, but temporary is false, so the
                        // user's gallery file itself is never deleted.
                        switch (pendingSlot) {
                            case 1:
                                if (frontBitmap != null) prevFrontBitmap = frontBitmap;
                                frontBitmap = UtilImage.compressImageFile(path, DEFAULT_MAX_SIZE_KB, false);
                                frontImageView.setImageBitmap(frontBitmap);
                                uploadPhoto(frontBitmap, 0, path, DEFAULT_MAX_SIZE_KB, "id_front_proof", false);
                                break;
                            case 2:
                                if (backBitmap != null) prevBackBitmap = backBitmap;
                                backBitmap = UtilImage.compressImageFile(path, DEFAULT_MAX_SIZE_KB, false);
                                backImageView.setImageBitmap(backBitmap);
                                uploadPhoto(backBitmap, 1, path, DEFAULT_MAX_SIZE_KB, "id_back_proof", false);
                                break;
                            case 3:
                                if (handheldBitmap != null) prevHandheldBitmap = handheldBitmap;
                                handheldBitmap = UtilImage.compressImageFile(path, HANDHELD_MAX_SIZE_KB, false);
                                handheldImageView.setImageBitmap(handheldBitmap);
                                uploadPhoto(handheldBitmap, 2, path, HANDHELD_MAX_SIZE_KB, "id_handheld_proof", false);
                                break;
                            case 4:
                                if (employmentBitmap != null)
                                    prevEmploymentBitmap = employmentBitmap;
                                employmentBitmap = UtilImage.compressImageFile(path, DEFAULT_MAX_SIZE_KB, false);
                                employmentImageView.setImageBitmap(employmentBitmap);
                                uploadPhoto(employmentBitmap, 3, path, DEFAULT_MAX_SIZE_KB, "employment_proof", false);
                                break;
                            case 5:
                                if (supplementBitmap != null)
                                    prevSupplementBitmap = supplementBitmap;
                                supplementBitmap = UtilImage.compressImageFile(path, DEFAULT_MAX_SIZE_KB, false);
                                supplementImageView.setImageBitmap(supplementBitmap);
                                uploadPhoto(supplementBitmap, 4, path, DEFAULT_MAX_SIZE_KB, "supplement_proof", false);
                                break;
                        }
                    } else {
                        // With no file path, the branch falls back to a bitmap in the reply's data
                        // extra, writes it to a new file in imageDir and shows it directly without
                        // compressImageFile. A reply without extras throws here and ends in the
                        // log.
                        Bitmap uriBmp = (Bitmap) data.getExtras().get("data");
                        if (uriBmp != null) {
                            tempFileName = UtilsCode.getUniqueCode() + "_"
                                    + System.currentTimeMillis() + ".jpg";
                            String tempPath = imageDir + tempFileName;
                            saveBitmapToFile(uriBmp, tempPath);
                            switch (pendingSlot) {
                                case 1:
                                    if (frontBitmap != null) prevFrontBitmap = frontBitmap;
                                    frontBitmap = uriBmp;
                                    frontImageView.setImageBitmap(frontBitmap);
                                    // Sent as non-temporary: the saved file is kept, and only a
                                    // copy made from it is deleted after sending.
                                    uploadPhoto(frontBitmap, 0, tempPath, DEFAULT_MAX_SIZE_KB, "id_front_proof", false);
                                    break;
                                case 2:
                                    if (backBitmap != null) prevBackBitmap = backBitmap;
                                    backBitmap = uriBmp;
                                    backImageView.setImageBitmap(backBitmap);
                                    uploadPhoto(backBitmap, 1, tempPath, DEFAULT_MAX_SIZE_KB, "id_back_proof", false);
                                    break;
                                case 3:
                                    if (handheldBitmap != null) prevHandheldBitmap = handheldBitmap;
                                    handheldBitmap = uriBmp;
                                    handheldImageView.setImageBitmap(handheldBitmap);
                                    uploadPhoto(handheldBitmap, 2, tempPath, HANDHELD_MAX_SIZE_KB, "id_handheld_proof", false);
                                    break;
                                case 4:
                                    if (employmentBitmap != null)
                                        prevEmploymentBitmap = employmentBitmap;
                                    employmentBitmap = uriBmp;
                                    employmentImageView.setImageBitmap(employmentBitmap);
                                    uploadPhoto(employmentBitmap, 3, tempPath, DEFAULT_MAX_SIZE_KB, "employment_proof", false);
                                    break;
                                case 5:
                                    if (supplementBitmap != null)
                                        prevSupplementBitmap = supplementBitmap;
                                    supplementBitmap = uriBmp;
                                    supplementImageView.setImageBitmap(supplementBitmap);
                                    uploadPhoto(supplementBitmap, 4, tempPath, DEFAULT_MAX_SIZE_KB, "supplement_proof", false);
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("TAG-->Error", e.toString());
                }
            }
        } else if (requestCode == 0) {
            // Camera apps given EXTRA_OUTPUT may return no intent at all, so the output file is
            // looked for directly and the camera handling above is repeated.
            String path = imageDir + tempFileName;
            if (new File(path).exists()) {
                switch (pendingSlot) {
                    case 1:
                        if (frontBitmap != null) prevFrontBitmap = frontBitmap;
                        frontBitmap = UtilImage.compressImageFile(path, DEFAULT_MAX_SIZE_KB, false);
                        frontImageView.setImageBitmap(frontBitmap);
                        uploadPhoto(frontBitmap, 0, path, DEFAULT_MAX_SIZE_KB, "id_front_proof", true);
                        break;
                    case 2:
                        if (backBitmap != null) prevBackBitmap = backBitmap;
                        backBitmap = UtilImage.compressImageFile(path, DEFAULT_MAX_SIZE_KB, false);
                        backImageView.setImageBitmap(backBitmap);
                        uploadPhoto(backBitmap, 1, path, DEFAULT_MAX_SIZE_KB, "id_back_proof", true);
                        break;
                    case 3:
                        if (handheldBitmap != null) prevHandheldBitmap = handheldBitmap;
                        handheldBitmap = UtilImage.compressImageFile(path, HANDHELD_MAX_SIZE_KB, false);
                        handheldImageView.setImageBitmap(handheldBitmap);
                        uploadPhoto(handheldBitmap, 2, path, HANDHELD_MAX_SIZE_KB, "id_handheld_proof", true);
                        break;
                    case 4:
                        if (employmentBitmap != null) prevEmploymentBitmap = employmentBitmap;
                        employmentBitmap = UtilImage.compressImageFile(path, DEFAULT_MAX_SIZE_KB, false);
                        employmentImageView.setImageBitmap(employmentBitmap);
                        uploadPhoto(employmentBitmap, 3, path, DEFAULT_MAX_SIZE_KB, "employment_proof", true);
                        break;
                    case 5:
                        if (supplementBitmap != null) prevSupplementBitmap = supplementBitmap;
                        supplementBitmap = UtilImage.compressImageFile(path, DEFAULT_MAX_SIZE_KB, false);
                        supplementImageView.setImageBitmap(supplementBitmap);
                        uploadPhoto(supplementBitmap, 4, path, DEFAULT_MAX_SIZE_KB, "supplement_proof", true);
                        break;
                }
            }
        }
    }

    private void submitAuth() {
        if (!isNetworkAvailable()) {
            showToastRes(R.string.yJ);
            return;
        }
        // A visible spinner means an upload thread has not reported yet, so its URL is not final.
        if (frontProgress.getVisibility() == View.VISIBLE || backProgress.getVisibility() == View.VISIBLE || handheldProgress.getVisibility() == View.VISIBLE || employmentProgress.getVisibility() == View.VISIBLE || supplementProgress.getVisibility() == View.VISIBLE) {
            showToastRes(R.string.oy);
            return;
        }
        // Same rule as allPhotosReady, checked one field at a time so each missing photo gets its
        // own toast.
        if (TextUtils.isEmpty(frontUrl)) {
            showToastRes(R.string.ou);
            return;
        }
        if (TextUtils.isEmpty(backUrl)) {
            showToastRes(R.string.od);
            return;
        }
        if (TextUtils.isEmpty(handheldUrl)) {
            showToastRes(R.string.ov);
            return;
        }
        // Employment and supplement photos are alternatives, so one of them is enough.
        if (TextUtils.isEmpty(employmentUrl) && TextUtils.isEmpty(supplementUrl)) {
            showToastRes(R.string.oA);
            return;
        }
        // The progress indicator is closed by end() in handleAuthResult.
        showProgress(true);
        ILoanAuthInfoObj obj = new ILoanAuthInfoObj();
        if (!TextUtils.isEmpty(loanId)) {
            obj.setId(loanId);
        }
        // fastjson is named in full because org.json.JSONObject is imported for the upload
        // replies. Optional keys are left out instead of being sent empty.
        com.alibaba.fastjson.JSONObject infoObj = new com.alibaba.fastjson.JSONObject();
        infoObj.put("idFrontProof", frontUrl);
        infoObj.put("idBackProof", backUrl);
        infoObj.put("idHandheldProof", handheldUrl);
        if (!TextUtils.isEmpty(employmentUrl))
            infoObj.put("employmentProof", employmentUrl);
        if (!TextUtils.isEmpty(supplementUrl))
            infoObj.put("supplementProof", supplementUrl);
        // All photo URLs travel as one JSON string inside the request object.
        obj.setIdcardPhotoInfo(infoObj.toString());
        // Request code 0 in NetEventType brings the reply back to case 0 of handleNetEvent.
        DKHelperService.getInstance().iLoanSavePerMsg("5", obj, new NetEventType(getEventClass(), 0, ILoanAuthResp.class, false));
        DKHelperUpload.reportEvent("我来贷身份照片上传页","上传并保存");
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case 0:
                handleAuthResult(event);
                break;
        }
    }

    private void handleAuthResult(NetEvent event) {
        // Closes the progress opened by submitAuth before any outcome is handled.
        end();
        switch (event.getResult()) {
            case SUCCESS:
                UtilLog.logDebug(TAG, "photoInfoAuth onSuccess");
                ILoanAuthResp resp = (ILoanAuthResp) event.type.response;
                ILoanAuthContent content = resp.getContent();
                // An empty status means the save was accepted: the loan form opens with loanId
                // under keyID and this page closes. Any status text goes to the error dialog
                // instead, and the page stays.
                if (TextUtils.isEmpty(content.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("keyID", loanId);
                    overlay(ILoanFormActivity.class, bundle);
                    finish();
                } else {
                    showErrorDialog(content.getStatusMsg());
                }
                break;
            case FAILED:
                UtilLog.logDebug(TAG, "photoInfoAuth onFailed : " + event.getCode());
                showToast(event.getMessage());
                break;
            case ERROR:
                UtilLog.logDebug(TAG, "photoInfoAuth onError : " + event.getCode());
                // ERROR replies with code APP_OTHER_LAND or APP_OVERTIME show no toast here; every
                // other error code shows its message.
                if (event.getCode() != BusinessException.APP_OTHER_LAND && event.getCode() != BusinessException.APP_OVERTIME) {
                    showToast(event.getMessage());
                }
                break;
        }
    }

    /**
     * Once any upload has started, leaving asks first; with no upload the page simply closes.
     */
    private void handleBackPress() {
        if (hasUploaded) {
            showExitConfirm();
        } else {
            finish();
        }
    }

    /**
     * The left button leaves without saving. The right button submits when all required URLs are
     * present and otherwise shows toast Kb and keeps the page. Back does not dismiss this dialog.
     */
    private void showExitConfirm() {
        final DialogUtils dlg = new DialogUtils();
        dlg.showMessageDialogNoTitle(this, getString(R.string.iD), getString(R.string.aR), getString(R.string.ba));
        dlg.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismissDialog();
                finish();
            }
        });
        dlg.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismissDialog();
                if (allPhotosReady()) {
                    submitAuth();
                } else {
                    showToastRes(R.string.Kb);
                }
            }
        });
        dlg.setDismissOnBack(false);
    }

    /**
     * Reuses the shared dialog field: any dialog already open is dismissed first so two never
     * stack, and a null message is shown as empty text.
     */
    private void showErrorDialog(String message) {
        if (dialog != null) {
            dialog.dismissDialog();
        }
        dialog = new DialogUtils();
        String msg = message == null ? "" : message;
        dialog.showSingleButtonDialog(this, getString(R.string.iG), msg, getString(R.string.nT));
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismissDialog();
                }
            }
        });
        dialog.setDismissOnBack(false);
    }

    /**
     * Each slot downloads to its own fixed file name in imageDir, so a repeated preload overwrites
     * that file. The decoded bitmap is stored in the slot's current field on the worker thread,
     * and the same messageCode (5 to 9) is then posted so uiHandler reads it on the main thread.
     * Every slot, the handheld one included, uses the 100 KB limit here.
     */
    private void loadLocalImage(final String url, final int messageCode) {
        if (!TextUtils.isEmpty(url)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    switch (messageCode) {
                        case 5:
                            String frontPath = imageDir + "iloan_front.jpg";
                            UtilImage.downloadFile(url, frontPath);
                            frontBitmap = UtilImage.compressImageFile(frontPath, DEFAULT_MAX_SIZE_KB, true);
                            break;
                        case 6:
                            String backPath = imageDir + "iloan_back.jpg";
                            UtilImage.downloadFile(url, backPath);
                            backBitmap = UtilImage.compressImageFile(backPath, DEFAULT_MAX_SIZE_KB, true);
                            break;
                        case 7:
                            String handPath = imageDir + "iloan_hand.jpg";
                            UtilImage.downloadFile(url, handPath);
                            handheldBitmap = UtilImage.compressImageFile(handPath, DEFAULT_MAX_SIZE_KB, true);
                            break;
                        case 8:
                            String employmentPath = imageDir + "iloan_job1.jpg";
                            UtilImage.downloadFile(url, employmentPath);
                            employmentBitmap = UtilImage.compressImageFile(employmentPath, DEFAULT_MAX_SIZE_KB, true);
                            break;
                        case 9:
                            String supplementPath = imageDir + "iloan_job2.jpg";
                            UtilImage.downloadFile(url, supplementPath);
                            supplementBitmap = UtilImage.compressImageFile(supplementPath, DEFAULT_MAX_SIZE_KB, true);
                            break;
                    }
                    if (uiHandler != null) {
                        uiHandler.sendEmptyMessage(messageCode);
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Example: front, back and handheld set with only supplementUrl filled gives true; clearing
     * supplementUrl as well gives false.
     */
    private boolean allPhotosReady() {
        return !TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(backUrl) && !TextUtils.isEmpty(handheldUrl) && (!TextUtils.isEmpty(employmentUrl) || !TextUtils.isEmpty(supplementUrl));
    }

    /**
     * Called from initData and after every uiHandler message, so the button follows each preload
     * and upload result.
     */
    private void refreshSubmitState() {
        boolean enabled = allPhotosReady();
        submitButton.setEnabled(enabled);
    }

    /**
     * Builds the guide dialog on the first call and reuses it afterwards. It cannot be cancelled,
     * so only the close image dismisses it. The window spans the full width at the top of the
     * screen with a 0.8 dim behind it.
     */
    private void showGuideOnce() {
        if (idcardPhotoStatus != null && idcardPhotoStatus.equals("2")) return;
        if (guideDialog == null) {
            guideDialog = new Dialog(this, R.style.cF);
            View view = LayoutInflater.from(this).inflate(R.layout.hd, null);
            ImageView closeImg = (ImageView) view.findViewById(R.id.De);
            guideDialog.setContentView(view);
            guideDialog.setCancelable(false);
            Window window = guideDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.TOP);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
                window.setDimAmount(0.8f);
            }

            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideDialog.dismiss();
                }
            });
        }
        guideDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and goes through the same confirmation as the title back
        // button; returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
