/*
 * Holds the option lists for personal profile questions: credit card status, loan use, income
 * form, housing fund, social insurance, job title, car, housing and marriage, each a list of
 * UserProfileEntity. All nine lists start empty, so a getter returns an empty list instead of null
 * unless a setter has stored null. Getters return the live lists and setters store the given
 * reference, so edits through either path change this object's state. The car, housing and
 * marriage fields have the same names and types as those in HaoDaiPullCom.
 */
package com.elmelor.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:好贷个人资质详情
 */
public class HaoDaiPullPer {

	/**信用卡现状*/
	private List<UserProfileEntity> cardState = new ArrayList<UserProfileEntity>();
	/**贷款用途*/
	private List<UserProfileEntity> loanUse = new ArrayList<UserProfileEntity>();
	/**收入方式*/
	private List<UserProfileEntity> incomeForm = new ArrayList<UserProfileEntity>();
	/**公积金*/
	private List<UserProfileEntity> cpfHalf = new ArrayList<UserProfileEntity>();
	/**社保*/
	private List<UserProfileEntity> isSocialHalf = new ArrayList<UserProfileEntity>();
	/**职称*/
	private List<UserProfileEntity> userProfile_job = new ArrayList<UserProfileEntity>();

	/**是否有车*/
	private List<UserProfileEntity> userProfile_carState = new ArrayList<UserProfileEntity>();
	/**是否有房*/
	private List<UserProfileEntity> userProfile_estate = new ArrayList<UserProfileEntity>();
	/**婚姻状况*/
	private List<UserProfileEntity> marraigeState = new ArrayList<UserProfileEntity>();
	/**
	 * Lists the fields in declaration order. Each list prints through ArrayList's toString, which
	 * calls every element's toString.
	 */
	@Override
	public String toString() {
		return "HaoDaiPullPer{" +
				"cardState=" + cardState +
				", loanUse=" + loanUse +
				", incomeForm=" + incomeForm +
				", cpfHalf=" + cpfHalf +
				", isSocialHalf=" + isSocialHalf +
				", userProfile_job=" + userProfile_job +
				", userProfile_carState=" + userProfile_carState +
				", userProfile_estate=" + userProfile_estate +
				", marraigeState=" + marraigeState +
				'}';
	}

	public List<UserProfileEntity> getCardState() {
		return cardState;
	}

	public void setCardState(List<UserProfileEntity> cardState) {
		this.cardState = cardState;
	}

	/**
	 * cpfHalf and isSocialHalf are option lists like the other fields, not flags. Despite its
	 * is-prefix, getIsSocialHalf returns a List, not a boolean.
	 */
	public List<UserProfileEntity> getCpfHalf() {
		return cpfHalf;
	}

	public void setCpfHalf(List<UserProfileEntity> cpfHalf) {
		this.cpfHalf = cpfHalf;
	}

	public List<UserProfileEntity> getIncomeForm() {
		return incomeForm;
	}

	public void setIncomeForm(List<UserProfileEntity> incomeForm) {
		this.incomeForm = incomeForm;
	}

	public List<UserProfileEntity> getIsSocialHalf() {
		return isSocialHalf;
	}

	public void setIsSocialHalf(List<UserProfileEntity> isSocialHalf) {
		this.isSocialHalf = isSocialHalf;
	}

	public List<UserProfileEntity> getLoanUse() {
		return loanUse;
	}

	public void setLoanUse(List<UserProfileEntity> loanUse) {
		this.loanUse = loanUse;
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
	 * Stores the given list itself, so later changes to it by the caller show up here.
	 */
	public void setUserProfile_carState(
			List<UserProfileEntity> userProfile_carState) {
		this.userProfile_carState = userProfile_carState;
	}

	public List<UserProfileEntity> getUserProfile_estate() {
		return userProfile_estate;
	}

	public void setUserProfile_estate(List<UserProfileEntity> userProfile_estate) {
		this.userProfile_estate = userProfile_estate;
	}

	public List<UserProfileEntity> getUserProfile_job() {
		return userProfile_job;
	}

	public void setUserProfile_job(List<UserProfileEntity> userProfile_job) {
		this.userProfile_job = userProfile_job;
	}
	
}
