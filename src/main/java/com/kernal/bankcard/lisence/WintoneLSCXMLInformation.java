package com.kernal.bankcard.lisence;

/**
 * 授权文件里的激活码、序列号和设备标识
 */
public class WintoneLSCXMLInformation {
    public String anoString;
    public String snoString;
    public String deviceIdString;
}
