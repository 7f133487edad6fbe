/*
 * Holds a product choice made on screen: loan amount, period and tags as strings, the current
 * keypad position as an int, and screen pixel sizes as strings. Nothing is converted or checked,
 * and cursor is 0 until set.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class ProductLoadChooseInfo implements Serializable {
	private static final long serialVersionUID = 7030266985156721005L;
	
	/*额度*/
	private String loanAmount;
	
	/*周期*/
	private String loanPeroid;
	
	/*标签*/
	private String tags;
	
	/**当前小键盘*/
	private int cursor;
	
	/**
	 * Sizes are kept as strings, so the caller must parse them before doing any arithmetic.
	 */
	private String pixWidth;
	private String pixHeight;
	
	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getLoanPeroid() {
		return loanPeroid;
	}
	public void setLoanPeroid(String loanPeroid) {
		this.loanPeroid = loanPeroid;
	}
	public String getLoanAmount() {
		return loanAmount;
	}
	public void setLoanAmount(String loanAmount) {
		this.loanAmount = loanAmount;
	}
	public int getCursor() {
		return cursor;
	}
	public void setCursor(int cursor) {
		this.cursor = cursor;
	}
	public String getPixWidth() {
		return pixWidth;
	}
	public void setPixWidth(String pixWidth) {
		this.pixWidth = pixWidth;
	}
	public String getPixHeight() {
		return pixHeight;
	}
	public void setPixHeight(String pixHeight) {
		this.pixHeight = pixHeight;
	}
	
}
