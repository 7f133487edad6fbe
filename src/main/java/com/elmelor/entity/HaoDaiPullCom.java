/*
 * Holds the option lists for company-related profile questions: work form, industry, car, housing,
 * marriage, debt and held loan qualifications, each a list of UserProfileEntity. Every list is
 * created empty at construction, so getters return an empty list rather than null unless a setter
 * stores null. Setters replace the whole list reference instead of copying elements, and getters
 * hand out the live list. Changes made through a returned list therefore show up in this object.
 */
package com.elmelor.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:好贷企业资质
 */
public class HaoDaiPullCom {

	/**工作形式*/
	private List<UserProfileEntity> companyType = new ArrayList<UserProfileEntity>();
	/**所属行业*/
	private List<UserProfileEntity> companyIndustry = new ArrayList<UserProfileEntity>();
	
    /**是否有车*/
	private List<UserProfileEntity> userProfile_carState = new ArrayList<UserProfileEntity>();
	/**是否有房*/
	private List<UserProfileEntity> userProfile_estate = new ArrayList<UserProfileEntity>();
	/**婚姻状况*/
	private List<UserProfileEntity> marraigeState = new ArrayList<UserProfileEntity>();
	/**我的债务*/
	private List<UserProfileEntity> userProfile_debt = new ArrayList<UserProfileEntity>();
	/**我已拥有的贷款资质*/
	private List<UserProfileEntity> loanState = new ArrayList<UserProfileEntity>();

	/**
	 * Prints the lists in a different order from their declaration, with industry before type.
	 * Each list prints through ArrayList's toString, which calls every UserProfileEntity element's
	 * own toString.
	 */
	@Override
	public String toString() {
		return "HaoDaiPullCom{" +
				"companyIndustry=" + companyIndustry +
				", companyType=" + companyType +
				", userProfile_carState=" + userProfile_carState +
				", userProfile_estate=" + userProfile_estate +
				", marraigeState=" + marraigeState +
				", userProfile_debt=" + userProfile_debt +
				", loanState=" + loanState +
				'}';
	}

	public List<UserProfileEntity> getCompanyIndustry() {
		return companyIndustry;
	}

	public void setCompanyIndustry(List<UserProfileEntity> companyIndustry) {
		this.companyIndustry = companyIndustry;
	}

	public List<UserProfileEntity> getCompanyType() {
		return companyType;
	}

	public void setCompanyType(List<UserProfileEntity> companyType) {
		this.companyType = companyType;
	}

	public List<UserProfileEntity> getLoanState() {
		return loanState;
	}

	public void setLoanState(List<UserProfileEntity> loanState) {
		this.loanState = loanState;
	}

	public List<UserProfileEntity> getMarraigeState() {
		return marraigeState;
	}

	public void setMarraigeState(List<UserProfileEntity> marraigeState) {
		this.marraigeState = marraigeState;
	}

	public List<UserProfileEntity> getUserProfile_carState() {
		return userProfile_carState;
	}

	/**
	 * Keeps the given list itself, so afterwards the caller's list and this object share it.
	 */
	public void setUserProfile_carState(
			List<UserProfileEntity> userProfile_carState) {
		this.userProfile_carState = userProfile_carState;
	}

	public List<UserProfileEntity> getUserProfile_debt() {
		return userProfile_debt;
	}

	public void setUserProfile_debt(List<UserProfileEntity> userProfile_debt) {
		this.userProfile_debt = userProfile_debt;
	}

	public List<UserProfileEntity> getUserProfile_estate() {
		return userProfile_estate;
	}

	public void setUserProfile_estate(List<UserProfileEntity> userProfile_estate) {
		this.userProfile_estate = userProfile_estate;
	}
	
}
