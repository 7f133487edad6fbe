/*
 * Splits credit card accounts into an overdue list and a normal list; the code here only stores
 * the two lists and does no sorting of its own.
 */
package com.elmelor.entity;

import java.util.List;

public class CreditCardListTwo {

	private List<CreditCardList> overdueList;
	private List<CreditCardList> normalList;

	public CreditCardListTwo() {
	}

	public CreditCardListTwo(List<CreditCardList> overdueList, List<CreditCardList> normalList) {
		this.overdueList = overdueList;
		this.normalList = normalList;
	}

	public List<CreditCardList> getOverdueList() {
		return overdueList;
	}

	public void setOverdueList(List<CreditCardList> overdueList) {
		this.overdueList = overdueList;
	}

	public List<CreditCardList> getNormalList() {
		return normalList;
	}

	public void setNormalList(List<CreditCardList> normalList) {
		this.normalList = normalList;
	}

	/**
	 * Each list prints through its own toString, which calls CreditCardList.toString on each
	 * element; a list left null prints as null.
	 */
	@Override
	public String toString() {
		return "CreditCardListTwo{" +
				"overdueList=" + overdueList +
				", normalList=" + normalList +
				'}';
	}
}
