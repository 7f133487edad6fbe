package com.kernal.bankcard.lisence;

/**
 * 授权绑定的设备标识
 */
public class DeviceFP {
    public String deviceid;
}
