/*
 * Serializable name and value string pair for a loan period, listed by FindLoadDetailContent's
 * loanPeroid field.
 */
package com.elmelor.entity;

import java.io.Serializable;

/**
 * 贷款周期
 */
public class FindLoadDetailTime implements Serializable{
	private static final long serialVersionUID = -3037480280462410640L;
	private String peroidName;
	private String peroidVal;

	public FindLoadDetailTime(String peroidName,String peroidVal){
		this.peroidName = peroidName;
		this.peroidVal = peroidVal;
	}

	/**
	 * Declared explicitly because adding the two-argument constructor removes the implicit no-arg
	 * one, which construction followed by setters needs.
	 */
	public FindLoadDetailTime() {
		super();
	}

	public String getPeroidName() {
		return peroidName;
	}

	public void setPeroidName(String peroidName) {
		this.peroidName = peroidName;
	}

	public String getPeroidVal() {
		return peroidVal;
	}

	public void setPeroidVal(String peroidVal) {
		this.peroidVal = peroidVal;
	}
}
