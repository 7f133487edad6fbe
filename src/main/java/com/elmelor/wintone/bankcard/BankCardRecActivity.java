package com.elmelor.wintone.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.elmelor.wintone.CameraActivity;
import com.kernal.bankcard.BankCardRecogUtils;

import java.io.ByteArrayOutputStream;

import kernal.bankcard.android.BankCardAPI;

/**
 * 银行卡扫描：相机预览的每一帧交给识别引擎(BankCardRecogUtils，含授权校验)，
 * 识别出卡号后返回卡号、银行名称和卡面图片路径
 */
public class BankCardRecActivity extends CameraActivity implements Camera.PreviewCallback {

    public static final String RESULT_CARD_NUMBER = "result_param_bank_card_number";
    public static final String RESULT_BANK_NAME = "result_param_bank_name";

    private BankCardRecogUtils recogUtils;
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
        hintText.setText("请将银行卡正面放入取景框内");
        recogUtils = new BankCardRecogUtils(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        if (camera != null) {
            camera.setPreviewCallback(this);
        }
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
            // 识别成功的这一帧存成卡面图片
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            new YuvImage(data, ImageFormat.NV21, size.width, size.height, null)
                    .compressToJpeg(new Rect(0, 0, size.width, size.height), 90, jpeg);
            Intent resultIntent = new Intent();
            resultIntent.putExtra(RESULT_CARD_NUMBER, cardNumber);
            resultIntent.putExtra(RESULT_BANK_NAME, new BankCardAPI().GetBankInfo(cardNumber));
            resultIntent.putExtra(RESULT_PIC_PATH, savePicture("bankcard", jpeg.toByteArray()));
            setResult(RESULT_OK, resultIntent);
            finish();
        } else if (result[2] != null && !authHintShown) {
            // 授权校验未通过时识别不可用
            authHintShown = true;
            hintText.setText("银行卡识别未授权(" + result[2] + ")，请手动输入卡号");
        }
    }
}
