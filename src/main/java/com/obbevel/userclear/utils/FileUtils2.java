package com.obbevel.userclear.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils2 {

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }
}
