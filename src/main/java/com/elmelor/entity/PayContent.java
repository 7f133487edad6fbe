/*
 * Holds a payment flag and a report check id, both as text.
 */
package com.elmelor.entity;

import java.io.Serializable;

/** 是否已支付*/
public class PayContent implements Serializable{

	/**
	 * Fixed so that serialized instances stay readable across compatible edits to the class.
	 */
	private static final long serialVersionUID = 8330867967493620565L;
	private String isPay;
	private String reportCheckId;

	public String getIsPay() {
		return isPay;
	}
	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}
	public String getReportCheckId() {
		return reportCheckId;
	}
	public void setReportCheckId(String reportCheckId) {
		this.reportCheckId = reportCheckId;
	}
}
