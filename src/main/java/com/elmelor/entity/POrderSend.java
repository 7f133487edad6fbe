/*
 * Collects the filter and sort parameters for a product list request: sort key, low and high
 * bounds for amount and period, tag and code-type filters, city code and screen size in pixels.
 * Every field is a String, so bounds are kept as text, and nothing here checks that a low value is
 * at most its high value.
 */
package com.elmelor.entity;

/**贷款推荐*/
public class POrderSend {
	/** 排序 */
	private String sort;
	/** 筛选   低值 */
	private String amoutMini;
	/** 筛选   高值 */
	private String amoutMax;
	/** 筛选 时间段 低值 */
	private String peroidMini;
	/** 筛选 时间段 高值 */
	private String peroidMax;

	/** 筛选标签 */
	private String tags;
	/**
	 * Only settable through setCodeTypeIds. Neither argument-taking constructor fills it, so it
	 * stays null unless set.
	 */
	private String codeTypeIds;

	/** 城市代码 */
	private String cityCode;

	/** 屏幕像素宽 */
	private String pixWidth;

	/** 屏幕像素高 */
	private String pixHeight;


	/**
	 * Fills sort, the bounds, city and screen size, but leaves tags and codeTypeIds null.
	 */
	public POrderSend(String sort, String amoutMini, String amoutMax, String peroidMini, String peroidMax, String cityCode, String pixWidth, String pixHeight) {
		this.sort = sort;
		this.amoutMini = amoutMini;
		this.amoutMax = amoutMax;
		this.peroidMini = peroidMini;
		this.peroidMax = peroidMax;
		this.cityCode = cityCode;
		this.pixWidth = pixWidth;
		this.pixHeight = pixHeight;
	}

	/**
	 * Leaves every field null so the object can be built one setter at a time.
	 */
	public POrderSend() {
	}

	/**
	 * Fills only the four bounds and tags. Sort, city code, screen size and codeTypeIds stay null.
	 */
	public POrderSend(String amoutMini, String amoutMax, String peroidMini, String peroidMax, String tags) {
		this.amoutMini = amoutMini;
		this.amoutMax = amoutMax;
		this.peroidMini = peroidMini;
		this.peroidMax = peroidMax;
		this.tags = tags;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getAmoutMini() {
		return amoutMini;
	}

	public void setAmoutMini(String amoutMini) {
		this.amoutMini = amoutMini;
	}

	public String getAmoutMax() {
		return amoutMax;
	}

	public void setAmoutMax(String amoutMax) {
		this.amoutMax = amoutMax;
	}

	public String getPeroidMini() {
		return peroidMini;
	}

	public void setPeroidMini(String peroidMini) {
		this.peroidMini = peroidMini;
	}

	public String getPeroidMax() {
		return peroidMax;
	}

	public void setPeroidMax(String peroidMax) {
		this.peroidMax = peroidMax;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getPixWidth() {
		return pixWidth;
	}

	public void setPixWidth(String pixWidth) {
		this.pixWidth = pixWidth;
	}

	public String getPixHeight() {
		return pixHeight;
	}

	public void setPixHeight(String pixHeight) {
		this.pixHeight = pixHeight;
	}

	public String getCodeTypeIds() {
		return codeTypeIds;
	}

	public void setCodeTypeIds(String codeTypeIds) {
		this.codeTypeIds = codeTypeIds;
	}
}
