package com.elmelor.entity;

/**
 *  验证码信息
 */
public class ValidCodeInfo {
}
