/*
 * Holds one repay type code as an unvalidated string.
 */
package com.elmelor.entity;

public class RepayStatus {
	private String repayType;

	public String getRepayType() {
		return repayType;
	}

	public void setRepayType(String repayType) {
		this.repayType = repayType;
	}
	
	
}
