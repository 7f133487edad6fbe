/*
 * Holds one bank's rate row: an int id, the bank name and its initial-letter form, and five rates
 * kept as Strings, one per term bucket from six months to beyond sixty months.
 */
package com.elmelor.entity;

public class CommonRate {
	/**
	 * Primitive int, so a new instance reports 0 until setId runs.
	 */
	private int id;
	private String name ;//银行名称
	private String nameJ ;//银行名称首字母
	public String getNameJ() {
		return nameJ;
	}
	public void setNameJ(String nameJ) {
		this.nameJ = nameJ;
	}
	/**
	 * The rates are Strings and are returned exactly as set, with no parsing, range check or
	 * formatting.
	 */
	private String sixMonth;
	private String sixtyMonth;
	private String sixtyMoreMonth;
	private String thirtySixMonth;
	private String twelveMonth;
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
	public String getSixMonth() {
		return sixMonth;
	}
	public void setSixMonth(String sixMonth) {
		this.sixMonth = sixMonth;
	}
	public String getSixtyMonth() {
		return sixtyMonth;
	}
	public void setSixtyMonth(String sixtyMonth) {
		this.sixtyMonth = sixtyMonth;
	}
	public String getSixtyMoreMonth() {
		return sixtyMoreMonth;
	}
	public void setSixtyMoreMonth(String sixtyMoreMonth) {
		this.sixtyMoreMonth = sixtyMoreMonth;
	}
	public String getThirtySixMonth() {
		return thirtySixMonth;
	}
	public void setThirtySixMonth(String thirtySixMonth) {
		this.thirtySixMonth = thirtySixMonth;
	}
	public String getTwelveMonth() {
		return twelveMonth;
	}
	public void setTwelveMonth(String twelveMonth) {
		this.twelveMonth = twelveMonth;
	}
	
	
}
