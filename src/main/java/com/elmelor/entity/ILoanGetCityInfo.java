/*
 * Carries one Integer superId, which is null until set and stored without checks.
 */
package com.elmelor.entity;

import java.io.Serializable;

/**
 * 
 * 功能: 省市区
 */
public class ILoanGetCityInfo implements Serializable{

	private Integer superId;

	public Integer getSuperId() {
		return superId;
	}

	public void setSuperId(Integer superId) {
		this.superId = superId;
	}

}
