/*
 * Holds the work and family fields of a step of the non-bank application form: children, marriage,
 * employer, position, income form and continuity, and half-year social insurance and housing fund
 * payments. It also carries the loan application, loan info and product IDs, a loan type and an
 * isEnd completion flag. Every field is a string set through plain setters, and toString lists all
 * thirteen as name='value' pairs.
 */
package com.elmelor.entity;

import java.io.Serializable;

/*
 * 非银网单中界面中有关详细信息
 */
public class CMBFragmentTwo implements Serializable {
	/**
	 * Same literal as in CMBFragmentThree; Java checks the ID per class, so the two never
	 * conflict, but changing it here stops earlier serialized copies of this class from loading.
	 */
	private static final long serialVersionUID = -3336421996928273301L;
	private String childrenState; //子女状态
	private String loanApplyId;//贷款审请ID
	private String loanInfoId;//贷款详细信息ID
	/**
	 * Starts as "0", the online type, while every other field starts as null.
	 */
	private String loanType ="0";//贷款时使用0  ； 0为线上贷款（默认），1为入驻
	private String isEnd;//是否完成该界面数据，0为未完成，1为完成，提交到后台时使用
	private String incomeForm;//收入形式
	private String position;//职务
	private String productId;
	private String unitName;//现单位名称
	private String marraigeState;//婚姻状态
	/**
	 * These yes/no answers are strings, not booleans, so compare them as text.
	 */
	private String isContinuIncome;//是否连续收入
	private String isSocialHalf;//是否缴纳了半年的社保
	private String isCpfHalf;//是否缴纳了半年的公积金
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getChildrenState() {
		return childrenState;
	}
	public void setChildrenState(String childrenState) {
		this.childrenState = childrenState;
	}
	public String getIncomeForm() {
		return incomeForm;
	}
	public void setIncomeForm(String incomeForm) {
		this.incomeForm = incomeForm;
	}
	public String getIsContinuIncome() {
		return isContinuIncome;
	}
	public void setIsContinuIncome(String isContinuIncome) {
		this.isContinuIncome = isContinuIncome;
	}
	public String getIsCpfHalf() {
		return isCpfHalf;
	}
	public void setIsCpfHalf(String isCpfHalf) {
		this.isCpfHalf = isCpfHalf;
	}
	public String getIsEnd() {
		return isEnd;
	}
	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
	}
	public String getIsSocialHalf() {
		return isSocialHalf;
	}
	public void setIsSocialHalf(String isSocialHalf) {
		this.isSocialHalf = isSocialHalf;
	}
	public String getLoanApplyId() {
		return loanApplyId;
	}
	public void setLoanApplyId(String loanApplyId) {
		this.loanApplyId = loanApplyId;
	}
	public String getLoanInfoId() {
		return loanInfoId;
	}
	public void setLoanInfoId(String loanInfoId) {
		this.loanInfoId = loanInfoId;
	}
	public String getLoanType() {
		return loanType;
	}
	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}
	public String getMarraigeState() {
		return marraigeState;
	}
	public void setMarraigeState(String marraigeState) {
		this.marraigeState = marraigeState;
	}
	/**
	 * Static, so it is called on the class and returns the fixed ID above.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	/**
	 * Nulls print as 'null' in quotes, the same as in CMBFragmentThree.
	 */
	@Override
	public String toString() {
		return "CMBFragmentTwo{childrenState='" + childrenState
				+ "', loanApplyId='" + loanApplyId + "', loanInfoId='" + loanInfoId
				+ "', loanType='" + loanType + "', isEnd='" + isEnd
				+ "', incomeForm='" + incomeForm + "', position='" + position
				+ "', unitName='" + unitName + "', marraigeState='" + marraigeState
				+ "', isContinuIncome='" + isContinuIncome + "', isSocialHalf='"
				+ isSocialHalf + "', isCpfHalf='" + isCpfHalf + "', productId='"
				+ productId + "'}";
	}
	
	
	
	
	

}
