/*
 * Carries loan statistics for one category, identified by the type string. Every count is a
 * string, so an empty value, a null and "0" stay distinct, and callers must parse before doing
 * arithmetic. It is filled through the constructor or through setters.
 */
package com.elmelor.entity;

// 贷款统计指标
public class CreditLoanRpt {
	private String type;// 编号类型
	private String loanCount;// 贷款笔数
	private String loanOpenCount;// 当前未结清笔数
	private String loanOverCount;// 当前逾期笔数
	private String loanOver90Count;// 90天以上逾期笔数
	private String loanGuaranteeCount;// 当前为担保人笔数

	public CreditLoanRpt() {

	}

	/**
	 * Takes type first and then the five counts, in field declaration order; all six are String,
	 * so swapped arguments are not caught at compile time.
	 */
	public CreditLoanRpt(String type, String loanCount, String loanOpenCount, String loanOverCount, String loanOver90Count, String loanGuaranteeCount) {

		this.type = type;
		this.loanCount = loanCount;
		this.loanOpenCount = loanOpenCount;
		this.loanOverCount = loanOverCount;
		this.loanOver90Count = loanOver90Count;
		this.loanGuaranteeCount = loanGuaranteeCount;

	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLoanCount() {
		return loanCount;
	}

	public void setLoanCount(String loanCount) {
		this.loanCount = loanCount;
	}

	public String getLoanOpenCount() {
		return loanOpenCount;
	}

	public void setLoanOpenCount(String loanOpenCount) {
		this.loanOpenCount = loanOpenCount;
	}

	public String getLoanOverCount() {
		return loanOverCount;
	}

	public void setLoanOverCount(String loanOverCount) {
		this.loanOverCount = loanOverCount;
	}

	public String getLoanOver90Count() {
		return loanOver90Count;
	}

	public void setLoanOver90Count(String loanOver90Count) {
		this.loanOver90Count = loanOver90Count;
	}

	public String getLoanGuaranteeCount() {
		return loanGuaranteeCount;
	}

	public void setLoanGuaranteeCount(String loanGuaranteeCount) {
		this.loanGuaranteeCount = loanGuaranteeCount;
	}

	/**
	 * Quotes every value, and unset fields print as 'null'.
	 */
	@Override
	public String toString() {
		return "CreditLoanRpt{type='" + type + "', loanCount='" + loanCount + "', loanOpenCount='" + loanOpenCount + "', loanOverCount='"
				+ loanOverCount + "', loanOver90Count='" + loanOver90Count + "', loanGuaranteeCount='" + loanGuaranteeCount + "'}";
	}

}
