/*
 * Serializable holder for a payment flag, a report check id, a title image, three price strings
 * and two lists. Each accessor reads or writes one field with no checks or conversion.
 */
package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

public class ExampleInfo implements Serializable{
	/**
	 * Fixed serialVersionUID, so adding fields stays compatible with earlier serialized forms.
	 * Changing it makes those forms unreadable.
	 */
	private static final long serialVersionUID = -3150484063271553799L;
	private String isPay;
	/**
	 * Primitive int, so it reads 0 until setReportCheckId is called.
	 */
	private int reportCheckId;
	private String titleImg;
	/**
	 * Price, discount and original price stay as strings, and nothing in the class parses or
	 * compares them.
	 */
	private String price;
	private String discount;
	private String oriPrice;
	private List<Report> report;
	private List<ProductsInfo> productsInfo;
	
	public String getIsPay() {
		return isPay;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}
	
	public int getReportCheckId() {
		return reportCheckId;
	}

	public void setReportCheckId(int reportCheckId) {
		this.reportCheckId = reportCheckId;
	}

	public String getTitleImg() {
		return titleImg;
	}

	public void setTitleImg(String titleImg) {
		this.titleImg = titleImg;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getOriPrice() {
		return oriPrice;
	}

	public void setOriPrice(String oriPrice) {
		this.oriPrice = oriPrice;
	}

	public List<Report> getReport() {
		return report;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through this
	 * object.
	 */
	public void setReport(List<Report> report) {
		this.report = report;
	}

	public List<ProductsInfo> getProductsInfo() {
		return productsInfo;
	}

	public void setProductsInfo(List<ProductsInfo> productsInfo) {
		this.productsInfo = productsInfo;
	}
}
