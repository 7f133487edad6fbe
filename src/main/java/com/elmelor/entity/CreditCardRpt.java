/*
 * Carries the headline credit card figures of a credit report: account and issuer counts, recent
 * overdue counts and a guarantee count, together with a type label and a region code, all held as
 * Strings. It is built either empty or through the six-argument constructor, with cityCode set
 * separately.
 */
package com.elmelor.entity;

public class CreditCardRpt {

	private String cityCode;//地区代码
	private String type;//信用卡
	private String cardCount;//总授信账户数
	private String cardOpenCount;//信用卡发卡机构总数
	private String cardOver90Count;//最近6个月内，90天以上的逾期
	private String cardOverCount;//最近24个月内，逾期月份数
	private String cardGuaranteeCount;//为他人担保笔数

	/**
	 * Leaves all seven fields null.
	 */
	public CreditCardRpt() {
	}

	/**
	 * Sets every field except cityCode, which stays null until setCityCode runs; of the two
	 * overdue counts, the 90-day one comes first.
	 */
	public CreditCardRpt(String type, String cardCount, String cardOpenCount, String cardOver90Count, String cardOverCount, String cardGuaranteeCount) {
		this.type = type;
		this.cardCount = cardCount;
		this.cardOpenCount = cardOpenCount;
		this.cardOver90Count = cardOver90Count;
		this.cardOverCount = cardOverCount;
		this.cardGuaranteeCount = cardGuaranteeCount;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCardCount() {
		return cardCount;
	}

	public void setCardCount(String cardCount) {
		this.cardCount = cardCount;
	}

	public String getCardOverCount() {
		return cardOverCount;
	}

	public void setCardOverCount(String cardOverCount) {
		this.cardOverCount = cardOverCount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCardOpenCount() {
		return cardOpenCount;
	}

	public void setCardOpenCount(String cardOpenCount) {
		this.cardOpenCount = cardOpenCount;
	}

	public String getCardOver90Count() {
		return cardOver90Count;
	}

	public void setCardOver90Count(String cardOver90Count) {
		this.cardOver90Count = cardOver90Count;
	}

	public String getCardGuaranteeCount() {
		return cardGuaranteeCount;
	}

	public void setCardGuaranteeCount(String cardGuaranteeCount) {
		this.cardGuaranteeCount = cardGuaranteeCount;
	}

	/**
	 * Omits cityCode and prints cardOverCount before cardOver90Count, the reverse of the field
	 * order, so anyone reading log output should match values by key rather than by position.
	 */
	@Override
	public String toString() {
		return "CreditCardRpt{" +
				"type='" + type + '\'' +
				", cardCount='" + cardCount + '\'' +
				", cardOpenCount='" + cardOpenCount + '\'' +
				", cardOverCount='" + cardOverCount + '\'' +
				", cardOver90Count='" + cardOver90Count + '\'' +
				", cardGuaranteeCount='" + cardGuaranteeCount + '\'' +
				'}';
	}
}
