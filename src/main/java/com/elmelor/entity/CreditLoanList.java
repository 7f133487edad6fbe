/*
 * Holds one loan detail row as plain strings: dates, amounts, counts and flags are stored exactly
 * as supplied, with no parsing or validation. A row is filled either all at once through the
 * fourteen-argument constructor or field by field through the setters after the no-argument
 * constructor. CreditLoanListTwo groups these rows into two lists, and CreditLoanListZ wraps that
 * pair with summary counts. toString renders every field for logging, so it is the only behaviour
 * beyond storage.
 */
package com.elmelor.entity;

// 多头贷款明细
public class CreditLoanList {
	/**
	 * Every field starts as null and stays null until set, because nothing here supplies defaults.
	 */
	private String loanInfoId;// 信息数据ID
	private String accountStatus;// 贷款账户状态
	private String loanType;// 贷款种类
	private String isoverdue;// 是否逾期
	private String giveDate;// 发放日期
	private String expireDate;// 到期日期
	private String abortDate;// 终止日期
	private String bankName;// 银行名称
	/**
	 * Amounts are kept as text, so callers must parse them before any arithmetic or comparison;
	 * "900" and "1000" compare wrongly as strings.
	 */
	private String loanContractAmount;// 贷款合同金额
	private String loanBalance;// 贷款余额
	private String overdueAmount;// 总逾期金额
	/**
	 * Counts are also strings, so an empty value, a null and "0" remain distinct here and are left
	 * for consumers to tell apart.
	 */
	private String recently5YExpireTimes;// 最近5年内各种逾期次数
	private String recently5Y90DExpireTimes;// 最近5年内90天以上逾期次数
	private String finishDate;// 截至日期

	/**
	 * Leaves all fourteen fields null, for code that fills the object through setters.
	 */
	public CreditLoanList() {
	}

	/**
	 * Arguments are assigned positionally in the same order as the field declarations; since all
	 * are String, swapping two arguments compiles and silently stores values in the wrong fields.
	 */
	public CreditLoanList(String loanInfoId, String accountStatus, String loanType, String isoverdue, String giveDate,
			String expireDate, String abortDate, String bankName, String loanContractAmount, String loanBalance,
			String overdueAmount, String recently5YExpireTimes, String recently5Y90DExpireTimes, String finishDate) {
		this.loanInfoId = loanInfoId;
		this.accountStatus = accountStatus;
		this.loanType = loanType;
		this.isoverdue = isoverdue;
		this.giveDate = giveDate;
		this.expireDate = expireDate;
		this.abortDate = abortDate;
		this.bankName = bankName;
		this.loanContractAmount = loanContractAmount;
		this.loanBalance = loanBalance;
		this.overdueAmount = overdueAmount;
		this.recently5YExpireTimes = recently5YExpireTimes;
		this.recently5Y90DExpireTimes = recently5Y90DExpireTimes;
		this.finishDate = finishDate;
	}

	public String getLoanInfoId() {
		return loanInfoId;
	}

	public void setLoanInfoId(String loanInfoId) {
		this.loanInfoId = loanInfoId;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public String getLoanType() {
		return loanType;
	}

	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}

	/**
	 * The accessor pair is named getIsoverdue and setIsoverdue, so bean-style tools see the
	 * property as "isoverdue", not "overdue".
	 */
	public String getIsoverdue() {
		return isoverdue;
	}

	public void setIsoverdue(String isoverdue) {
		this.isoverdue = isoverdue;
	}

	public String getGiveDate() {
		return giveDate;
	}

	public void setGiveDate(String giveDate) {
		this.giveDate = giveDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getAbortDate() {
		return abortDate;
	}

	public void setAbortDate(String abortDate) {
		this.abortDate = abortDate;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getLoanContractAmount() {
		return loanContractAmount;
	}

	public void setLoanContractAmount(String loanContractAmount) {
		this.loanContractAmount = loanContractAmount;
	}

	public String getLoanBalance() {
		return loanBalance;
	}

	public void setLoanBalance(String loanBalance) {
		this.loanBalance = loanBalance;
	}

	public String getOverdueAmount() {
		return overdueAmount;
	}

	public void setOverdueAmount(String overdueAmount) {
		this.overdueAmount = overdueAmount;
	}

	public String getRecently5YExpireTimes() {
		return recently5YExpireTimes;
	}

	public void setRecently5YExpireTimes(String recently5YExpireTimes) {
		this.recently5YExpireTimes = recently5YExpireTimes;
	}

	public String getRecently5Y90DExpireTimes() {
		return recently5Y90DExpireTimes;
	}

	public void setRecently5Y90DExpireTimes(String recently5Y90DExpireTimes) {
		this.recently5Y90DExpireTimes = recently5Y90DExpireTimes;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	/**
	 * Wraps each value in single quotes, and a null field prints as 'null', so an unset field
	 * cannot be told apart from the literal text "null".
	 */
	@Override
	public String toString() {
		return "CreditLoanList{" +
				"loanInfoId='" + loanInfoId + '\'' +
				", accountStatus='" + accountStatus + '\'' +
				", loanType='" + loanType + '\'' +
				", isoverdue='" + isoverdue + '\'' +
				", giveDate='" + giveDate + '\'' +
				", expireDate='" + expireDate + '\'' +
				", abortDate='" + abortDate + '\'' +
				", bankName='" + bankName + '\'' +
				", loanContractAmount='" + loanContractAmount + '\'' +
				", loanBalance='" + loanBalance + '\'' +
				", overdueAmount='" + overdueAmount + '\'' +
				", recently5YExpireTimes='" + recently5YExpireTimes + '\'' +
				", recently5Y90DExpireTimes='" + recently5Y90DExpireTimes + '\'' +
				", finishDate='" + finishDate + '\'' +
				'}';
	}
}
