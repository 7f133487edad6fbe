/*
 * Describes one loan product row on the home page: rate, logo, monthly payment, total interest,
 * product code, name, id, status and status message, advantage text, URL, scan and person counts,
 * and an int image resource. Every value except imageRes is a string, so counts and money amounts
 * must be parsed before any arithmetic. The class implements Serializable, so any field added
 * later must also be serializable.
 */
package com.elmelor.entity;

import java.io.Serializable;

/**
 * 首页热门贷款实体
 */
public class HotLoanListContent implements Serializable {
	/** 贷款产品平均利率 */
	private String monthRate;

	/** 贷款产品logo */
	private String logo;

	/** 贷款产品月偿还金额*/
	private String monthPay;

	/** 贷款产品总利息*/
	private String totalInterest;

	/** 贷款产品CODE可以用来判定是否有效可申请等  */
	private String productCode;

	/** 贷款产品名称 */
	private String productName;

	/** 贷款产品的id */
	private String productId;

	/** 贷款产品状态 */
	private String effectStatus;

	/** 贷款产品状态信息 */
	private String statusMsg;

	/** 贷款产品描述 */
	private String productAdvantage;
	
	/** 贷款URL */
	private String productUrl;
	
	/** 浏览量 */
	private String scans;
	
	/** 人数 */
	private String persons;
	
	/**申请人数本地图片*/
	private int imageRes;
	
	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLogo() {
		return logo;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

	public void setMonthRate(String monthRate) {
		this.monthRate = monthRate;
	}

	public String getMonthRate() {
		return monthRate;
	}

	/**
	 * productId is a String here, unlike the int productId of HotLoanContent.
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	public void setMonthPay(String monthPay) {
		this.monthPay = monthPay;
	}

	public String getMonthPay() {
		return monthPay;
	}

	public void setTotalInterest(String totalInterest) {
		this.totalInterest = totalInterest;
	}

	public String getTotalInterest() {
		return totalInterest;
	}

	/**
	 * productCode and effectStatus are plain strings, and this class applies no check to them.
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setEffectStatus(String effectStatus) {
		this.effectStatus = effectStatus;
	}

	public String getEffectStatus() {
		return effectStatus;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductAdvantage(String productAdvantage) {
		this.productAdvantage = productAdvantage;
	}

	public String getProductAdvantage() {
		return productAdvantage;
	}

	public void setScans(String scans) {
		this.scans = scans;
	}

	public String getScans() {
		return scans;
	}

	public String getPersons() {
		return persons;
	}

	public void setPersons(String persons) {
		this.persons = persons;
	}

	/**
	 * imageRes is an int, unlike the String logo, and defaults to 0 when never set.
	 */
	public void setImageRes(int imageRes) {
		this.imageRes = imageRes;
	}

	public int getImageRes() {
		return imageRes;
	}
}
