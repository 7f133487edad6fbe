/*
 * Splits loan detail rows into an overdue list and a normal list; the class only stores the two
 * lists and does no sorting, filtering or copying.
 */
package com.elmelor.entity;

import java.util.List;

//多头贷款明细List
public class CreditLoanListTwo {
	/**
	 * Both lists are null until set, so callers must check for null before iterating.
	 */
	private List<CreditLoanList> overdueList;// 逾期数据,数据结构
												// 参考：CreditLoanList
	private List<CreditLoanList> normalList;// 正常数据,数据结构
												// 参考：CreditLoanList

	public List<CreditLoanList> getOverdueList() {
		return overdueList;
	}

	public void setOverdueList(List<CreditLoanList> overdueList) {
		this.overdueList = overdueList;
	}

	public List<CreditLoanList> getNormalList() {
		return normalList;
	}

	public void setNormalList(List<CreditLoanList> normalList) {
		this.normalList = normalList;
	}

}
