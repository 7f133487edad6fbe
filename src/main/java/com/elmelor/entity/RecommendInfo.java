/*
 * Describes one recommended product for display. The numeric id and the person count are ints,
 * while code, logo, name, description, rates, period, amount and label are unformatted strings. It
 * has no logic, and each field is read and written through one matching getter and setter.
 */
package com.elmelor.entity;

public class RecommendInfo {
	/**
	 * A primitive int rather than Integer, so it defaults to 0 when never set.
	 */
	private int productId;
	private String productCode;
	private String logo;
	private String productName;
	private String productDesc;
	/**
	 * Kept as text, so any numeric or percentage formatting is left to whoever fills it.
	 */
	private String monthRate;
	/**
	 * Also a primitive, so a count of 0 cannot be told apart from one that was never set.
	 */
	private int persons;
	private String loanPeroidEx ;
	private String passRate;
	private String loanAmount;
	private String label;
	
	
	
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public int getProductId() {
		return productId;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getProductCode() {
		return productCode;
	}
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
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public String getProductDesc() {
		return productDesc;
	}
	public void setMonthRate(String monthRate) {
		this.monthRate = monthRate;
	}
	public String getMonthRate() {
		return monthRate;
	}
	public void setPersons(int persons) {
		this.persons = persons;
	}
	public int getPersons() {
		return persons;
	}
	public void setLoanPeroidEx(String loanPeroidEx) {
		this.loanPeroidEx = loanPeroidEx;
	}
	public String getLoanPeroidEx() {
		return loanPeroidEx;
	}
	public void setPassRate(String passRate) {
		this.passRate = passRate;
	}
	public String getPassRate() {
		return passRate;
	}
	public void setLoanAmount(String loanAmount) {
		this.loanAmount = loanAmount;
	}
	public String getLoanAmount() {
		return loanAmount;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}

	
	
}
