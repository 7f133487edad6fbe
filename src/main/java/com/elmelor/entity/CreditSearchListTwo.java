/*
 * Separates inquiry groups into institution-initiated and self-initiated lists; the class only
 * stores the lists, which are null until set.
 */
package com.elmelor.entity;

import java.util.List;

//查询明细
public class CreditSearchListTwo {
	/**
	 * Each element is a per-institution group from CreditSearchList rather than a single inquiry
	 * record.
	 */
	private List<CreditSearchList> organSearchList;// 机构查询数据,数据结构
													// 参考：CreditSearchList
	private List<CreditSearchList> singleSearchList;// 个人查询数据,数据结构
													// 参考：CreditSearchList

	public List<CreditSearchList> getOrganSearchList() {
		return organSearchList;
	}

	public void setOrganSearchList(List<CreditSearchList> organSearchList) {
		this.organSearchList = organSearchList;
	}

	public List<CreditSearchList> getSingleSearchList() {
		return singleSearchList;
	}

	public void setSingleSearchList(List<CreditSearchList> singleSearchList) {
		this.singleSearchList = singleSearchList;
	}
}
