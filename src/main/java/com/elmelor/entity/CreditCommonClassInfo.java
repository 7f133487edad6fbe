/*
 * Serializable bean carrying String values passed between the steps of a credit query: answers,
 * report ids, type, email, a PDF verification code, sid, login name and search code. It has no
 * constructor and no logic; each field is read and written only through its own accessor pair.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class CreditCommonClassInfo implements Serializable {
	/**
	 * Keeping this fixed lets serialized instances stay readable after members change.
	 */
	private static final long serialVersionUID = 6600779260585661385L;
	private String answers;
	/**
	 * rtpId and rptId are two separate fields with their own accessors; setting one leaves the
	 * other untouched.
	 */
	private String rtpId;
	private String type;
	private String rptId;
	private String email;
	private String pdfVerifyCode;
	private String sid;
	private String loginName;
	private String searchCode;
	
	
	public String getSearchCode() {
		return searchCode;
	}

	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
	}

	public String getAnswers() {
		return answers;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}

	public String getRtpId() {
		return rtpId;
	}

	public void setRtpId(String rtpId) {
		this.rtpId = rtpId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRptId() {
		return rptId;
	}

	public void setRptId(String rptId) {
		this.rptId = rptId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPdfVerifyCode() {
		return pdfVerifyCode;
	}

	public void setPdfVerifyCode(String pdfVerifyCode) {
		this.pdfVerifyCode = pdfVerifyCode;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	
	
}
