package com.elmelor.event;

/**
 * 立即申请成功事件
 */
public class ImmediatelyApplySuccessEvent {
}
