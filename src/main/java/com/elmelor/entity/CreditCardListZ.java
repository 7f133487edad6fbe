/*
 * Summarises a person's credit card accounts: account count, overdue count, total used amount and
 * two overdue counters, all as Strings, plus a CreditCardListTwo holding the accounts split into
 * overdue and normal lists. Nothing here computes the counts from the lists, so any agreement
 * between the counts and the lists depends on whoever fills the object.
 */
package com.elmelor.entity;

public class CreditCardListZ {

	private String cardAccountCount;
	private String cardOverCount;
	private String usedAllAmount;
	private String overdueCount;
	private String overdue90Count;
	private CreditCardListTwo creditCardList;

	public CreditCardListZ() {
	}

	/**
	 * The five counts come first, in declaration order, and the nested lists come last; passing
	 * null for the lists leaves toString printing creditCardList=null.
	 */
	public CreditCardListZ(String cardAccountCount, String cardOverCount, String usedAllAmount, String overdueCount, String overdue90Count, CreditCardListTwo creditCardList) {
		this.cardAccountCount = cardAccountCount;
		this.cardOverCount = cardOverCount;
		this.usedAllAmount = usedAllAmount;
		this.overdueCount = overdueCount;
		this.overdue90Count = overdue90Count;
		this.creditCardList = creditCardList;
	}

	public CreditCardListTwo getCreditCardList() {
		return creditCardList;
	}

	public void setCreditCardList(CreditCardListTwo creditCardList) {
		this.creditCardList = creditCardList;
	}

	public String getCardAccountCount() {
		return cardAccountCount;
	}

	public void setCardAccountCount(String cardAccountCount) {
		this.cardAccountCount = cardAccountCount;
	}

	public String getCardOverCount() {
		return cardOverCount;
	}

	public void setCardOverCount(String cardOverCount) {
		this.cardOverCount = cardOverCount;
	}

	public String getUsedAllAmount() {
		return usedAllAmount;
	}

	public void setUsedAllAmount(String usedAllAmount) {
		this.usedAllAmount = usedAllAmount;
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

	/**
	 * The nested object prints without quotes through its own toString, so the output also
	 * contains every account in both lists.
	 */
	@Override
	public String toString() {
		return "CreditCardListZ{" +
				"cardAccountCount='" + cardAccountCount + '\'' +
				", cardOverCount='" + cardOverCount + '\'' +
				", usedAllAmount='" + usedAllAmount + '\'' +
				", overdueCount='" + overdueCount + '\'' +
				", overdue90Count='" + overdue90Count + '\'' +
				", creditCardList=" + creditCardList +
				'}';
	}
}
