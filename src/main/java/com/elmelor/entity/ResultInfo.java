/*
 * Carries a single callbackkey string and nothing else.
 */
package com.elmelor.entity;

public class ResultInfo {
	private String callbackkey;

	public String getCallbackkey() {
		return callbackkey;
	}

	public void setCallbackkey(String callbackkey) {
		this.callbackkey = callbackkey;
	}

}
