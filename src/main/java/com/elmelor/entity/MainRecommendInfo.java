/*
 * Holds one recommended product: identifiers, logo and name, descriptive text, and figures such as
 * rate, counts and recommendation values. It is a plain serializable bean with only the implicit
 * no-argument constructor, so every value arrives through a setter. Ints and doubles start at zero
 * and text starts at null, so a zero cannot be told apart from a value that was never set.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class MainRecommendInfo implements Serializable {
	/**
	 * Fixed so that serialized copies stay readable after compatible edits. Changing it makes
	 * earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1093750033718934456L;
	private int productId;
	private String productCode;
	private String logo;
	private String productName;
	private String productAdvantage;
	/**
	 * Stored as text while the recommendation figures below are doubles, so any arithmetic on it
	 * needs the caller to parse it first.
	 */
	private String monthRate;
	private int persons;
	private int avgPrice;
	private String loanPeroidEx;
	private double recommendProbability;
	private double recommendAmount;
	private String lendingComment;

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

	public void setProductAdvantage(String productAdvantage) {
		this.productAdvantage = productAdvantage;
	}

	public String getProductAdvantage() {
		return productAdvantage;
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

	public void setAvgPrice(int avgPrice) {
		this.avgPrice = avgPrice;
	}

	public int getAvgPrice() {
		return avgPrice;
	}

	public void setLoanPeroidEx(String loanPeroidEx) {
		this.loanPeroidEx = loanPeroidEx;
	}

	public String getLoanPeroidEx() {
		return loanPeroidEx;
	}

	public void setRecommendProbability(double recommendProbability) {
		this.recommendProbability = recommendProbability;
	}

	public double getRecommendProbability() {
		return recommendProbability;
	}

	public void setRecommendAmount(double recommendAmount) {
		this.recommendAmount = recommendAmount;
	}

	public double getRecommendAmount() {
		return recommendAmount;
	}

	public void setLendingComment(String lendingComment) {
		this.lendingComment = lendingComment;
	}

	public String getLendingComment() {
		return lendingComment;
	}
}
