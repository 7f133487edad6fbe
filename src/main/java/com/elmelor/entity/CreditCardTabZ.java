/*
 * Groups four lists for a credit card tab, one each of CreditCardInfo, SpecialSubjectInfo,
 * EditorSelectInfo and PurposeInfo, each exposed by a getter and setter pair.
 */
package com.elmelor.entity;

import java.util.List;

public class CreditCardTabZ {

	private List<CreditCardInfo> creditBank;
	private List<SpecialSubjectInfo>  specialSubject;
	private List<EditorSelectInfo> cardSelect;
	private List<PurposeInfo> cardUse;

	public List<CreditCardInfo> getCreditBank() {
		return creditBank;
	}

	/**
	 * The setters keep the caller's list reference, so later changes to that list show through the
	 * getters; every list is null until it is set.
	 */
	public void setCreditBank(List<CreditCardInfo> creditBank) {
		this.creditBank = creditBank;
	}

	public List<SpecialSubjectInfo> getSpecialSubject() {
		return specialSubject;
	}

	public void setSpecialSubject(List<SpecialSubjectInfo> specialSubject) {
		this.specialSubject = specialSubject;
	}

	public List<EditorSelectInfo> getCardSelect() {
		return cardSelect;
	}

	public void setCardSelect(List<EditorSelectInfo> cardSelect) {
		this.cardSelect = cardSelect;
	}

	public List<PurposeInfo> getCardUse() {
		return cardUse;
	}

	public void setCardUse(List<PurposeInfo> cardUse) {
		this.cardUse = cardUse;
	}
}
