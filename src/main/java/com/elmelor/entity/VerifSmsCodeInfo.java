/*
 * Holds two string fields returned after verification: whether a PDF can be viewed and the current
 * rptId, both null until set.
 */
package com.elmelor.entity;

/**
 * 验证全能宝信息返回参数
 */
public class VerifSmsCodeInfo {

	private String hasPdf; // 是否可以查看PDF信息，0不可以，1可以

	private String rptId; // 当前rptId

	public String getHasPdf() {
		return hasPdf;
	}

	public void setHasPdf(String hasPdf) {
		this.hasPdf = hasPdf;
	}

	public String getRptId() {
		return rptId;
	}

	public void setRptId(String rptId) {
		this.rptId = rptId;
	}
}
