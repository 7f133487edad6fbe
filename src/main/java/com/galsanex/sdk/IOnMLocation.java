package com.galsanex.sdk;

/**
 * 定位结果回调：是否成功和发起定位时保存的回调 id
 */
public interface IOnMLocation {
    void onMLocation(boolean success, String callbackId);
}
