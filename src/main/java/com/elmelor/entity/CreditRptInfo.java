/*
 * Holds the header of a credit report (ids, times, name, document details and marital status), all
 * as uncast strings. It is filled through the seven-argument constructor or through setters.
 */
package com.elmelor.entity;

// 主信息
public class CreditRptInfo {
	private String crptId;// 信用报告编号 
	private String searchTime;// 报告查询时间
	private String reportTime;// 报告生成时间
	private String realName;// 姓名
	private String cardType;// 证件类型
	private String cardId;// 证件号码
	private String mariStat;// 婚姻状况

	public CreditRptInfo() {

	}

	/**
	 * Parameter order differs from field order: mariStat comes before cardId. For example, new
	 * CreditRptInfo("r1", "t1", "t2", "n", "ID", "married", "123") stores "married" in mariStat
	 * and "123" in cardId; swapping these two compiles silently because both are String.
	 */
	public CreditRptInfo(String crptId, String searchTime, String reportTime, String realName, String cardType, String mariStat, String cardId) {

		this.crptId = crptId;
		this.searchTime = searchTime;
		this.reportTime = reportTime;
		this.realName = realName;
		this.cardType = cardType;
		this.mariStat = mariStat;
		this.cardId = cardId;

	}

	public String getCrptId() {
		return crptId;
	}

	public void setCrptId(String crptId) {
		this.crptId = crptId;
	}

	public String getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}

	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getMariStat() {
		return mariStat;
	}

	public void setMariStat(String mariStat) {
		this.mariStat = mariStat;
	}

	/**
	 * Prints cardId before mariStat, in field order rather than constructor order.
	 */
	@Override
	public String toString() {
		return "CreditRptInfo{" +
				"crptId='" + crptId + '\'' +
				", searchTime='" + searchTime + '\'' +
				", reportTime='" + reportTime + '\'' +
				", realName='" + realName + '\'' +
				", cardType='" + cardType + '\'' +
				", cardId='" + cardId + '\'' +
				", mariStat='" + mariStat + '\'' +
				'}';
	}
}
