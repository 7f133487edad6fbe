/*
 * Groups basic info: a city object, a free-text address, and one emergency contact and one
 * frequent contact. Each is a separate object that stays null until it is set.
 */
package com.elmelor.entity;

public class SmallCardLoanBasic {
	private SmallCardLoadCity city;// 所在城市 地址
	/**
	 * Free text, kept apart from the structured city object.
	 */
	private String address;
	private SmallCardLoanEmergency emergencyContact;
	private SmallCardLoanFrequent frequentContact;

	public SmallCardLoadCity getCity() {
		return city;
	}

	public void setCity(SmallCardLoadCity city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public SmallCardLoanEmergency getEmergencyContact() {
		return emergencyContact;
	}

	public void setEmergencyContact(SmallCardLoanEmergency emergencyContact) {
		this.emergencyContact = emergencyContact;
	}

	public SmallCardLoanFrequent getFrequentContact() {
		return frequentContact;
	}

	public void setFrequentContact(SmallCardLoanFrequent frequentContact) {
		this.frequentContact = frequentContact;
	}

}
