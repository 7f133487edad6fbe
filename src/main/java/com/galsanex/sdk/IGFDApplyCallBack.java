package com.galsanex.sdk;

/**
 * 申请结果回调
 */
public interface IGFDApplyCallBack {
    void gfdApplyCallBack(boolean result, String msg);
}
