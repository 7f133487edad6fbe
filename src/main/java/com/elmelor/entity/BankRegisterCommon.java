/*
 * Holds a bank-login reply as two strings, the crawl processing status and the sid, each with a
 * plain getter and setter.
 */
package com.elmelor.entity;

//银行登录返回信息
public class BankRegisterCommon {
	private String crawlProcStatus;
	private String sid;
	
	public String getCrawlProcStatus() {
		return crawlProcStatus;
	}
	public void setCrawlProcStatus(String crawlProcStatus) {
		this.crawlProcStatus = crawlProcStatus;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	
}
