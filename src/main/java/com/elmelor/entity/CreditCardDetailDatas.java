/*
 * Wraps a single CreditCardDetaiInfo behind one getter and setter; it starts null until set.
 */
package com.elmelor.entity;

public class CreditCardDetailDatas {
	private CreditCardDetaiInfo creditCard;

	public CreditCardDetaiInfo getCreditCard() {
		return creditCard;
	}

	public void setCreditCard(CreditCardDetaiInfo creditCard) {
		this.creditCard = creditCard;
	}
}
