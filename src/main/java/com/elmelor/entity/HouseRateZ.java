/*
 * Wraps one HouseRate under the houseRateDetail property, storing and returning the same
 * reference, null until set.
 */
package com.elmelor.entity;

public class HouseRateZ {

	private HouseRate houseRateDetail;

	public HouseRate getHouseRateDetail() {
		return houseRateDetail;
	}

	public void setHouseRateDetail(HouseRate houseRateDetail) {
		this.houseRateDetail = houseRateDetail;
	}
	
}
