package com.elmelor.entity;

/**
 * 绑卡状态码
 */
public interface XYBindCardStatusCode {

    /** 用户当前手机号与信用卡预留的手机号不一致 */
    int ERROR_PHONE_NO_NOT_IDENTICAL = 9214;
}
