package com.obbevel.userclear.utils;

public class TimeUtils2 {

    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }
}
