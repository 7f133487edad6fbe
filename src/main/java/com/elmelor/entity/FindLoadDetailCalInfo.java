/*
 * Carries a monthly rate, total interest and monthly payment as strings. No calculation happens
 * here, so callers must supply values that are already formatted.
 */
package com.elmelor.entity;

public class FindLoadDetailCalInfo {
	private String monthRate;
	private String totalInterest;
	private String monthPay;

	public String getMonthRate() {
		return monthRate;
	}

	public void setMonthRate(String monthRate) {
		this.monthRate = monthRate;
	}

	public String getTotalInterest() {
		return totalInterest;
	}

	public void setTotalInterest(String totalInterest) {
		this.totalInterest = totalInterest;
	}

	public String getMonthPay() {
		return monthPay;
	}

	public void setMonthPay(String monthPay) {
		this.monthPay = monthPay;
	}
}
