/*
 * Groups one credit report's int id with its four sections (report info, card, loan and search),
 * each held as a separate object. An instance can be built empty and filled through setters, or
 * built in one step by the five-argument constructor. toString nests each section's own toString,
 * so its output is only as detailed as those classes make it.
 */
package com.elmelor.entity;

/**
* @desc  信用卡报告主数据home
*/
public class GetCreditRptListInfo {
	private int rptId;
	private    CreditRptInfo creditRptInfo;
	private    CreditCardRpt creditCardRpt;
	private    CreditLoanRpt creditLoanRpt;
	private    CreditSearchInfo creditSearchInfo;
	
	
	public GetCreditRptListInfo() {
		super();
	}
	
	/**
	 * Stores each argument as given, with no null checks, so this instance shares the section
	 * objects with the caller.
	 */
	public GetCreditRptListInfo(int rptId, CreditRptInfo creditRptInfo,
			CreditCardRpt creditCardRpt, CreditLoanRpt creditLoanRpt,
			CreditSearchInfo creditSearchInfo) {
		super();
		this.rptId = rptId;
		this.creditRptInfo = creditRptInfo;
		this.creditCardRpt = creditCardRpt;
		this.creditLoanRpt = creditLoanRpt;
		this.creditSearchInfo = creditSearchInfo;
	}

	public int getRptId() {
		return rptId;
	}
	public void setRptId(int rptId) {
		this.rptId = rptId;
	}
	public CreditRptInfo getCreditRptInfo() {
		return creditRptInfo;
	}
	public void setCreditRptInfo(CreditRptInfo creditRptInfo) {
		this.creditRptInfo = creditRptInfo;
	}
	public CreditCardRpt getCreditCardRpt() {
		return creditCardRpt;
	}
	public void setCreditCardRpt(CreditCardRpt creditCardRpt) {
		this.creditCardRpt = creditCardRpt;
	}
	public CreditLoanRpt getCreditLoanRpt() {
		return creditLoanRpt;
	}
	public void setCreditLoanRpt(CreditLoanRpt creditLoanRpt) {
		this.creditLoanRpt = creditLoanRpt;
	}
	public CreditSearchInfo getCreditSearchInfo() {
		return creditSearchInfo;
	}
	public void setCreditSearchInfo(CreditSearchInfo creditSearchInfo) {
		this.creditSearchInfo = creditSearchInfo;
	}

	@Override
	public String toString() {
		return "GetCreditRptListInfo{" +
				"rptId=" + rptId +
				", creditRptInfo=" + creditRptInfo +
				", creditCardRpt=" + creditCardRpt +
				", creditLoanRpt=" + creditLoanRpt +
				", creditSearchInfo=" + creditSearchInfo +
				'}';
	}
}
