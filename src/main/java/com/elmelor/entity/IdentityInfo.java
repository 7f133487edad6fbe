/*
 * Four independent string properties, processToken, checkInputId, sendMsg and receiver, each null
 * until set and stored without checks.
 */
package com.elmelor.entity;

/**
 * 
 * 功能 :重新获取手机验证码返回参数
 */
public class IdentityInfo {
	/**
	 * processToken and checkInputId have the same names and types as the two fields of JDAuth, so
	 * values can be copied between the two classes field by field.
	 */
	private String processToken;
	private String checkInputId;
	private String sendMsg;
	private String receiver;
	public void setProcessToken(String processToken) {
		this.processToken = processToken;
	}
	public String getProcessToken() {
		return processToken;
	}
	public void setCheckInputId(String checkInputId) {
		this.checkInputId = checkInputId;
	}
	public String getCheckInputId() {
		return checkInputId;
	}
	public String getSendMsg() {
		return sendMsg;
	}
	public void setSendMsg(String sendMsg) {
		this.sendMsg = sendMsg;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
}
