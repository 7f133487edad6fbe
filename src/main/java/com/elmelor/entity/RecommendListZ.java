/*
 * Pairs a title with a list of RecommendInfo entries.
 */
package com.elmelor.entity;

import java.util.List;

public class RecommendListZ {

	private List<RecommendInfo> productsInfo;
	private String title;

	public List<RecommendInfo> getProductsInfo() {
		return productsInfo;
	}

	/**
	 * Writes the same field that getProductsInfo reads, although the names differ.
	 */
	public void setInfos(List<RecommendInfo> productsInfo) {
		this.productsInfo = productsInfo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	

}
