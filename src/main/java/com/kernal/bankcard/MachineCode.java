package com.kernal.bankcard;

import java.security.MessageDigest;

/**
 * 由设备标识生成机器码：版本号和设备标识的 MD5（大写十六进制）
 */
public class MachineCode {

    public String generate(String version, String deviceId, String androidId, String simSerial) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((version + deviceId + androidId + simSerial).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
