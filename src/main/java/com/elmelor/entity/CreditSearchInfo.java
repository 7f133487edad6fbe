/*
 * Summarises credit inquiries for one category, keyed by type, as six inquiry counts. Each count
 * is a string taken as given, so callers must parse it and must tell an empty value, a null and
 * "0" apart themselves. The object is built through the constructor or through setters.
 */
package com.elmelor.entity;

//查询信息汇总
public class CreditSearchInfo {
	/**
	 * Used as the label that distinguishes multiple summaries; nothing here restricts its values.
	 */
	private String type;// 查询信息类型
	private String cardApprovelCount;// 信用卡审批次数
	private String manageAfterLoanCount;// 贷后管理次数
	private String approveAfterLoanCount;// 贷款审批次数
	private String singleSearchCount;// 本人查询次数
	private String singleApproveCount;// 担保资格审查次数
	private String aurtAccountCount;// 特约商户实名审查次数

	public CreditSearchInfo() {

	}

	/**
	 * Arguments map to fields in declaration order. All seven are String, so passing the counts in
	 * the wrong order compiles and stores them under the wrong names, for example putting the
	 * loan-approval count into manageAfterLoanCount.
	 */
	public CreditSearchInfo(String type, String cardApprovelCount, String manageAfterLoanCount, String approveAfterLoanCount,
			String singleSearchCount, String singleApproveCount, String aurtAccountCount) {

		this.type = type;
		this.cardApprovelCount = cardApprovelCount;
		this.manageAfterLoanCount = manageAfterLoanCount;
		this.approveAfterLoanCount = approveAfterLoanCount;
		this.singleSearchCount = singleSearchCount;
		this.singleApproveCount = singleApproveCount;
		this.aurtAccountCount = aurtAccountCount;

	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCardApprovelCount() {
		return cardApprovelCount;
	}

	public void setCardApprovelCount(String cardApprovelCount) {
		this.cardApprovelCount = cardApprovelCount;
	}

	public String getManageAfterLoanCount() {
		return manageAfterLoanCount;
	}

	public void setManageAfterLoanCount(String manageAfterLoanCount) {
		this.manageAfterLoanCount = manageAfterLoanCount;
	}

	public String getApproveAfterLoanCount() {
		return approveAfterLoanCount;
	}

	public void setApproveAfterLoanCount(String approveAfterLoanCount) {
		this.approveAfterLoanCount = approveAfterLoanCount;
	}

	public String getSingleSearchCount() {
		return singleSearchCount;
	}

	public void setSingleSearchCount(String singleSearchCount) {
		this.singleSearchCount = singleSearchCount;
	}

	public String getSingleApproveCount() {
		return singleApproveCount;
	}

	public void setSingleApproveCount(String singleApproveCount) {
		this.singleApproveCount = singleApproveCount;
	}

	public String getAurtAccountCount() {
		return aurtAccountCount;
	}

	public void setAurtAccountCount(String aurtAccountCount) {
		this.aurtAccountCount = aurtAccountCount;
	}

	/**
	 * Each value is quoted, and an unset field prints as 'null'.
	 */
	@Override
	public String toString() {
		return "CreditSearchInfo{type='" + type + "', cardApprovelCount='" + cardApprovelCount + "', manageAfterLoanCount='" + manageAfterLoanCount
				+ "', approveAfterLoanCount='" + approveAfterLoanCount + "', singleSearchCount='" + singleSearchCount + "', singleApproveCount='" + singleApproveCount + "', aurtAccountCount='" + aurtAccountCount + "'}";
	}

}
