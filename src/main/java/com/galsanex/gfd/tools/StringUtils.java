package com.galsanex.gfd.tools;

/**
 * 字符串判空工具
 */
public class StringUtils {

    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isTrimBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotTrimBlank(String str) {
        return !isTrimBlank(str);
    }

    /**
     * 空白或者文字 "null" 时为 true
     */
    public static boolean isTrimBlankNull(String str) {
        return isTrimBlank(str) || "null".equals(str.trim());
    }
}
