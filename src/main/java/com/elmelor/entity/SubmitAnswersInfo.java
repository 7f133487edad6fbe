/*
 * Holds a single searchTime string, stored as text rather than as a date type.
 */
package com.elmelor.entity;

public class SubmitAnswersInfo {
	private String searchTime;

	public String getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}
	
}
