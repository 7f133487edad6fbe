/*
 * Carries one step of a loan application form as plain strings: insurance details, overdue status,
 * whether loans are held at this bank or at others, whether repaid loans are settled, and the
 * application, loan record and product identifiers the step belongs to. Every field starts null
 * except loanType. The setters store any string with no check, so callers must validate flag
 * values themselves. The class is Serializable, so its field set and serialVersionUID decide
 * whether stored copies still read back.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class PingAnFragmentThree implements Serializable {
	/**
	 * Java serialization checks this value on read; a stream written with a different value fails
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -3336421996928273301L;

	private String isSurance;
	private String suranceCompanyName;
	private String suranceStartTime;

	private String overdueState;// 逾期情况
	private String ownBankLoanState; //目前本行是否有贷款
	private String otherBankLoanState; //目前他行是否有贷款
	private String isLoanSettle;  //已还款的贷款是 否已结清
	/**
	 * Starts as "0" on each new instance. It has no accessor here and is left out of toString, but
	 * because it is not transient it is serialized with the other fields.
	 */
	private String loanType="0"; //贷款类型
	private String isEnd;
	private String loanApplyId;
	private String loanInfoId;
	
	private String productId;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getIsEnd() {
		return isEnd;
	}

	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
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

	public String getOtherBankLoanState() {
		return otherBankLoanState;
	}

	public void setOtherBankLoanState(String otherBankLoanState) {
		this.otherBankLoanState = otherBankLoanState;
	}

	public String getOwnBankLoanState() {
		return ownBankLoanState;
	}

	public void setOwnBankLoanState(String ownBankLoanState) {
		this.ownBankLoanState = ownBankLoanState;
	}

	public String getIsLoanSettle() {
		return isLoanSettle;
	}

	public void setIsLoanSettle(String isLoanSettle) {
		this.isLoanSettle = isLoanSettle;
	}

	public String getIsSurance() {
		return isSurance;
	}

	public void setIsSurance(String isSurance) {
		this.isSurance = isSurance;
	}

	public String getOverdueState() {
		return overdueState;
	}
	public void setOverdueState(String overdueState) {
		this.overdueState = overdueState;
	}
	/**
	 * Returns the fixed serialization version as a static value and reads no instance state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getSuranceCompanyName() {
		return suranceCompanyName;
	}
	public void setSuranceCompanyName(String suranceCompanyName) {
		this.suranceCompanyName = suranceCompanyName;
	}
	public String getSuranceStartTime() {
		return suranceStartTime;
	}
	public void setSuranceStartTime(String suranceStartTime) {
		this.suranceStartTime = suranceStartTime;
	}

	/**
	 * Prints every field except loanType, with string values in single quotes, so a null field
	 * shows as isEnd='null' instead of being omitted.
	 */
	@Override
	public String toString() {
		return "PingAnFragmentThree{" +
				"isEnd='" + isEnd + '\'' +
				", loanApplyId='" + loanApplyId + '\'' +
				", loanInfoId='" + loanInfoId + '\'' +
				", isSurance='" + isSurance + '\'' +
				", suranceCompanyName='" + suranceCompanyName + '\'' +
				", suranceStartTime='" + suranceStartTime + '\'' +
				", overdueState='" + overdueState + '\'' +
				", ownBankLoanState='" + ownBankLoanState + '\'' +
				", otherBankLoanState='" + otherBankLoanState + '\'' +
				", isLoanSettle='" + isLoanSettle + '\'' +
				", productId='" + productId + '\'' +
				'}';
	}
}
