/*
 * Holds one loan period option as three strings: a value, a dispaly label and a displayStr label.
 * It can be built with all three, with value and displayStr only, or empty through the no-argument
 * constructor.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class LoanPeriod implements Serializable{

	private static final long serialVersionUID = 2782351045769487503L;
	
	private String dispaly;
	private String displayStr;
	private String value;
	
	public String getDisplayStr() {
		return displayStr;
	}
	public void setDisplayStr(String displayStr) {
		this.displayStr = displayStr;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getDispaly() {
		return dispaly;
	}
	public void setDispaly(String dispaly) {
		this.dispaly = dispaly;
	}
	
	/**
	 * The argument order is value, dispaly, displayStr, which is not the order of the fields;
	 * swapping arguments silently stores the labels in the wrong fields.
	 */
	public LoanPeriod(String value,String dispaly,String displayStr) {
		this.dispaly = dispaly;
		this.displayStr = displayStr;
		this.value = value;
	}
	
	/**
	 * Delegates with dispaly set to "", so new LoanPeriod("12", "12 months") gives value "12",
	 * dispaly "" and displayStr "12 months".
	 */
	public LoanPeriod(String value,String displayStr) {
		this(value,"",displayStr);
	}
	
	/**
	 * Leaves all three fields null, unlike the two-argument constructor, which sets dispaly to "".
	 */
	public LoanPeriod() {
	}
}
