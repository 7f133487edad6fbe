/*
 * Pairs the ID of a bank-login verification code with the answer entered for it, both as plain
 * strings.
 */
package com.elmelor.entity;

public class BankLoginValidInfo {
	private String sid;			//验证码ID
	private String verifyCode;	//验证码答案
	
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getVerifyCode() {
		return verifyCode;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
	
}
