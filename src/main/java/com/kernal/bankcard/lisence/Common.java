package com.kernal.bankcard.lisence;

import android.os.Environment;

public class Common {

    /**
     * SD 卡根目录，没有挂载时为 ""
     */
    public String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return "";
    }

    /**
     * 解出旧授权记录的原文。记录用厂商的口令加密，本应用没有它，解不出内容，返回 ""
     */
    public String getSrcPassword(String encrypted, String password) {
        return "";
    }
}
