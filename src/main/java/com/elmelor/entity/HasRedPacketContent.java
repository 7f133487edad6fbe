/*
 * Holds one string flag for whether a credit card gift can be claimed, stored as text rather than
 * as a boolean.
 */
package com.elmelor.entity;

/**
 * 是否可以领取信用卡红包
 */
public class HasRedPacketContent {
	
	/**0 不可以领取 1可以领取红包*/
	private String isGift;
	
	public void setIsGift(String isGift) {
		this.isGift = isGift;
	}
	
	public String getIsGift() {
		return isGift;
	}
}
