/*
 * Groups the rate lists for one lookup: general rates as CommonRate entries and Cpf rates as
 * GongjijinRate entries; each list is null until set and is kept by reference.
 */
package com.elmelor.entity;

import java.util.List;

public class HouseRate {


	private List<CommonRate> generalList;
	private List<GongjijinRate> cpfList;
	public List<GongjijinRate> getCpfList() {
		return cpfList;
	}
	public void setCpfList(List<GongjijinRate> cpfList) {
		this.cpfList = cpfList;
	}
	public List<CommonRate> getGeneralList() {
		return generalList;
	}
	public void setGeneralList(List<CommonRate> generalList) {
		this.generalList = generalList;
	}
	
}
