/*
 * Pairs loan summary figures with the grouped detail lists from CreditLoanListTwo. The counts and
 * total are strings taken as given, and nothing checks them against the sizes of the nested lists.
 * The object is built either through the six-argument constructor or through setters after the
 * empty constructor.
 */
package com.elmelor.entity;

public class CreditLoanListZ {
	private String loanAmountCount;// 贷款笔数
	private String closeCount;// 结清笔数
	private String loanAllBanlance;// 贷款账户总额
	private String overdueCount;// 逾期个数
	private String overdue90Count;// 90天以上逾期个数
	/**
	 * May be null, and when it is present its two inner lists may still be null.
	 */
	private CreditLoanListTwo creditLoanList;// 贷款详情,数据结构
												// 参考：CreditLoanListTwo

	public CreditLoanListZ() {
		
	}
	
	/**
	 * Parameters follow the field declaration order; the five leading ones are all String, so a
	 * misordered call still compiles.
	 */
	public CreditLoanListZ(String loanAmountCount, String closeCount, String loanAllBanlance, String overdueCount,
			String overdue90Count, CreditLoanListTwo creditLoanList) {
		
		this.loanAmountCount = loanAmountCount;
		this.closeCount = closeCount;
		this.loanAllBanlance = loanAllBanlance;
		this.overdueCount = overdueCount;
		this.overdue90Count = overdue90Count;
		this.creditLoanList = creditLoanList;
	}

	public String getLoanAmountCount() {
		return loanAmountCount;
	}

	public void setLoanAmountCount(String loanAmountCount) {
		this.loanAmountCount = loanAmountCount;
	}

	public String getCloseCount() {
		return closeCount;
	}

	public void setCloseCount(String closeCount) {
		this.closeCount = closeCount;
	}

	public String getLoanAllBanlance() {
		return loanAllBanlance;
	}

	public void setLoanAllBanlance(String loanAllBanlance) {
		this.loanAllBanlance = loanAllBanlance;
	}

	public String getOverdueCount() {
		return overdueCount;
	}

	public void setOverdueCount(String overdueCount) {
		this.overdueCount = overdueCount;
	}

	public String getOverdue90Count() {
		return overdue90Count;
	}

	public void setOverdue90Count(String overdue90Count) {
		this.overdue90Count = overdue90Count;
	}

	public CreditLoanListTwo getCreditLoanList() {
		return creditLoanList;
	}

	public void setCreditLoanList(CreditLoanListTwo creditLoanList) {
		this.creditLoanList = creditLoanList;
	}

	/**
	 * The nested creditLoanList is appended through its own toString, which CreditLoanListTwo does
	 * not override, so it prints the default class-name-and-hash form, or null.
	 */
	@Override
	public String toString() {
		return "CreditLoanListZ{loanAmountCount='" + loanAmountCount + "', closeCount='" + closeCount
				+ "', loanAllBanlance='" + loanAllBanlance + "', overdueCount='" + overdueCount + "', overdue90Count='"
				+ overdue90Count + "', creditLoanList=" + creditLoanList + "}";
	}
	
}
