/*
 * Describes one entry of a repayment list with five string fields: logo, product name, repay URL,
 * status text and product id. It is serializable, which RepaymentListZ needs because it holds a
 * list of these.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class RepayListContent implements Serializable{
	private String logo;
	private String productName;
	private String repayUrl;
	private String repayStatusDesc;
	/**
	 * A string here, whereas RecommendInfo keeps its product id as an int, so code that compares
	 * the two must convert one of them.
	 */
	private String productId;

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLogo() {
		return logo;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

	public void setRepayUrl(String repayUrl) {
		this.repayUrl = repayUrl;
	}

	public String getRepayUrl() {
		return repayUrl;
	}

	public void setRepayStatusDesc(String repayStatusDesc) {
		this.repayStatusDesc = repayStatusDesc;
	}

	public String getRepayStatusDesc() {
		return repayStatusDesc;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

}
