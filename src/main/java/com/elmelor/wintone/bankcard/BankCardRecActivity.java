package com.elmelor.wintone.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kernal.bankcard.BankCardRecogUtils;

import java.io.File;
import java.io.FileOutputStream;

import kernal.bankcard.android.BankCardAPI;

/**
 * 银行卡扫描：相机预览的每一帧交给识别引擎(BankCardRecogUtils，含授权校验)，
 * 识别出卡号后返回卡号、银行名称和卡面图片路径
 */
public class BankCardRecActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String RESULT_CARD_NUMBER = "result_param_bank_card_number";
    public static final String RESULT_BANK_NAME = "result_param_bank_name";
    public static final String RESULT_PIC_PATH = "result_param_pic_path";

    private Camera camera;
    private BankCardRecogUtils recogUtils;
    private TextView hintText;
    private boolean recognized;
    private boolean authHintShown;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BankCardRecActivity.class), requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), BankCardRecActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        hintText = new TextView(this);
        hintText.setTextColor(Color.WHITE);
        hintText.setText("请将银行卡正面放入取景框内");
        root.addView(hintText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button cancelButton = new Button(this);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        root.addView(cancelButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        recogUtils = new BankCardRecogUtils(this);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            Toast.makeText(this, "无法打开相机，请检查相机权限", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (recognized || data == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        String[] result = recogUtils.recognize(data, size.width, size.height, new int[8], new int[1],
                new int[1], "");
        if ("0".equals(result[0]) && !TextUtils.isEmpty(result[1])) {
            recognized = true;
            String cardNumber = result[1];
            Intent data2 = new Intent();
            data2.putExtra(RESULT_CARD_NUMBER, cardNumber);
            data2.putExtra(RESULT_BANK_NAME, new BankCardAPI().GetBankInfo(cardNumber));
            data2.putExtra(RESULT_PIC_PATH, savePicture(data, size.width, size.height));
            setResult(RESULT_OK, data2);
            finish();
        } else if (result[2] != null && !authHintShown) {
            // 授权校验未通过时识别不可用
            authHintShown = true;
            hintText.setText("银行卡识别未授权(" + result[2] + ")，请手动输入卡号");
        }
    }

    /** 把识别成功的一帧存成图片，返回路径 */
    private String savePicture(byte[] nv21, int width, int height) {
        File file = new File(getCacheDir(), "bankcard_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            new YuvImage(nv21, ImageFormat.NV21, width, height, null)
                    .compressToJpeg(new Rect(0, 0, width, height), 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            releaseCamera();
        }
    }
}
