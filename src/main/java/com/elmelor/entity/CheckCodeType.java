package com.elmelor.entity;

/**
 * 验证码类别
 */
public interface CheckCodeType
{
	/**手机获取验证码**/
	public final static String MSG = "0";
	/**语音获取验证码**/
	public final static String AUDIO = "1";
}
