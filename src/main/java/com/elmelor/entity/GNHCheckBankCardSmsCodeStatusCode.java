/*
 * Defines one int status constant, 1. Code that references it is compiled with that value inlined.
 */
package com.elmelor.entity;

public interface GNHCheckBankCardSmsCodeStatusCode {	
	/**
	 * 校验短信验证码成功的状态码
	 * */ 
	public static final int STATUS_SUCCESS = 1; 
}
