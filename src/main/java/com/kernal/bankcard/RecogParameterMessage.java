package com.kernal.bankcard;

/**
 * 识别参数：是否检查授权和授权级别
 */
public class RecogParameterMessage {
    public boolean checkEnabled;
    public int authLevel;
}
