/*
 * Wraps a login name together with the list of credit report history entries for it. The list is
 * not initialized, so getHistoryResults returns null until it is set.
 */
package com.elmelor.entity;

import java.util.List;

/**
* @desc  信用卡报告主数据历史记录
*/
public class GetCreditRptListHistroyZ {
	/**user id*/
	private String cloginName;
	/**历史记录*/
	private List<GetCreditRptListHistroyInfo> historyResults;
	public String getCloginName() {
		return cloginName;
	}
	public void setCloginName(String cloginName) {
		this.cloginName = cloginName;
	}
	public List<GetCreditRptListHistroyInfo> getHistoryResults() {
		return historyResults;
	}
	public void setHistoryResults(
			List<GetCreditRptListHistroyInfo> historyResults) {
		this.historyResults = historyResults;
	}
}
