package com.elmelor.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文本工具：输入校验（姓名、身份证号、手机号、金额、密码）、格式化、读取assets
 */
public class UtilText {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** 第index个字符（从1开始），超出长度返回"" */
    public static String getCharAt(String text, int index) {
        if (text == null || index < 1 || index > text.length()) {
            return "";
        }
        return text.substring(index - 1, index);
    }

    // ---------- 姓名 ----------

    /** 中文姓名：2到15个汉字，可含间隔号"·" */
    public static boolean isValidName(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·•]{0,13}[\\u4e00-\\u9fa5]$");
    }

    // ---------- 身份证号 ----------

    /**
     * 居民身份证号：18位（出生日期有效、末位校验码正确）或15位旧号码（出生日期有效）
     */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim().toUpperCase(Locale.getDefault());
        if (id.matches("^\\d{15}$")) {
            return isValidDate("19" + id.substring(6, 12));
        }
        if (!id.matches("^\\d{17}[\\dX]$")) {
            return false;
        }
        if (!isValidDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES[sum % 11] == id.charAt(17);
    }

    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date.getTime() <= System.currentTimeMillis() && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }

    // ---------- 手机号、邮箱、账号、密码 ----------

    /** 11位手机号，1开头、第二位3到9 */
    public static boolean isMobile(String phone) {
        return phone != null && phone.replace(" ", "").matches("^1[3-9]\\d{9}$");
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /** 只含字母和数字 */
    public static boolean isAlphanumeric(String text) {
        return text != null && text.matches("^[A-Za-z0-9]+$");
    }

    /** 6到16位，字母和数字 */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("^[A-Za-z0-9]{6,16}$");
    }

    /** 非字母、数字、汉字的字符 */
    public static boolean isSpecialChar(String text) {
        return text != null && !text.matches("^[A-Za-z0-9\\u4e00-\\u9fa5]*$");
    }

    // ---------- 数字、金额 ----------

    public static boolean isNumeric(String text) {
        return text != null && text.matches("^\\d+$");
    }

    /** 非负数，最多两位小数 */
    public static boolean isValidAmount(String amount) {
        return amount != null && amount.matches("^\\d+(\\.\\d{1,2})?$");
    }

    /** 1：数字格式正确；0：格式不正确；2：为空 */
    public static int validateNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return 2;
        }
        return number.matches("^\\d+(\\.\\d+)?$") ? 1 : 0;
    }

    /** 千分位，如"1234567"为"1,234,567"；非数字原样返回 */
    public static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return amount;
        }
        try {
            return new DecimalFormat("#,##0.##").format(Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    // ---------- 显示格式 ----------

    /**
     * 整数部分用大字号、小数部分用小字号；split为false或没有小数点时全部为大字号（单位sp）
     */
    public static SpannableString formatAmountText(Context context, String text, int bigSize, int smallSize, boolean split) {
        String value = text == null ? "" : text;
        SpannableString span = new SpannableString(value);
        int dot = value.indexOf('.');
        int end = split && dot >= 0 ? dot : value.length();
        span.setSpan(new AbsoluteSizeSpan(bigSize, true), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (end < value.length() && smallSize > 0) {
            span.setSpan(new AbsoluteSizeSpan(smallSize, true), end, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** 数字部分大字号，其后的单位（如"%"、"万"）小字号 */
    public static SpannableString styleNumberText(String text, int numberSize, int unitSize) {
        String value = text == null ? "" : text;
        SpannableString span = new SpannableString(value);
        int end = 0;
        while (end < value.length() && (Character.isDigit(value.charAt(end)) || value.charAt(end) == '.')) {
            end++;
        }
        span.setSpan(new AbsoluteSizeSpan(numberSize), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(unitSize), end, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** 期数显示，如"12"为"12个月" */
    public static String formatPeriod(String period) {
        if (TextUtils.isEmpty(period)) {
            return "";
        }
        return period.endsWith("个月") ? period : period + "个月";
    }

    /** 显示的期限取出期数，如"12个月"为"12" */
    public static String getPeriodValue(String periodText) {
        if (periodText == null) {
            return "";
        }
        return periodText.replaceAll("[^0-9]", "");
    }

    /** 手机号分段，如"13812345678"为"138 1234 5678" */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** 被邀请人手机号中间四位隐藏 */
    public static String formatInvitees(String phone) {
        if (phone != null && phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    /** 身份证号只显示前六位和后四位 */
    public static String formatIdCard(String idCard) {
        if (idCard == null || idCard.length() < 10) {
            return idCard;
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 6));
        for (int i = 6; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /** 银行卡号只显示后四位 */
    public static String formatCardNo(String cardNo) {
        if (cardNo == null || cardNo.length() <= 4) {
            return cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    /** 经纬度保留六位小数 */
    public static String formatCoordinate(String coordinate) {
        try {
            return String.format(Locale.US, "%.6f", Double.parseDouble(coordinate));
        } catch (Exception e) {
            return coordinate;
        }
    }

    /** 多个标签以空格分隔显示 */
    public static String formatLabel(String label) {
        if (label == null) {
            return "";
        }
        return label.replace(",", " ").replace("，", " ");
    }

    /** 由网址得到缓存文件名 */
    public static String toFileName(String url) {
        return MD5Util.md5(url == null ? "" : url);
    }

    // ---------- assets ----------

    public static String readAssetText(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
