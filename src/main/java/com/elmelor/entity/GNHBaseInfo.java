/*
 * Serializable holder for int education and marital values, company and home addresses each split
 * into province, city, county and detail, and two emergency contacts given as name and phone.
 * Accessor names keep the underscores of the fields, so bean property names take forms like
 * company_province. Each accessor reads or writes one field without validation.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class GNHBaseInfo implements Serializable{
	/**
	 * Primitive int, as is marrital, so both read 0 when never set.
	 */
	private int educations;
	private String company;
	/**
	 * The company address is split into four strings, and nothing here joins them or checks that
	 * they form one location.
	 */
	private String company_province;
	private String company_city;
	private String company_county;
	private String company_addr_detail;
	private int marrital;
	/**
	 * The home address uses the same four-part split as the company fields.
	 */
	private String province;
	private String city;
	private String county;
	private String addr_detail;
	/**
	 * Contacts a and b are separate name and phone fields rather than a list, so a third contact
	 * would need new fields and accessors.
	 */
	private String emergency_contact_person_a_name;
	private String emergency_contact_person_a_phone;
	private String emergency_contact_person_b_name;
	private String emergency_contact_person_b_phone;
	
	/**
	 * Fixed serialVersionUID. Keep it when adding fields so earlier serialized instances still
	 * load.
	 */
	private static final long serialVersionUID = 973811749570082286L;
	
	/**
	 * The accessors use the name education while the field is educations, so accessor-based
	 * property mapping sees education and field-based mapping sees educations.
	 */
	public int getEducation() {
		return educations;
	}
	public void setEducation(int educations) {
		this.educations = educations;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getCompany_province() {
		return company_province;
	}
	public void setCompany_province(String company_province) {
		this.company_province = company_province;
	}
	public String getCompany_city() {
		return company_city;
	}
	public void setCompany_city(String company_city) {
		this.company_city = company_city;
	}
	public String getCompany_county() {
		return company_county;
	}
	public void setCompany_county(String company_county) {
		this.company_county = company_county;
	}
	public String getCompany_addr_detail() {
		return company_addr_detail;
	}
	public void setCompany_addr_detail(String company_addr_detail) {
		this.company_addr_detail = company_addr_detail;
	}
	public int getMarrital() {
		return marrital;
	}
	public void setMarrital(int marrital) {
		this.marrital = marrital;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCounty() {
		return county;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public String getAddr_detail() {
		return addr_detail;
	}
	public void setAddr_detail(String addr_detail) {
		this.addr_detail = addr_detail;
	}
	public String getEmergency_contact_person_a_name() {
		return emergency_contact_person_a_name;
	}
	public void setEmergency_contact_person_a_name(
			String emergency_contact_person_a_name) {
		this.emergency_contact_person_a_name = emergency_contact_person_a_name;
	}
	public String getEmergency_contact_person_a_phone() {
		return emergency_contact_person_a_phone;
	}
	public void setEmergency_contact_person_a_phone(
			String emergency_contact_person_a_phone) {
		this.emergency_contact_person_a_phone = emergency_contact_person_a_phone;
	}
	public String getEmergency_contact_person_b_name() {
		return emergency_contact_person_b_name;
	}
	public void setEmergency_contact_person_b_name(
			String emergency_contact_person_b_name) {
		this.emergency_contact_person_b_name = emergency_contact_person_b_name;
	}
	public String getEmergency_contact_person_b_phone() {
		return emergency_contact_person_b_phone;
	}
	public void setEmergency_contact_person_b_phone(
			String emergency_contact_person_b_phone) {
		this.emergency_contact_person_b_phone = emergency_contact_person_b_phone;
	}
}
