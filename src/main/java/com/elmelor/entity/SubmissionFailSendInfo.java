/*
 * Carries product id, loan apply id, city code, pixWidth and pixHeight, all as strings with no
 * parsing.
 */
package com.elmelor.entity;

public class SubmissionFailSendInfo {
	private String productId;
	private String loanApplyId;
	private String cityCode;
	/**
	 * Width and height are text, so numeric use needs parsing, and parsing fails on null or empty
	 * values.
	 */
	private String pixWidth;
	private String pixHeight;
	
	
	
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getLoanApplyId() {
		return loanApplyId;
	}
	public void setLoanApplyId(String loanApplyId) {
		this.loanApplyId = loanApplyId;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getPixWidth() {
		return pixWidth;
	}
	public void setPixWidth(String pixWidth) {
		this.pixWidth = pixWidth;
	}
	public String getPixHeight() {
		return pixHeight;
	}
	public void setPixHeight(String pixHeight) {
		this.pixHeight = pixHeight;
	}

	
}
