/*
 * Top-level inquiry result: two count strings, a cutoff time and the grouped details from
 * CreditSearchListTwo. None of the values are checked against each other, and the class has no
 * constructor arguments, so it is filled only through setters.
 */
package com.elmelor.entity;

//查询记录返回字段实体类
public class CreditSearchListZ {
	private String agencySearchCount; // 机构查询次数
	private String singleSearchCount; // 个人查询次数
	private String abortTime; // 查询截止时间
	/**
	 * Null until set; its two inner lists may also be null.
	 */
	private CreditSearchListTwo creditSearchList; // 查询详情

	public CreditSearchListTwo getCreditSearchList() {
		return creditSearchList;
	}

	public void setCreditSearchList(CreditSearchListTwo creditSearchList) {
		this.creditSearchList = creditSearchList;
	}

	public String getAgencySearchCount() {
		return agencySearchCount;
	}

	public void setAgencySearchCount(String agencySearchCount) {
		this.agencySearchCount = agencySearchCount;
	}

	public String getSingleSearchCount() {
		return singleSearchCount;
	}

	public void setSingleSearchCount(String singleSearchCount) {
		this.singleSearchCount = singleSearchCount;
	}

	public String getAbortTime() {
		return abortTime;
	}

	public void setAbortTime(String abortTime) {
		this.abortTime = abortTime;
	}

}
