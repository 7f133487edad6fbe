/*
 * Splits repayment notice items into four lists: cars, creditCards, houres and others. Each list
 * is set and read on its own. A list stays null if its setter is never called, so check it before
 * iterating.
 */
package com.elmelor.entity;

import java.util.List;

public class RepaymentNotice {
	
	private List<RepaymentNoticeItem> cars;
	private List<RepaymentNoticeItem> creditCards;
	private List<RepaymentNoticeItem> houres;
	private List<RepaymentNoticeItem> others;

	public List<RepaymentNoticeItem> getCars() {
		return cars;
	}

	public void setCars(List<RepaymentNoticeItem> cars) {
		this.cars = cars;
	}

	public List<RepaymentNoticeItem> getCreditCards() {
		return creditCards;
	}

	public void setCreditCards(List<RepaymentNoticeItem> creditCards) {
		this.creditCards = creditCards;
	}

	public List<RepaymentNoticeItem> getHoures() {
		return houres;
	}

	public void setHoures(List<RepaymentNoticeItem> houres) {
		this.houres = houres;
	}

	public List<RepaymentNoticeItem> getOthers() {
		return others;
	}

	public void setOthers(List<RepaymentNoticeItem> others) {
		this.others = others;
	}

}
