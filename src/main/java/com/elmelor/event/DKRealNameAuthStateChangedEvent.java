package com.elmelor.event;

/**
 * 实名认证状态改变事件
 */
public class DKRealNameAuthStateChangedEvent {
}
