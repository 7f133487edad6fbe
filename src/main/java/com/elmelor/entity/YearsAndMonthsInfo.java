/*
 * Pairs a year-or-month label with a total count; the class is Serializable with a fixed
 * serialVersionUID.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class YearsAndMonthsInfo implements Serializable{

	private static final long serialVersionUID = 925148655595291647L;

	private String year_or_month; //年或者月
	
	private int ymSum;//总数量
	
	/**
	 * This is the only constructor, so Java provides no no-argument one; both values must be given
	 * at creation and can be changed later through the setters.
	 */
	public YearsAndMonthsInfo(String year_or_month, int ymSum) {
		this.year_or_month = year_or_month;
		this.ymSum = ymSum;
	}

	public String getYear_or_month() {
		return year_or_month;
	}

	public void setYear_or_month(String year_or_month) {
		this.year_or_month = year_or_month;
	}

	public int getYmSum() {
		return ymSum;
	}

	public void setYmSum(int ymSum) {
		this.ymSum = ymSum;
	}

	@Override
	public String toString() {
		return "YearsAndMonthsInfo{" +
				"year_or_month='" + year_or_month + '\'' +
				", ymSum=" + ymSum +
				'}';
	}
}
