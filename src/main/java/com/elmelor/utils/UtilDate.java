/*
 * Converts between date strings and epoch milliseconds with SimpleDateFormat, in the default
 * locale and time zone, building a new formatter on every call.
 */
package com.elmelor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilDate {

    public static long parseDateToMillis(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // Any parse failure, including null input, returns 0, which is the same value as the
            // epoch itself.
            date = sdf.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }


    public static long parseDateTimeToMillis(String str) {
        // The input must include hours and minutes; a string with only a date fails and gives 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm"); // 小写的mm表示的是分钟
        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }

    public static String formatDate(long dateNumb) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Long value = new Long(dateNumb);
        String date = format.format(value);
        // The formatted string is also printed to standard output on every call.
        System.out.println("Format To String(Date):" + date);
        return date;
    }

    public static String formatDateDots(long dateNumb) {
        String pattern = "yyyy.MM.dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Long value = new Long(dateNumb);
        return format.format(value);
    }

    public static String formatDateTime(long dateNumb) {
        String pattern = "yyyy-MM-dd HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Long value = new Long(dateNumb);
        String date = format.format(value);
        System.out.println("Format To String(Date):" + date);
        return date;
    }
}
