/*
 * Wraps a list of RProductsInfo entries in its data field, which is null until set.
 */
package com.elmelor.entity;

import java.util.List;

public class RResultsInfo {
	private List<RProductsInfo> data;

	public List<RProductsInfo> getData() {
		return data;
	}

	public void setData(List<RProductsInfo> data) {
		this.data = data;
	}
	
}
