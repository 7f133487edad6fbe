package com.galsanex.gfd.tools;

import android.os.AsyncTask;
import android.provider.MediaStore;

/**
 * 在后台把图片存入系统相册，结果为保存后的地址，失败为 null
 */
public class SaveImageInBackgroundTask extends AsyncTask<SaveImageInBackgroundData, Void, String> {

    @Override
    protected String doInBackground(SaveImageInBackgroundData... params) {
        SaveImageInBackgroundData data = params[0];
        if (data.image == null) {
            return null;
        }
        return MediaStore.Images.Media.insertImage(data.context.getContentResolver(), data.image,
                "gfd_" + System.currentTimeMillis(), null);
    }
}
