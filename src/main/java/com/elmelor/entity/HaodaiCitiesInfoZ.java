/*
 * Outer wrapper for the region dropdown data: one list of city entries, which is null until
 * setDetails is called.
 */
package com.elmelor.entity;

import java.util.List;

/**
 * desc:好贷地区下拉框实体类最外层
 */
public class HaodaiCitiesInfoZ {

	/**城市列表*/
	private List<HaodaiCtiesInfo> details;

	public List<HaodaiCtiesInfo> getDetails() {
		return details;
	}

	public void setDetails(List<HaodaiCtiesInfo> details) {
		this.details = details;
	}
}
