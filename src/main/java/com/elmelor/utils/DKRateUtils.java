/*
 * Turns a decimal rate string into a percent with two decimals, rounding half up, so "0.5" gives
 * "50.00%". Null or empty gives "0.00%", and non-numeric text throws NumberFormatException.
 */
package com.elmelor.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class DKRateUtils {
    private static final String PERCENT_SUFFIX = "%";
    private static final String ZERO_PERCENT = "0.00%";

    public static String formatRate(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return ZERO_PERCENT;
        }

        double originalRate = Double.valueOf(rate) * 100;
        BigDecimal amplifyRateToString = new BigDecimal(originalRate);
        BigDecimal roundRate = amplifyRateToString.setScale(2, BigDecimal.ROUND_HALF_UP);
        StringBuilder newRate = new StringBuilder(roundRate.toString());
        newRate.append(PERCENT_SUFFIX);
        return newRate.toString();
    }
}
