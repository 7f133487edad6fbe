/*
 * Wraps a list of RProductsInfo entries and has the same shape as RecommendProductsInfo.
 */
package com.elmelor.entity;

import java.util.List;

public class RefuseProductsInfo {
	private List<RProductsInfo> productsInfo;

	public List<RProductsInfo> getProductsInfo() {
		return productsInfo;
	}

	public void setProductsInfo(List<RProductsInfo> productsInfo) {
		this.productsInfo = productsInfo;
	}
	
}
