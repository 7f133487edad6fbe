package com.elmelor.utils;

/**
 * 期数：只保留数字，如"12期"、"12个月"都发送"12"
 */
public class PeriodUtils {

    public static String formatPeriods(String periods) {
        if (periods == null) {
            return "";
        }
        return periods.replaceAll("[^0-9]", "");
    }
}
