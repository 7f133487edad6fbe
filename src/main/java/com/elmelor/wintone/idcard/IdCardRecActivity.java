package com.elmelor.wintone.idcard;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.elmelor.wintone.CameraActivity;

/**
 * 身份证拍摄：相机取景，拍下身份证正面(side 0)或反面(side 1)，返回图片路径(result_param_pic_path)。
 * 不做文字识别，不返回姓名、号码等字段。
 */
public class IdCardRecActivity extends CameraActivity {

    private static final String EXTRA_SIDE = "id_card_side";

    private Button shootButton;
    private int side;

    public static void startForResult(Activity activity, int requestCode, int side) {
        Intent intent = new Intent(activity, IdCardRecActivity.class);
        intent.putExtra(EXTRA_SIDE, side);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        side = getIntent().getIntExtra(EXTRA_SIDE, 0);
        hintText.setText(side == 0 ? "请将身份证人像面放入取景框内" : "请将身份证国徽面放入取景框内");
        shootButton = new Button(this);
        shootButton.setText("拍照");
        shootButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        buttons.addView(shootButton);
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        shootButton.setEnabled(false);
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                String path = savePicture("idcard_" + side, data);
                if (path == null) {
                    cam.startPreview();
                    shootButton.setEnabled(true);
                    Toast.makeText(IdCardRecActivity.this, "保存照片失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent result = new Intent();
                result.putExtra(RESULT_PIC_PATH, path);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
