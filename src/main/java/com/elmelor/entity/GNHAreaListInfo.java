/*
 * Wraps one list of GNHAreaInfo under the name cities, with a getter and setter.
 */
package com.elmelor.entity;

import java.util.List;

public class GNHAreaListInfo {
	
	private List<GNHAreaInfo> cities;

	public List<GNHAreaInfo> getCities() {
		return cities;
	}

	public void setCities(List<GNHAreaInfo> cities) {
		this.cities = cities;
	}
}
