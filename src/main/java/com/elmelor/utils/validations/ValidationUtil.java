package com.elmelor.utils.validations;

/**
 * 输入校验的基类，具体规则见ValidationExecutor.validate
 */
public abstract class ValidationUtil {
}
