/*
 * Same repayment figures as DetailsPayment but held as BigDecimal, so decimal amounts keep exact
 * values. BigDecimal.equals also compares scale, so 1.0 and 1.00 are unequal; compareTo gives
 * numeric comparison. All fields start null.
 */
package com.elmelor.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class DetailsPaymentNew implements Serializable{
	
	/**
	 * Matches DetailsPayment's value, but serialized forms are still class-specific.
	 */
	private static final long serialVersionUID = 1154072423388753609L;
	
	// 月还款本金
	private BigDecimal monthBenjin;
	// 月还款利息
	private BigDecimal monthLixi;
	
	//月还款总额
    private BigDecimal monthPayment;
    
    // 剩余额度
    private BigDecimal yu_e;
	
	public BigDecimal getMonthBenjin() {
		return monthBenjin;
	}
	public void setMonthBenjin(BigDecimal monthBenjin) {
		this.monthBenjin = monthBenjin;
	}
	public BigDecimal getMonthLixi() {
		return monthLixi;
	}
	public void setMonthLixi(BigDecimal monthLixi) {
		this.monthLixi = monthLixi;
	}
	public BigDecimal getMonthPayment() {
		return monthPayment;
	}
	public void setMonthPayment(BigDecimal monthPayment) {
		this.monthPayment = monthPayment;
	}
	public BigDecimal getYu_e() {
		return yu_e;
	}
	public void setYu_e(BigDecimal yu_e) {
		this.yu_e = yu_e;
	}

}
