/*
 * Holds one saved loan-calculation record as a serializable bean: an id, a creation date, a name,
 * the calculation type, and the loan inputs and results, every value kept as a String. Callers
 * fill it through the setters and read it back through the getters. No field is derived from
 * another, so a total such as repayTotal is only what a caller stored.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class CommonCollectInfo implements Serializable{
	/**
	 * Keeping this fixed lets a serialized instance still read back after members change; changing
	 * it makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 6934165858208875771L;
	/**
	 * No constructor sets fields, so every field starts null until its setter runs.
	 */
	private String id;
	private String createDate;
	private String name;
	private String calculateType;
	private String loanTotal;
	private String repayPeriods;
	private String loanRate;
	private String monthRepayAmount;
	private String accrualTotal;
	private String monthDecrease;
	private String repayTotal;
	
	public void setId(String id) {
		this.id = id;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCalculateType(String calculateType) {
		this.calculateType = calculateType;
	}
	public void setLoanTotal(String loanTotal) {
		this.loanTotal = loanTotal;
	}
	public void setRepayPeriods(String repayPeriods) {
		this.repayPeriods = repayPeriods;
	}
	public void setLoanRate(String loanRate) {
		this.loanRate = loanRate;
	}
	public void setAccrualTotal(String accrualTotal) {
		this.accrualTotal = accrualTotal;
	}
	public void setMonthDecrease(String monthDecrease) {
		this.monthDecrease = monthDecrease;
	}
	public void setRepayTotal(String repayTotal) {
		this.repayTotal = repayTotal;
	}
	public void setMonthRepayAmount(String monthRepayAmount) {
		this.monthRepayAmount = monthRepayAmount;
	}
	public String getName() {
		return name;
	}
	public String getCalculateType() {
		return calculateType;
	}
	public String getLoanTotal() {
		return loanTotal;
	}
	public String getRepayPeriods() {
		return repayPeriods;
	}
	public String getLoanRate() {
		return loanRate;
	}
	
	public String getMonthRepayAmount() {
		return monthRepayAmount;
	}
	public String getAccrualTotal() {
		return accrualTotal;
	}
	public String getMonthDecrease() {
		return monthDecrease;
	}
	public String getRepayTotal() {
		return repayTotal;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getId() {
		return id;
	}
	
	
}
