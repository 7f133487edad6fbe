/*
 * Serializable period entry holding value, Ex text and rate strings, listed by
 * FindLoanDetailInfo's loanPeroid field.
 */
package com.elmelor.entity;

import java.io.Serializable;

/**
 * 贷款周期
 */
public class FindLoanDetailTime implements Serializable {

	private static final long serialVersionUID = 5527781980926737340L;
	private String peroidVal;
	private String peroidEx;
	/**
	 * Spelled period while the other two fields use peroid, and the accessor names carry the same
	 * difference.
	 */
	private String periodRate;// 借款期数对应费率

	public FindLoanDetailTime() {
	}

	/**
	 * Parameter order is peroidEx, peroidVal, periodRate, which differs from the field order. All
	 * three are strings, so a mix-up compiles without error.
	 */
	public FindLoanDetailTime(String peroidEx, String peroidVal, String periodRate) {
		this.peroidEx = peroidEx;
		this.peroidVal = peroidVal;
		this.periodRate = periodRate;
	}

	public String getPeroidEx() {
		return peroidEx;
	}

	public void setPeroidEx(String peroidEx) {
		this.peroidEx = peroidEx;
	}

	public String getPeroidVal() {
		return peroidVal;
	}

	public void setPeroidVal(String peroidVal) {
		this.peroidVal = peroidVal;
	}

	public String getPeriodRate() {
		return periodRate;
	}

	public void setPeriodRate(String periodRate) {
		this.periodRate = periodRate;
	}
}
