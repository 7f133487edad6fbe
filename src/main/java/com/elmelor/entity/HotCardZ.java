/*
 * Pairs a list of hot credit card products with one string named allUrl; both fields stay null
 * until their setters are called.
 */
package com.elmelor.entity;

import java.util.List;

public class HotCardZ {

    private String allUrl;
    
    /**信用卡产品*/
    private List<HotCreditCardContent> creditCard;

	public List<HotCreditCardContent> getCreditCard() {
		return creditCard;
	}

	public void setCreditCard(List<HotCreditCardContent> creditCard) {
		this.creditCard = creditCard;
	}

	public void setAllUrl(String allUrl) {
		this.allUrl = allUrl;
	}

	public String getAllUrl() {
		return allUrl;
	}
	
	
}
