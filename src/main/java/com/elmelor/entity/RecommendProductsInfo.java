/*
 * Wraps a single list of RProductsInfo entries and keeps the list exactly as it was set.
 */
package com.elmelor.entity;

import java.util.List;

public class RecommendProductsInfo {
	private List<RProductsInfo> productsInfo;

	public List<RProductsInfo> getProductsInfo() {
		return productsInfo;
	}

	public void setProductsInfo(List<RProductsInfo> productsInfo) {
		this.productsInfo = productsInfo;
	}
	
}
