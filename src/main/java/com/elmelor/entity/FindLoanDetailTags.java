/*
 * Four-string entry held in FindLoanDetailInfo's labelList, with plain getters and setters.
 */
package com.elmelor.entity;

/**
 * 产品特点
 */
public class FindLoanDetailTags {

	private String labelContent;
	/**
	 * isHighlight and isClick are strings, not booleans, so whoever fills them decides the
	 * accepted values, and nothing here checks them.
	 */
	private String isHighlight;
	private String title;
	private String isClick;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIsClick() {
		return isClick;
	}

	public void setIsClick(String isClick) {
		this.isClick = isClick;
	}

	public String getLabelContent() {
		return labelContent;
	}

	public void setLabelContent(String labelContent) {
		this.labelContent = labelContent;
	}

	public String getIsHighlight() {
		return isHighlight;
	}

	public void setIsHighlight(String isHighlight) {
		this.isHighlight = isHighlight;
	}
}
