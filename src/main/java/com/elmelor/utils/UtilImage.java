package com.elmelor.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.dkhelperpro.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片工具：压缩、复制、下载、二维码、选图路径、报告图标
 */
public class UtilImage {

    private static final int MAX_SIDE = 1280;
    private static final int QR_SIZE = 500;

    /**
     * 读取图片并压缩到不超过maxKb：边长先缩到MAX_SIDE以内，再逐步降低JPEG质量。
     * 本地拍摄或选取的图片（fromServer为false）按EXIF方向旋转。
     */
    public static Bitmap compressImageFile(String path, int maxKb, boolean fromServer) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        if (!fromServer) {
            bitmap = rotateByExif(path, bitmap);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length);
        return result != null ? result : bitmap;
    }

    public static Bitmap compressFileForUpload(Context context, String path, int maxKb) {
        return compressImageFile(path, maxKb, false);
    }

    private static Bitmap rotateByExif(String path, Bitmap bitmap) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            return bitmap;
        }
    }

    public static boolean copyFile(String fromPath, String toPath) {
        try {
            InputStream in = new FileInputStream(fromPath);
            try {
                return writeStream(in, new File(toPath));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean writeStream(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        boolean written = false;
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            written = true;
        } finally {
            out.close();
            if (!written) {
                file.delete();
            }
        }
        return true;
    }

    private static InputStream open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15 * 1000);
        conn.setReadTimeout(30 * 1000);
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        return conn.getInputStream();
    }

    /** 下载到dir下的fileName，返回该文件 */
    public static File downloadImage(String url, File dir, String fileName) throws IOException {
        File file = new File(dir, fileName);
        InputStream in = open(url);
        try {
            writeStream(in, file);
        } finally {
            in.close();
        }
        return file;
    }

    /** 下载到path，成功返回true */
    public static boolean downloadFile(String url, String path) {
        try {
            InputStream in = open(url);
            try {
                return writeStream(in, new File(path));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static Bitmap fetchRemoteBitmap(String url) {
        try {
            InputStream in = open(url);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** 相册选图的Uri转为文件路径 */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** 生成二维码，logo居中叠加 */
    public static Bitmap createQrCodeWithLogo(Context context, String content, Bitmap logo) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap qr = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
            qr.setPixels(pixels, 0, QR_SIZE, 0, 0, QR_SIZE, QR_SIZE);
            if (logo != null) {
                int side = QR_SIZE / 5;
                Bitmap scaled = Bitmap.createScaledBitmap(logo, side, side, true);
                new Canvas(qr).drawBitmap(scaled, (QR_SIZE - side) / 2f, (QR_SIZE - side) / 2f, null);
            }
            return qr;
        } catch (Exception e) {
            return null;
        }
    }

    /** 报告类型图标 */
    public static int getTypeIconRes(int type) {
        return R.drawable.ic_report_type;
    }

    /** 风险等级图标：1低、2中、3高 */
    public static int getLevelIconRes(int level) {
        switch (level) {
            case 1:
                return R.drawable.ic_risk_low;
            case 2:
                return R.drawable.ic_risk_medium;
            case 3:
                return R.drawable.ic_risk_high;
            default:
                return 0;
        }
    }
}
