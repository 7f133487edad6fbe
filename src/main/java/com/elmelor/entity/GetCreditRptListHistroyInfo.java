/*
 * One history entry for a credit report: its id, the holder's real name and the report date, all
 * kept as unparsed strings.
 */
package com.elmelor.entity;

/**
* @desc  信用卡报告主数据历史记录
*/
public class GetCreditRptListHistroyInfo {
	private String rptId;
	private String realName;
	private String rptDate;
	
	public String getRptId() {
		return rptId;
	}
	public void setRptId(String rptId) {
		this.rptId = rptId;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getRptDate() {
		return rptDate;
	}
	public void setRptDate(String rptDate) {
		this.rptDate = rptDate;
	}
}
