package com.galsanex.gfd.tools;

import android.media.ExifInterface;

import java.io.IOException;

public class FileUtils {

    /**
     * 把经纬度和说明写入照片的 EXIF
     */
    public static void editExif(String photoPath, double lat, double lng, String comment) throws IOException {
        ExifInterface exif = new ExifInterface(photoPath);
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toDms(lat));
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, lat >= 0 ? "N" : "S");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toDms(lng));
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lng >= 0 ? "E" : "W");
        exif.setAttribute(ExifInterface.TAG_USER_COMMENT, comment);
        exif.saveAttributes();
    }

    // 度分秒，EXIF 的有理数写法，例如 "39/1,54/1,1512/100"
    private static String toDms(double value) {
        value = Math.abs(value);
        int degrees = (int) value;
        value = (value - degrees) * 60;
        int minutes = (int) value;
        int seconds = (int) Math.round((value - minutes) * 60 * 100);
        return degrees + "/1," + minutes + "/1," + seconds + "/100";
    }
}
