/*
 * Holds one monthly data point for a card-analysis chart. The fields that are meaningful depend on
 * the chart type, so each constructor fills only a subset and leaves the rest at their defaults.
 * callCnt can only be set through its setter.
 */
package com.elmelor.entity;

//用卡分析 表信息
public class CreditMailFrontInfo {
	private String month;//月份
	private float rate;//假如是 CARD_REPAYMENT 类型，则是 还款评级
    private Integer isOverdue;//假如是 CARD_REPAYMENT 类型，则是 是否逾期
	private double amount;//假如是CARD_TAKE_MONEY类型，则是 取现金额(单位：元)
	private Integer callCnt;//假如是PERIOD_MONEY类型 周期性波动

	/**
	 * Leaves rate at 0.0f, amount at 0.0 and callCnt null.
	 */
	public CreditMailFrontInfo(String month, Integer isOverdue) {
		this.month = month;
		this.isOverdue = isOverdue;
	}

	/**
	 * The Integer amount is unboxed and widened into the double field, so passing null throws a
	 * NullPointerException; isOverdue and callCnt stay null.
	 */
	public CreditMailFrontInfo(String month, float rate, Integer amount) {
		this.month = month;
		this.rate = rate;
		this.amount = amount;
	}

	public String getMonth() {
		return month;
	}
	public Integer getCallCnt(){return callCnt;}
    public void setCallCnt(Integer callCnt){this.callCnt=callCnt;}
	public void setMonth(String month) {
		this.month = month;
	}

	public float getRate() {
		return rate;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	public Integer getIsOverdue() {
		return isOverdue;
	}

	public void setIsOverdue(Integer isOverdue) {
		this.isOverdue = isOverdue;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}


}
