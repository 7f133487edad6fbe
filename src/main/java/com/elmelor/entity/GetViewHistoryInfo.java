/*
 * Browsing-history result holding a system time and a total count, both as strings, plus the list
 * of viewed products.
 */
package com.elmelor.entity;

import java.util.List;

/**我的贷款返回浏览记录的实体*/
public class GetViewHistoryInfo {

	/**系统时间*/
	private String sysTime;

	/**总数*/
	private String totalCount;
	
	/**
	 * The list is not initialized, so getProductsInfo returns null until set. totalCount is a
	 * string and is not checked against this list's size.
	 */
	private List<ViewHistoryInfo> productsInfo;

	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public List<ViewHistoryInfo> getProductsInfo() {
		return productsInfo;
	}

	public void setProductsInfo(List<ViewHistoryInfo> productsInfo) {
		this.productsInfo = productsInfo;
	}
	
	
}
