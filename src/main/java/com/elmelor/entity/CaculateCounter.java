/*
 * Holds the inputs and results of a loan calculation: type and state, amount, months, yearly rate,
 * unit price, area and discount. It also keeps total interest, total payment, first-month
 * repayment and a per-period detail list. It only stores values; nothing here computes the totals
 * or checks them against the inputs.
 */
package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

public class CaculateCounter implements Serializable {

	private static final long serialVersionUID = 6135010684046989888L;
	private  int state;
	private  int type; // 贷款类型
	/**
	 * Amounts are floats with about seven significant digits, so 1234567.89 is stored as
	 * 1234567.875; round when showing totals.
	 */
	private float allLixi; // 利息总额
	
	private float allPayment; // 贷款总计
	
	private int loanMonth;  //  贷款月数
	
	/**
	 * Per its comment this is in units of ten thousand, so 50 means 500,000; convert it before
	 * combining it with other amounts.
	 */
	private float loanPayment; // 贷款总额（万元）
	
	private float monthByMonth; // 首月还款
	
	private  float yearRate; // 年利率
	
	private float danjia; // 单价
	
	private float mianji; // 面积
	
	private float sale; // 优惠额
	
	/**
	 * Null until setDetailsPayments is called.
	 */
	private List<DetailsPayment> detailsPayments;

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	public float getAllLixi() {
		return allLixi;
	}

	public void setAllLixi(float allLixi) {
		this.allLixi = allLixi;
	}

	public float getAllPayment() {
		return allPayment;
	}

	public void setAllPayment(float allPayment) {
		this.allPayment = allPayment;
	}

	public int getLoanMonth() {
		return loanMonth;
	}

	public void setLoanMonth(int loanMonth) {
		this.loanMonth = loanMonth;
	}

	public float getLoanPayment() {
		return loanPayment;
	}

	public void setLoanPayment(float loanPayment) {
		this.loanPayment = loanPayment;
	}

	public float getMonthByMonth() {
		return monthByMonth;
	}

	public void setMonthByMonth(float monthByMonth) {
		this.monthByMonth = monthByMonth;
	}

	public float getYearRate() {
		return yearRate;
	}

	public void setYearRate(float yearRate) {
		this.yearRate = yearRate;
	}

	public float getDanjia() {
		return danjia;
	}

	public void setDanjia(float danjia) {
		this.danjia = danjia;
	}

	public float getMianji() {
		return mianji;
	}

	public void setMianji(float mianji) {
		this.mianji = mianji;
	}

	public float getSale() {
		return sale;
	}

	public void setSale(float sale) {
		this.sale = sale;
	}

	public List<DetailsPayment> getDetailsPayments() {
		return detailsPayments;
	}

	public void setDetailsPayments(List<DetailsPayment> detailsPayments) {
		this.detailsPayments = detailsPayments;
	}
}
