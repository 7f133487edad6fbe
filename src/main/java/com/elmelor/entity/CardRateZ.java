/*
 * Wraps a list of CardRate rows; the list is stored and returned by reference, never copied.
 */
package com.elmelor.entity;

import java.util.List;

/**
 * 公布利率
 */
public class CardRateZ {
	private List<CardRate> carRateDetail;

	public List<CardRate> getCarRateDetail() {
		return carRateDetail;
	}

	public void setCarRateDetail(List<CardRate> carRateDetail) {
		this.carRateDetail = carRateDetail;
	}
	
	
}
