/*
 * Describes one hot loan product for display: rate, logo, amounts, name, id, term, description,
 * person count, average amount, title and corner label. Rates and amounts are strings, so their
 * formatting is left to whoever fills them. productId, persons and avgPrice are ints and read 0
 * when unset.
 */
package com.elmelor.entity;

/**
 * @desc 热门贷款实体 
 */
public class HotLoanContent {
	/** 贷款产品平均利率 */
	private String monthRate;

	/** 贷款产品logo */
	private String logo;

	/** 贷款产品平均人均贷款金额 */
	private String loanAmount;

	/** 贷款产品平均峰值贷款 */
	private String peakLoanAmount;

	/** 贷款产品名称 */
	private String productName;

	/** 贷款产品的id */
	private int productId;

	/** 贷款产品贷款期限 */
	private String loanPeroidEx;

	/** 贷款产品描述 */
	private String productDesc;
	
	/**人数*/
	private int persons;
	
	/**人均放款*/
	private int avgPrice;
	
	/**标题*/
	private String title;
	
	/**标注*/
	private String cornerLabel;
	
	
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
	 * productId is an int here, while HotLoanListContent keeps its productId as a String, so
	 * values moved between the two classes need conversion.
	 */
	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getProductId() {
		return productId;
	}

	public void setLoanPeroidEx(String loanPeroidEx) {
		this.loanPeroidEx = loanPeroidEx;
	}

	public String getLoanPeroidEx() {
		return loanPeroidEx;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProductDesc() {
		return productDesc;
	}

	/**
	 * persons and avgPrice are ints, so they read 0 when no value has been stored.
	 */
	public int getPersons() {
		return persons;
	}

	public void setPersons(int persons) {
		this.persons = persons;
	}

	public int getAvgPrice() {
		return avgPrice;
	}

	public String getTitle() {
		return title;
	}

	public String getCornerLabel() {
		return cornerLabel;
	}

	public void setLoanAmount(String loanAmount) {
		this.loanAmount = loanAmount;
	}

	public String getLoanAmount() {
		return loanAmount;
	}

	public void setPeakLoanAmount(String peakLoanAmount) {
		this.peakLoanAmount = peakLoanAmount;
	}

	public String getPeakLoanAmount() {
		return peakLoanAmount;
	}
}
