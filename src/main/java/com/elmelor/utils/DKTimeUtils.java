package com.elmelor.utils;

import android.content.Context;

import com.dkhelperpro.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DKTimeUtils {

    private static final long ONE_DAY_MILLIS = 1000L * 60L * 60L * 24L;

    /**
     * current is the date described (ViewHistoryAdapter passes a record's look time) and target
     * the reference "now" (the server's time): today, yesterday, or current's own date.
     */
    public static String getRelativeDateText(Context context, Date current,
            Date target) {
        if (isSameDay(current, target)) {
            return context.getString(R.string.today);
        }
        Date yesterday = new Date(target.getTime() - ONE_DAY_MILLIS);
        if (isSameDay(current, yesterday)) {
            return context.getString(R.string.yesterday);
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return context.getString(R.string.formatted_date, df.format(current));
    }

    /**
     * Compares calendar days as yyyy-MM-dd in the default time zone and ignores the time of day,
     * so 23:59 and 00:01 of the next day differ.
     */
    public static boolean isSameDay(Date current, Date target) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return df.format(target).equals(df.format(current));
    }
}
