/*
 * Groups inquiry records under one institution name, with a count string and the detail list. The
 * count is stored as given, and nothing ties it to the size of searchResults.
 */
package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

//查询记录明细List
public class CreditSearchList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String bankName;// 银行机构名称
	private String searchCount;// 查询次数
	/**
	 * For serialization to succeed, CreditSearchResult elements and the List implementation must
	 * be Serializable.
	 */
	private List<CreditSearchResult> searchResults;// 查询详情数据,数据结构 参考：CreditSearchResult

	public String getSearchCount() {
		return searchCount;
	}

	public void setSearchCount(String searchCount) {
		this.searchCount = searchCount;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public List<CreditSearchResult> getSearchResults() {
		return searchResults;
	}

	public void setSearchResults(List<CreditSearchResult> searchResults) {
		this.searchResults = searchResults;
	}
}
