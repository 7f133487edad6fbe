/*
 * Holds cities as WLDGetProviencesDetailInfo entries in a package-access field that same-package
 * code can reach directly.
 */
package com.elmelor.entity.requestobject;

import java.util.ArrayList;

public class WLDGetCitysListDetailInfo {
	ArrayList<WLDGetProviencesDetailInfo> cities;

	public ArrayList<WLDGetProviencesDetailInfo> getCities() {
		return cities;
	}

	public void setCities(ArrayList<WLDGetProviencesDetailInfo> cities) {
		this.cities = cities;
	}

}
