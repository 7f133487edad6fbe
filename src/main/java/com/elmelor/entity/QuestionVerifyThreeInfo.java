/*
 * Wraps a list of QuestionVwerifyTwoInfo questions together with a sid and a crawl process status
 * string. Each question in turn holds its own list of options, giving a three-level structure.
 */
package com.elmelor.entity;

import java.util.List;

public class QuestionVerifyThreeInfo {
	private List<QuestionVwerifyTwoInfo> creditQuestions;
	private String sid;
	private String crawlProcStatus;
	
	/**
	 * Leaves all three fields null, for code that fills the object through setters.
	 */
	public QuestionVerifyThreeInfo() {}

	
	/**
	 * Stores the list reference as given without copying, so later changes to the caller's list
	 * are visible here.
	 */
	public QuestionVerifyThreeInfo(List<QuestionVwerifyTwoInfo> creditQuestions, String sid, String crawlProcStatus) {
	        this.creditQuestions = creditQuestions;
	        this.sid = sid;
	        this.crawlProcStatus = crawlProcStatus;
	}
	public List<QuestionVwerifyTwoInfo> getCreditQuestions() {
		return creditQuestions;
	}
	public void setCreditQuestions(List<QuestionVwerifyTwoInfo> creditQuestions) {
		this.creditQuestions = creditQuestions;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getCrawlProcStatus() {
		return crawlProcStatus;
	}
	public void setCrawlProcStatus(String crawlProcStatus) {
		this.crawlProcStatus = crawlProcStatus;
	}

	/**
	 * Nested questions print through the list's toString and then each QuestionVwerifyTwoInfo
	 * toString.
	 */
	@Override
	public String toString() {
		return "QuestionVerifyThreeInfo{" +
				"creditQuestions=" + creditQuestions +
				", sid='" + sid + '\'' +
				", crawlProcStatus='" + crawlProcStatus + '\'' +
				'}';
	}
}
