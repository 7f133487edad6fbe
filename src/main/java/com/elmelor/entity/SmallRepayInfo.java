/*
 * Summarizes repayment progress: total amount, periods repaid, noRepayAmount, noRepayAccrual,
 * surplusPeriods and a per-period plan list. Every figure is a string. Nothing here checks that
 * repaid and surplus periods add up to the length of the plan list.
 */
package com.elmelor.entity;

import java.util.List;

public class SmallRepayInfo {
	private String amount;//总额
	private String periods;//已还期数
	/**
	 * Elements are SmallRepayPlanList entries; the list is stored as given and can be null.
	 */
	private List<SmallRepayPlanList> repayPlanList;
	private String noRepayAmount;
	private String noRepayAccrual;
	private String surplusPeriods;
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getPeriods() {
		return periods;
	}
	public void setPeriods(String periods) {
		this.periods = periods;
	}
	
	public List<SmallRepayPlanList> getRepayPlanList() {
		return repayPlanList;
	}
	public void setRepayPlanList(List<SmallRepayPlanList> repayPlanList) {
		this.repayPlanList = repayPlanList;
	}
	public String getNoRepayAmount() {
		return noRepayAmount;
	}
	public void setNoRepayAmount(String noRepayAmount) {
		this.noRepayAmount = noRepayAmount;
	}
	public String getNoRepayAccrual() {
		return noRepayAccrual;
	}
	public void setNoRepayAccrual(String noRepayAccrual) {
		this.noRepayAccrual = noRepayAccrual;
	}
	public String getSurplusPeriods() {
		return surplusPeriods;
	}
	public void setSurplusPeriods(String surplusPeriods) {
		this.surplusPeriods = surplusPeriods;
	}
	
    

}
