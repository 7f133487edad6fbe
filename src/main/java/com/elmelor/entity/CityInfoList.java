/*
 * Pairs two CityInfo lists, allCities and hotCities, each set and read independently; nothing here
 * keeps the second a subset of the first.
 */
package com.elmelor.entity;

import java.util.List;

public class CityInfoList {
	private List<CityInfo> allCities;
	private List<CityInfo> hotCities;
	
	public List<CityInfo> getAllCities() {
		return allCities;
	}
	public void setAllCities(List<CityInfo> allCities) {
		this.allCities = allCities;
	}
	public List<CityInfo> getHotCities() {
		return hotCities;
	}
	public void setHotCities(List<CityInfo> hotCities) {
		this.hotCities = hotCities;
	}
}
