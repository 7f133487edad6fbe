/*
 * Verification request with eight independent string fields: a flow id, a phone, SMS and picture
 * codes, a service password, verify data, a refresh flag and a business type. It has no checks or
 * defaults, so each field is null until its setter runs.
 */
package com.elmelor.entity.requestobject;

/**
 * 认请求实体
 */
public class PhoneAuthObj {
	private String flowId;
	private String phone;
	private String smsCode;
	private String picCode;
	private String servicePassword;
	private String verifyData;
	private String flushType;//是否刷新
	private String bType;//业务类型

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public String getFlowId() {
		return flowId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setPicCode(String picCode) {
		this.picCode = picCode;
	}

	public String getPicCode() {
		return picCode;
	}

	public void setServicePassword(String servicePassword) {
		this.servicePassword = servicePassword;
	}

	public String getServicePassword() {
		return servicePassword;
	}

	public void setVerifyData(String verifyData) {
		this.verifyData = verifyData;
	}

	public String getVerifyData() {
		return verifyData;
	}
	public void setFlushType(String flushType) {
		this.flushType = flushType;
	}

	public String getFlushType() {
		return flushType;
	}
	/**
	 * The accessor names keep the field's lowercase b after get and set, so renaming them changes
	 * the property name that accessor-based mapping sees.
	 */
	public void setbType(String bType) {
		this.bType = bType;
	}

	public String getbType() {
		return bType;
	}
}
