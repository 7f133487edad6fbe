package com.kernal.bankcard;

/**
 * 在线授权的参数：序列号
 */
public class AuthParameterMessage {
    public String authCode;
}
