/*
 * Holds telErrorTimes as an Integer, so it can be null, unlike a primitive count.
 */
package com.elmelor.entity;

public class ResetStatusInfo {
	private Integer telErrorTimes;

	public Integer getTelErrorTimes() {
		return telErrorTimes;
	}

	public void setTelErrorTimes(Integer telErrorTimes) {
		this.telErrorTimes = telErrorTimes;
	}
	
	
}
