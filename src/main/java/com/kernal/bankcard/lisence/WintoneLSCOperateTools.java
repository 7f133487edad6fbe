package com.kernal.bankcard.lisence;

/**
 * 读设备的授权文件。授权文件由厂商签发并加密，本应用没有厂商的密钥，读不出内容，返回 null
 */
public class WintoneLSCOperateTools {

    public static WintoneLSCXMLInformation ReadAuthFile(String deviceId) {
        return null;
    }
}
