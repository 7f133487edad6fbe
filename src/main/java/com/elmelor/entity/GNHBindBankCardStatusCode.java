/*
 * Defines one int status constant. As a compile-time constant, its value is inlined into the code
 * that uses it.
 */
package com.elmelor.entity;

public interface GNHBindBankCardStatusCode {	
	/**
	 * 绑定成功且不需要判断短信验证码的状态码
	 * */ 
	public static final int STATUS_NOT_NEED_CHECK_SMS_CODE = 1; 
}
