/*
 * Carries one card-analysis section: a text body, its monthly points from CreditMailFrontInfo, and
 * optional result fields. Everything is stored as given, and all fields start null.
 */
package com.elmelor.entity;

import java.util.List;

//用卡分析
public class CreditMailInfo {
	private String frontView;// 内容
	private List<CreditMailFrontInfo> frontViewData;// list
	/**
	 * As an Integer it can be null, 0 or 1, so unboxing it without a null check can throw a
	 * NullPointerException.
	 */
	private Integer improved; //假如是PERIOD_MONEY,则是 分析日期月份 与去年对比是否有所改善(0:未改善，1:有所改善)
	private String resultDesc;//假如是PERIOD_MONEY,则是 1.上述为本评章不足的内容；假如不存在，则为：授信额度合理，基本上不存在大额度波动
	private String title;//假如是PERIOD_MONEY,则是  【用卡分析】

	public String getFrontView() {
		return frontView;
	}

	public void setFrontView(String frontView) {
		this.frontView = frontView;
	}

	public List<CreditMailFrontInfo> getFrontViewData() {
		return frontViewData;
	}

	public void setFrontViewData(List<CreditMailFrontInfo> frontViewData) {
		this.frontViewData = frontViewData;
	}

	public Integer getImproved() {
		return improved;
	}

	public void setImproved(Integer improved) {
		this.improved = improved;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
