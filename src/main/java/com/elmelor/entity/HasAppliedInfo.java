/*
 * Holds one string saying whether an application has been made; it is written by setHashApplied
 * and read by getHasApplied.
 */
package com.elmelor.entity;

/**
 * 申请API
 */
public class HasAppliedInfo {

	/**是否申请*/
	private String hasApplied;

	public String getHasApplied() {
		return hasApplied;
	}

	public void setHashApplied(String hasApplied) {
		this.hasApplied = hasApplied;
	}
}
