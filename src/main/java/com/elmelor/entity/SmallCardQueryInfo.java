/*
 * Holds the full record of one queried loan application. It covers planned and approved terms,
 * repayment figures, creation time, two bank card objects, a failure reason, a flow id, and the
 * name and identity number. It is a plain mutable holder: amounts and times are strings, counts
 * and days are ints. The accessors appear in a different order from the fields, but each of the
 * sixteen fields has exactly one getter and one setter.
 */
package com.elmelor.entity;

public class SmallCardQueryInfo {
	/**
	 * A primitive int, so a record that was never filled reads id 0.
	 */
	private int id;// id主键
	private String planLoanAmount; // 申请的贷款额度
	private String toAccountAmount; // 我的实际到账金额： toAccountAmount
	/**
	 * The requested period count is an int while approveLoanPeriods is a string, so comparing
	 * requested and approved periods needs a conversion.
	 */
	private int loanPeriods; // 申请的贷款的周期数
	private int repayType; // 贷款还款方式
	private String planRepayAmountInMonth; // 每个周期应还款金额
	private int planDateInMonth; // 还款日
	/**
	 * Stored as text, so sorting by time depends on whatever string format the filler used.
	 */
	private String createTime;// 时间
	private SmallCardBank bankCardInfo;// 卡信息
	private String applyStatusReason;// 认证失败信息
	private String approveLoanAmount;// 申请额度
	private String approveLoanPeriods;// 申请周期
	/**
	 * A second SmallCardBank, separate from bankCardInfo, so the two fields can hold different
	 * cards.
	 */
	private SmallCardBank debitCardInfo;// 借款卡信息
	private String flowId;// 业务流水号
	private String name;// 姓名
	private String identity;// 身份证号
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getPlanLoanAmount() {
		return planLoanAmount;
	}
	public void setPlanLoanAmount(String planLoanAmount) {
		this.planLoanAmount = planLoanAmount;
	}
	public String getToAccountAmount() {
		return toAccountAmount;
	}
	public void setToAccountAmount(String toAccountAmount) {
		this.toAccountAmount = toAccountAmount;
	}
	public int getLoanPeriods() {
		return loanPeriods;
	}
	public void setLoanPeriods(int loanPeriods) {
		this.loanPeriods = loanPeriods;
	}
	public int getRepayType() {
		return repayType;
	}
	public void setRepayType(int repayType) {
		this.repayType = repayType;
	}
	public String getPlanRepayAmountInMonth() {
		return planRepayAmountInMonth;
	}
	public void setPlanRepayAmountInMonth(String planRepayAmountInMonth) {
		this.planRepayAmountInMonth = planRepayAmountInMonth;
	}
	public int getPlanDateInMonth() {
		return planDateInMonth;
	}
	public void setPlanDateInMonth(int planDateInMonth) {
		this.planDateInMonth = planDateInMonth;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public SmallCardBank getBankCardInfo() {
		return bankCardInfo;
	}
	public void setBankCardInfo(SmallCardBank bankCardInfo) {
		this.bankCardInfo = bankCardInfo;
	}
	public SmallCardBank getDebitCardInfo() {
		return debitCardInfo;
	}
	public void setDebitCardInfo(SmallCardBank debitCardInfo) {
		this.debitCardInfo = debitCardInfo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIdentity() {
		return identity;
	}
	public void setIdentity(String identity) {
		this.identity = identity;
	}
	public String getFlowId() {
		return flowId;
	}
	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}
	public String getApplyStatusReason() {
		return applyStatusReason;
	}
	public void setApplyStatusReason(String applyStatusReason) {
		this.applyStatusReason = applyStatusReason;
	}
	public String getApproveLoanAmount() {
		return approveLoanAmount;
	}
	public void setApproveLoanAmount(String approveLoanAmount) {
		this.approveLoanAmount = approveLoanAmount;
	}
	public String getApproveLoanPeriods() {
		return approveLoanPeriods;
	}
	public void setApproveLoanPeriods(String approveLoanPeriods) {
		this.approveLoanPeriods = approveLoanPeriods;
	}

	
}
