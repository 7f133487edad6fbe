/*
 * Holds one month's repayment figures as float values with plain accessors and no calculation. A
 * float carries about seven significant decimal digits, so 1234567.89 is stored as 1234567.875;
 * larger balances lose cents.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class DetailsPayment implements Serializable{
	
	/**
	 * Shares this version id value with DetailsPaymentNew, although the two classes are distinct
	 * types.
	 */
	private static final long serialVersionUID = 1154072423388753609L;
	
	// 月还款本金
	private float monthBenjin;
	// 月还款利息
	private float monthLixi;
	
	//月还款总额
    private float monthPayment;
    
    // 剩余额度
    private float yu_e;
	
	public float getMonthBenjin() {
		return monthBenjin;
	}
	public void setMonthBenjin(float monthBenjin) {
		this.monthBenjin = monthBenjin;
	}
	public float getMonthLixi() {
		return monthLixi;
	}
	public void setMonthLixi(float monthLixi) {
		this.monthLixi = monthLixi;
	}
	public float getMonthPayment() {
		return monthPayment;
	}
	public void setMonthPayment(float monthPayment) {
		this.monthPayment = monthPayment;
	}
	public float getYu_e() {
		return yu_e;
	}
	public void setYu_e(float yu_e) {
		this.yu_e = yu_e;
	}
}
