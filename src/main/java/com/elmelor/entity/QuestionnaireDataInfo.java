/*
 * Holds one recommended loan product from a questionnaire result, with counts and amounts, rate
 * and period text, product identity and display text. It carries much of the same information as
 * RProductsInfo but with different types. For example, productId, persons and recommendAmount are
 * int here, while RProductsInfo uses Integer or String, so copying between the two needs unboxing
 * or parsing. Being Serializable, its fields and serialVersionUID decide whether stored copies
 * still read back.
 */
package com.elmelor.entity;

import java.io.Serializable;

/**
 * 调查问卷数据结构
 */
public class QuestionnaireDataInfo implements Serializable{
	private static final long serialVersionUID = 1676116628844886340L; 
	
	/**
	 * 最大允许下款数
	 */
	private int expect;
	
	/**
	 * 推荐额度
	 */
	private int recommendAmount;
	
	/**
	 * 下款概率
	 */
	private String recommendProbability;
	
	/**
	 * 周期展示（这是要展示的周期，可能是天，月）
	 */
	private String loanPeriodStr;
	
	/**
	 * 平均利率
	 */
	private int avgPrice;
	
	/**
	 * 周期(天)，字符串，待确定
	 */
	private String loanPeroidEx;
	
	/**
	 * 产品月利率
	 */
	private String monthRate;
	
	/**
	 * 产品ID
	 */
	private int productId;
	
	/**
	 * 产品名称
	 */
	private String productName;
	
	/**
	 * 公司名称
	 */
	private String companyName;
	
	
	/**
	 * 下款忠告，字符串，待确定
	 */
	private String lendingComment;
	
	/**
	 * 提交次数
	 */
	private int persons;

	/**
	 * 图片地址
	 */
	private String logo;


	/**
	 * 产品优势
	 */
	private String productAdvantage;

	/**
	 * 产品CODE码
	 */
	private String productCode;

    /**
     * Returns the serialization version statically and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLoanPeroidEx() {
		return loanPeroidEx;
	}

	public void setLoanPeroidEx(String loanPeroidEx) {
		this.loanPeroidEx = loanPeroidEx;
	}

	public String getProductAdvantage() {
		return productAdvantage;
	}

	public void setProductAdvantage(String productAdvantage) {
		this.productAdvantage = productAdvantage;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 * Kept as a string, while RateAndListNumInfo holds a maximum probability as a double, so any
	 * numeric comparison needs Double.parseDouble first.
	 */
	public String getRecommendProbability() {
		return recommendProbability;
	}
	public void setRecommendProbability(String recommendProbability) {
		this.recommendProbability = recommendProbability;
	}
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
	/**
	 * An int here but a String in RProductsInfo, so a value such as "120" must go through
	 * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
	 */
	public int getPersons() {
		return persons;
	}
	public void setPersons(int persons) {
		this.persons = persons;
	}
	/**
	 * An int, so an unset id reads as 0. RProductsInfo keeps the id as an Integer, and passing a
	 * null one here throws NullPointerException on unboxing.
	 */
	public int getProductId() {
		return productId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public int getExpect() {
		return expect;
	}
	public void setExpect(int expect) {
		this.expect = expect;
	}
	
	public int getAvgPrice() {
		return avgPrice;
	}
	public void setAvgPrice(int avgPrice) {
		this.avgPrice = avgPrice;
	}
	public String getLendingComment() {
		return lendingComment;
	}
	public void setLendingComment(String lendingComment) {
		this.lendingComment = lendingComment;
	}
	public String getMonthRate() {
		return monthRate;
	}
	public void setMonthRate(String monthRate) {
		this.monthRate = monthRate;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**
	 * An int here and a String in RProductsInfo; 0 stands both for unset and for an actual zero
	 * amount.
	 */
	public int getRecommendAmount() {
		return recommendAmount;
	}
	public void setRecommendAmount(int recommendAmount) {
		this.recommendAmount = recommendAmount;
	}	


	
}
