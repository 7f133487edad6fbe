/*
 * Holds one row of discount figures as strings, with a name and a type. The first two discounts
 * are returned exactly as stored. Reads of the third to fifth turn a missing or zero value into an
 * empty string.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class RateInfo implements Serializable {
	private String discount1;
	private String discount2;
	private String discount3;
	private String discount4;
	private String discount5;
	
	private String discountName;
	private String type;
	
	public String getDiscount1() {
		return discount1;
	}
	public void setDiscount1(String discount1) {
		this.discount1 = discount1;
	}
	public String getDiscount2() {
		return discount2;
	}
	public void setDiscount2(String discount2) {
		this.discount2 = discount2;
	}
	public String getDiscount3() {
		// Null or the exact text "0" becomes the empty string and is written back to the field, so
		// later reads and the serialized form also see "". Text such as "0.0" or " 0" passes
		// through unchanged.
		if( discount3 == null || discount3.equals("0")){
			discount3 = "";
		}
		return discount3;
	}
	public void setDiscount3(String discount3) {
		this.discount3 = discount3;
	}
	public String getDiscount4() {
		// Same null-or-"0" rule as the third discount.
		if( discount4 == null || discount4.equals("0")){
			discount4 = "";
		}
		return discount4;
	}
	public void setDiscount4(String discount4) {
		this.discount4 = discount4;
	}
	public String getDiscount5() {
		// Same null-or-"0" rule, written back to the field.
		if( discount5 == null || discount5.equals("0")){
			discount5 = "";
		}
		return discount5;
	}
	public void setDiscount5(String discount5) {
		this.discount5 = discount5;
	}
	public String getDiscountName() {
		return discountName;
	}
	public void setDiscountName(String discountName) {
		this.discountName = discountName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
