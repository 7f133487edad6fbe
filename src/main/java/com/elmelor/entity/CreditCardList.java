/*
 * Describes one credit card account from a credit record as plain String fields: account id,
 * status, currency, overdue flag, dates, limit, issuing institution, used and overdue amounts, and
 * five-year overdue counts. An instance is built either empty and filled by setters, or in one
 * step by the thirteen-argument constructor. toString renders every field. CreditCardListTwo
 * groups lists of these into overdue and normal lists.
 */
package com.elmelor.entity;

public class CreditCardList {
	private String cardInfoId;       // 信用卡账户ID
	private String accountStatus;   // 账户状态 > 正常、呆账、销户、其它
	private String currency;         // 授信币种
	private String isoverdue;         // 是否当前逾期  >0未逾期， 1逾期
	private String giveDate;            //发卡日期
	private String abortDate;
	private String limitAmount;     //信用额度
	private String bankName;       //机构名称
	private String usedAmount;     //已用额度
	private String overdueAmount;   //逾期总金额
	private String recently5YExpireTimes;     //最近5年连续逾期次数
	private String recently5Y90DExpireTimes;    //最近5年90天以上逾期次数
	private String destroyDate;          //销户日期

	public CreditCardList() {
		super();
	}

	/**
	 * The arguments are positional and all Strings, so swapping two in a call still compiles. The
	 * order follows the field declarations; for example, limitAmount comes seventh and bankName
	 * eighth.
	 */
	public CreditCardList(String cardInfoId, String accountStatus,
			String currency, String isoverdue, String giveDate,
			String abortDate, String limitAmount, String bankName,
			String usedAmount, String overdueAmount,
			String recently5YExpireTimes, String recently5Y90DExpireTimes,
			String destroyDate) {
		super();
		this.cardInfoId = cardInfoId;
		this.accountStatus = accountStatus;
		this.currency = currency;
		this.isoverdue = isoverdue;
		this.giveDate = giveDate;
		this.abortDate = abortDate;
		this.limitAmount = limitAmount;
		this.bankName = bankName;
		this.usedAmount = usedAmount;
		this.overdueAmount = overdueAmount;
		this.recently5YExpireTimes = recently5YExpireTimes;
		this.recently5Y90DExpireTimes = recently5Y90DExpireTimes;
		this.destroyDate = destroyDate;
	}

	public String getCardInfoId() {
		return cardInfoId;
	}

	public void setCardInfoId(String cardInfoId) {
		this.cardInfoId = cardInfoId;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public void setAccountStatus(String accountStatus) {
		this.accountStatus = accountStatus;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getGiveDate() {
		return giveDate;
	}

	public void setGiveDate(String giveDate) {
		this.giveDate = giveDate;
	}

	public String getIsoverdue() {
		return isoverdue;
	}

	public void setIsoverdue(String isoverdue) {
		this.isoverdue = isoverdue;
	}

	public String getAbortDate() {
		return abortDate;
	}

	public void setAbortDate(String abortDate) {
		this.abortDate = abortDate;
	}

	public String getLimitAmount() {
		return limitAmount;
	}

	public void setLimitAmount(String limitAmount) {
		this.limitAmount = limitAmount;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getUsedAmount() {
		return usedAmount;
	}

	public void setUsedAmount(String usedAmount) {
		this.usedAmount = usedAmount;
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

	/**
	 * The parameter differs from the field only by the case of the y, so the bare assignment
	 * writes the field; renaming the parameter to match exactly would make it assign to itself
	 * unless this. is added.
	 */
	public void setRecently5YExpireTimes(String recently5yExpireTimes) {
		recently5YExpireTimes = recently5yExpireTimes;
	}

	public String getRecently5Y90DExpireTimes() {
		return recently5Y90DExpireTimes;
	}

	/**
	 * Same case-only difference as above: 5y90d versus 5Y90D lets the unqualified name resolve to
	 * the field.
	 */
	public void setRecently5Y90DExpireTimes(String recently5y90dExpireTimes) {
		recently5Y90DExpireTimes = recently5y90dExpireTimes;
	}

	public String getDestroyDate() {
		return destroyDate;
	}

	public void setDestroyDate(String destroyDate) {
		this.destroyDate = destroyDate;
	}

	/**
	 * Each value is wrapped in single quotes, so a null field prints as 'null'. CreditCardListTwo
	 * and CreditCardListZ embed this text in their own toString output.
	 */
	@Override
	public String toString() {
		return "CreditCardList{" +
				"cardInfoId='" + cardInfoId + '\'' +
				", accountStatus='" + accountStatus + '\'' +
				", currency='" + currency + '\'' +
				", isoverdue='" + isoverdue + '\'' +
				", giveDate='" + giveDate + '\'' +
				", abortDate='" + abortDate + '\'' +
				", limitAmount='" + limitAmount + '\'' +
				", bankName='" + bankName + '\'' +
				", usedAmount='" + usedAmount + '\'' +
				", overdueAmount='" + overdueAmount + '\'' +
				", recently5YExpireTimes='" + recently5YExpireTimes + '\'' +
				", recently5Y90DExpireTimes='" + recently5Y90DExpireTimes + '\'' +
				", destroyDate='" + destroyDate + '\'' +
				'}';
	}
}
