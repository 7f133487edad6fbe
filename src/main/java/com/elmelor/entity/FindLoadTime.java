/*
 * Serializable attribute and value string pair with the same shape as FindLoadDetailTime: a
 * two-argument constructor plus an explicit no-arg one.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class FindLoadTime implements Serializable{
	private static final long serialVersionUID = -1894080263051845700L;
	private String optAttr;
	private String optAttrVal;

	public FindLoadTime(String optAttr,String optAttrVal){
		this.optAttr = optAttr;
		this.optAttrVal = optAttrVal;
	}

	/**
	 * Left empty so the object can be built first and then filled through setters.
	 */
	public FindLoadTime() {
		super();
	}

	public String getOptAttr() {
		return optAttr;
	}

	public void setOptAttr(String optAttr) {
		this.optAttr = optAttr;
	}

	public String getOptAttrVal() {
		return optAttrVal;
	}

	public void setOptAttrVal(String optAttrVal) {
		this.optAttrVal = optAttrVal;
	}
}
