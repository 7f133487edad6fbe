/*
 * Holds one named set of loan rates: one String per term from one to five years, plus an int id.
 * The rates stay as text with no parsing. Unlike CarSureInfo it does not implement Serializable,
 * so Java serialization of it throws NotSerializableException.
 */
package com.elmelor.entity;

/**
 * 车贷利率
 */
public class CardRate {
	private String fiveYear;
	private String fourYear;
	private int id;
	private String name;
	private String oneYear;
	private String threeYear;
	private String twoYear;
	public String getFiveYear() {
		return fiveYear;
	}
	public void setFiveYear(String fiveYear) {
		this.fiveYear = fiveYear;
	}
	public String getFourYear() {
		return fourYear;
	}
	public void setFourYear(String fourYear) {
		this.fourYear = fourYear;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOneYear() {
		return oneYear;
	}
	public void setOneYear(String oneYear) {
		this.oneYear = oneYear;
	}
	public String getThreeYear() {
		return threeYear;
	}
	public void setThreeYear(String threeYear) {
		this.threeYear = threeYear;
	}
	public String getTwoYear() {
		return twoYear;
	}
	public void setTwoYear(String twoYear) {
		this.twoYear = twoYear;
	}
	
	
	
	
}
