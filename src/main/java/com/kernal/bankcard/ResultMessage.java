package com.kernal.bankcard;

/**
 * 授权验证的结果码，0 为通过
 */
public class ResultMessage {
    public int resultCode;
}
