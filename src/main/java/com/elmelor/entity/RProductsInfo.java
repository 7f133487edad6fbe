/*
 * Holds one recommended product as an entry in a results list, with rate, amounts, period text,
 * product identity, logo and descriptive text. Its numeric-looking values use mixed types: expect
 * is a primitive int, productId and avgPrice are nullable Integer, and persons and recommendAmount
 * are strings. Readers therefore must handle null or parse text. RResultsInfo carries a list of
 * these.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class RProductsInfo implements Serializable {
	private static final long serialVersionUID = -7691098178643679143L;
	private String companyName;
	private String loanPeriodStr;
	private String lendingComment;
	/**
	 * A primitive int, so it reads 0 when no value was given, unlike the Integer fields, which can
	 * be null.
	 */
	private int expect;
	/**
	 * Nullable. Unboxing a null id into an int, for example by passing it to
	 * QuestionnaireDataInfo.setProductId, throws NullPointerException.
	 */
	private Integer productId;
	private String logo;
	private String productName;
	private String monthRate;
	private Integer avgPrice; //平均额度
	private String loanPeroidEx;
	/**
	 * Stored as text instead of a number, so sorting by it orders lexically: "9" comes after
	 * "100".
	 */
	private String persons; //使用人数
	/**
	 * Also stored as text, so it must be parsed before arithmetic and may be null when unset.
	 */
	private String recommendAmount;
	private String recommendProbability;
	private String productAdvantage;//产品特点

	private String productCode; //产品code码

	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getLoanPeriodStr() {
		return loanPeriodStr;
	}
	public void setLoanPeriodStr(String loanPeriodStr) {
		this.loanPeriodStr = loanPeriodStr;
	}
	public int getExpect() {
		return expect;
	}
	public void setExpect(int expect) {
		this.expect = expect;
	}
	public Integer getProductId() {
		return productId;
	}
	public void setProductId(Integer productId) {
		this.productId = productId;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getMonthRate() {
		return monthRate;
	}
	public void setMonthRate(String monthRate) {
		this.monthRate = monthRate;
	}
	public Integer getAvgPrice() {
		return avgPrice;
	}
	public void setAvgPrice(Integer avgPrice) {
		this.avgPrice = avgPrice;
	}
	public String getLoanPeroidEx() {
		return loanPeroidEx;
	}
	public void setLoanPeroidEx(String loanPeroidEx) {
		this.loanPeroidEx = loanPeroidEx;
	}
	public String getPersons() {
		return persons;
	}
	public void setPersons(String persons) {
		this.persons = persons;
	}
	public String getRecommendAmount() {
		return recommendAmount;
	}
	public void setRecommendAmount(String recommendAmount) {
		this.recommendAmount = recommendAmount;
	}
	public String getRecommendProbability() {
		return recommendProbability;
	}
	public void setRecommendProbability(String recommendProbability) {
		this.recommendProbability = recommendProbability;
	}
	public String getProductAdvantage() {
		return productAdvantage;
	}
	public void setProductAdvantage(String productAdvantage) {
		this.productAdvantage = productAdvantage;
	}
	public String getLendingComment() {
		return lendingComment;
	}

	public void setLendingComment(String lendingComment) {
		this.lendingComment = lendingComment;
	}


	
}
