/*
 * Holds the reply to registering a card through bank login: crawl processing status, mobile phone
 * and sid.
 */
package com.elmelor.entity;

/**
 * 注册卡返回（银行登录）
 */
public class BankRegisterPhoneCode {
	/**
	 * Fields are public, so code may bypass the accessors.
	 */
	public String crawProcStatus;
	public String mobilePhone;
	public String sid;

	public String getCrawProcStatus() {
		return crawProcStatus;
	}

	public void setCrawProcStatus(String crawProcStatus) {
		this.crawProcStatus = crawProcStatus;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

}
