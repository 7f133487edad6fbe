/*
 * Holds one amount as a string, with no parsing or validation.
 */
package com.elmelor.entity;

public class RedPacketAmount {
	
	private String amount;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

}
