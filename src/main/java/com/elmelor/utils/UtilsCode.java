package com.elmelor.utils;

import java.util.UUID;

/**
 * 唯一编码，用作文件名前缀
 */
public class UtilsCode {

    public static String getUniqueCode() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String createFileName() {
        return getUniqueCode() + "_" + System.currentTimeMillis();
    }
}
