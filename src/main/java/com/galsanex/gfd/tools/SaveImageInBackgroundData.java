package com.galsanex.gfd.tools;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 后台保存图片的参数
 */
public class SaveImageInBackgroundData {
    public Context context;
    public Bitmap image;
}
