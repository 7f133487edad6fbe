/*
 * Aggregates the per-source sub-reports into one report object: real-name, telecom, card and
 * business data, plus a day limit and a list of answers. The class only holds references and
 * performs no checks, so any part may be null when its source was not filled in.
 */
package com.elmelor.entity;

import java.util.List;

/**
 * @desc 报告
 */
public class CreditReportNewInfo {
	private RealNameReportInfo realNameReport;// 实名认证接口
	private AssessAllInfo telReport;// 运营商接口list
	private CreditMailAllInfo cardReport;// 信用卡接口
	private CommerceAllInfo bizReport;// 公积金接口
	/**
	 * Stored as text; comparing it with dates or day counts requires parsing by the caller.
	 */
	private String limitDay;// 用来判断接口是否在当前日期的限制天数内
	private List<String> masterAnswer;// 大师回答问题

	public RealNameReportInfo getRealNameReport() {
		return realNameReport;
	}

	public void setRealNameReport(RealNameReportInfo realNameReport) {
		this.realNameReport = realNameReport;
	}

	public AssessAllInfo getTelReport() {
		return telReport;
	}

	public void setTelReport(AssessAllInfo telReport) {
		this.telReport = telReport;
	}

	public CreditMailAllInfo getCardReport() {
		return cardReport;
	}

	public void setCardReport(CreditMailAllInfo cardReport) {
		this.cardReport = cardReport;
	}

	public CommerceAllInfo getBizReport() {
		return bizReport;
	}

	public void setBizReport(CommerceAllInfo bizReport) {
		this.bizReport = bizReport;
	}

	public String getLimitDay() {
		return limitDay;
	}

	public void setLimitDay(String limitDay) {
		this.limitDay = limitDay;
	}

	public List<String> getMasterAnswer() {
		return masterAnswer;
	}

	public void setMasterAnswer(List<String> masterAnswer) {
		this.masterAnswer = masterAnswer;
	}
}
