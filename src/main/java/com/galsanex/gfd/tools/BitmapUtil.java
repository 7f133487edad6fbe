/*
 * Converts images between Base64 text and Android Bitmap objects, and passes a decoded image with
 * a Context to a background save task. Decoding runs Base64 text to bytes to BitmapFactory, and
 * encoding runs Bitmap to PNG bytes to Base64 text. Both directions use NO_WRAP, so the text has
 * no line breaks.
 */
package com.galsanex.gfd.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片解码、加载 的工具类
 */

public class BitmapUtil {


    /**
     * base64字符串转bitmap
     * @param string
     * @return
     */
    public static Bitmap stringtoBitmap(String string) {
        // Stays null if the text is not valid Base64 (the decoder throws and the catch swallows
        // it) or if BitmapFactory cannot read the bytes.
        Bitmap bitmap = null;
        try
        {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.NO_WRAP);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }


    public static void saveBase64Imge(String base64Imgae,Context context,SaveImageInBackgroundTask saveImageInBackgroundTask){
        // A failed decode gives null here, and the task is still executed with that null image.
        Bitmap bitmap = BitmapUtil.stringtoBitmap(base64Imgae);
        SaveImageInBackgroundData saveImageInBackgroundData = new SaveImageInBackgroundData();
        saveImageInBackgroundData.context = context;
        saveImageInBackgroundData.image = bitmap;
        saveImageInBackgroundTask.execute(saveImageInBackgroundData);
    }

    /**
     * bitmap转base64字符串
     * @param bitmap
     * @return
     */
    public static String bitmaptoString(Bitmap bitmap) {
        // Returned as is for a null bitmap or when compression or encoding throws, so callers see
        // an empty string for both.
        String string = "";
        try {
            if(bitmap != null){
                ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect on the bytes.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
                byte[] bytes = bStream.toByteArray();
                string = Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
        } catch (Exception e) {
        }
        return string;
    }
}
