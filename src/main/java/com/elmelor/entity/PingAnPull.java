/*
 * Holds the choice lists offered for loan form questions, with one list of UserProfileEntity per
 * question, such as gender, loan use, education, marriage, property, housing fund, insurance and
 * loan status. Each list starts as a new empty ArrayList, so a fresh instance returns empty lists
 * instead of null until a setter passes null. Getters hand out the stored list itself and setters
 * keep the reference they receive, so adding to a returned list changes this object, and later
 * changes to a list passed in show up here. Many list names match the single-value fields of
 * PingAnFragmentTwo and PingAnFragmentThree.
 */
package com.elmelor.entity;

import java.util.ArrayList;
import java.util.List;

public class PingAnPull {

	/**
	 * Each field is initialized at its declaration, so every instance gets its own empty lists;
	 * two instances share a list only if a setter hands both the same one.
	 */
	private List<UserProfileEntity> userProfile_sex =new ArrayList<UserProfileEntity>();//	性别
	private List<UserProfileEntity> loanUse =new ArrayList<UserProfileEntity>();//	贷款用途
	private List<UserProfileEntity> education =new ArrayList<UserProfileEntity>();//学历
	private List<UserProfileEntity> marraigeState =new ArrayList<UserProfileEntity>();//婚姻状态
	private List<UserProfileEntity> childrenState =new ArrayList<UserProfileEntity>();// 子女状况
	private List<UserProfileEntity> userProfile_estate =new ArrayList<UserProfileEntity>();//房产情况
	private List<UserProfileEntity> cpfHalf =new ArrayList<UserProfileEntity>(); //公积金
	private List<UserProfileEntity> isSurance =new ArrayList<UserProfileEntity>();// 安人寿保险
	private List<UserProfileEntity> suranceCompanyName =new ArrayList<UserProfileEntity>(); //公司名
	private List<UserProfileEntity> otherBankLoanState =new ArrayList<UserProfileEntity>();//他行是否有贷款
	private List<UserProfileEntity> overdueState =new ArrayList<UserProfileEntity>();// 逾期情况
	private List<UserProfileEntity> ownBankLoanState =new ArrayList<UserProfileEntity>();//本行是否有贷款
	private List<UserProfileEntity> isLoanSettle =new ArrayList<UserProfileEntity>();// 是否结清
	public List<UserProfileEntity> getChildrenState() {
		return childrenState;
	}
	/**
	 * Like every setter here, it replaces the reference without copying. Passing null makes the
	 * getter return null and makes toString print childrenState=null.
	 */
	public void setChildrenState(List<UserProfileEntity> childrenState) {
		this.childrenState = childrenState;
	}
	public List<UserProfileEntity> getCpfHalf() {
		return cpfHalf;
	}
	public void setCpfHalf(List<UserProfileEntity> cpfHalf) {
		this.cpfHalf = cpfHalf;
	}
	public List<UserProfileEntity> getEducation() {
		return education;
	}
	public void setEducation(List<UserProfileEntity> education) {
		this.education = education;
	}
	public List<UserProfileEntity> getIsLoanSettle() {
		return isLoanSettle;
	}
	public void setIsLoanSettle(List<UserProfileEntity> isLoanSettle) {
		this.isLoanSettle = isLoanSettle;
	}
	public List<UserProfileEntity> getIsSurance() {
		return isSurance;
	}
	public void setIsSurance(List<UserProfileEntity> isSurance) {
		this.isSurance = isSurance;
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
	public List<UserProfileEntity> getOtherBankLoanState() {
		return otherBankLoanState;
	}
	public void setOtherBankLoanState(List<UserProfileEntity> otherBankLoanState) {
		this.otherBankLoanState = otherBankLoanState;
	}
	public List<UserProfileEntity> getOverdueState() {
		return overdueState;
	}
	public void setOverdueState(List<UserProfileEntity> overdueState) {
		this.overdueState = overdueState;
	}
	public List<UserProfileEntity> getOwnBankLoanState() {
		return ownBankLoanState;
	}
	public void setOwnBankLoanState(List<UserProfileEntity> ownBankLoanState) {
		this.ownBankLoanState = ownBankLoanState;
	}
	public List<UserProfileEntity> getSuranceCompanyName() {
		return suranceCompanyName;
	}
	public void setSuranceCompanyName(List<UserProfileEntity> suranceCompanyName) {
		this.suranceCompanyName = suranceCompanyName;
	}
	public List<UserProfileEntity> getUserProfile_estate() {
		return userProfile_estate;
	}
	public void setUserProfile_estate(List<UserProfileEntity> userProfile_estate) {
		this.userProfile_estate = userProfile_estate;
	}
	public List<UserProfileEntity> getUserProfile_sex() {
		return userProfile_sex;
	}
	public void setUserProfile_sex(List<UserProfileEntity> userProfile_sex) {
		this.userProfile_sex = userProfile_sex;
	}
	/**
	 * Each list prints through its own toString, so an empty list shows as childrenState=[]. The
	 * output starts with childrenState and then follows the declaration order.
	 */
	@Override
	public String toString() {
		return "PingAnPull{" +
				"childrenState=" + childrenState +
				", userProfile_sex=" + userProfile_sex +
				", loanUse=" + loanUse +
				", education=" + education +
				", marraigeState=" + marraigeState +
				", userProfile_estate=" + userProfile_estate +
				", cpfHalf=" + cpfHalf +
				", isSurance=" + isSurance +
				", suranceCompanyName=" + suranceCompanyName +
				", otherBankLoanState=" + otherBankLoanState +
				", overdueState=" + overdueState +
				", ownBankLoanState=" + ownBankLoanState +
				", isLoanSettle=" + isLoanSettle +
				'}';
	}
}
