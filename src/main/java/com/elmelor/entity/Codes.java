/*
 * Serializable container for lookup dictionaries, each a List of UserProfileEntity entries stored
 * under its own field. When Gson maps the object, the field names serve as JSON keys. The
 * exceptions are gnhEducation and gnhMarital, whose @SerializedName keys are hyphenated strings
 * that no Java identifier can spell. Getters and setters pass list references straight through,
 * and getUserProfile_creditState returns the same cardState list that getCardState does.
 */
package com.elmelor.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Codes implements Serializable
{
	/**
	 * Kept constant so earlier serialized Codes objects still load. Serializing an instance also
	 * writes every list element, which fails with NotSerializableException if an element's class
	 * is not Serializable.
	 */
	private static final long serialVersionUID = 3356559255027721457L;
	private List<UserProfileEntity> userProfile_job;
	private List<UserProfileEntity> userProfile_sex;
	private List<UserProfileEntity> userProfile_estate;
	private List<UserProfileEntity> userProfile_carState;
	private List<UserProfileEntity> userProfile_debt;
	/**
	 * cardState backs two getters, getCardState and getUserProfile_creditState, but only
	 * setCardState writes it, so a change made through either route is seen by both.
	 */
	private List<UserProfileEntity> cardState;
	private List<UserProfileEntity> userProfile_phoneRealName;
	private List<UserProfileEntity> userProfile_salaryType;
	private List<UserProfileEntity> userProfile_shoppingTaobao;
	private List<UserProfileEntity> userProfile_pay;
	private List<UserProfileEntity> userProfile_property;
	private List<UserProfileEntity> userProfile_degreeEducation;
	private List<UserProfileEntity> userProfile_creditScore;
	private List<UserProfileEntity> userProfile_creditOverdue;
	private List<UserProfileEntity> userProfile_creditLimit;
	private List<UserProfileEntity> productTags;
	private List<UserProfileEntity> userProfile_workYears;
	/** The GNH form's lists, under GNHProductCodes' names, so the dictionary is also kept as gnh_product_codes. */
	@SerializedName("education-geinihua")
	private List<UserProfileEntity> gnhEducation;
	/**
	 * gnhMarital, like the education list above it, has no getter or setter in this class. Gson
	 * fills and writes it through field access under the key "marrital-geinihua", and that key
	 * must match the JSON spelling exactly.
	 */
	@SerializedName("marrital-geinihua")
	private List<UserProfileEntity> gnhMarital;
	
	

	public List<UserProfileEntity> getUserProfile_job() {
		return userProfile_job;
	}

	public void setUserProfile_job(List<UserProfileEntity> userProfile_job) {
		this.userProfile_job = userProfile_job;
	}

	public List<UserProfileEntity> getUserProfile_sex() {
		return userProfile_sex;
	}

	public void setUserProfile_sex(List<UserProfileEntity> userProfile_sex) {
		this.userProfile_sex = userProfile_sex;
	}

	public List<UserProfileEntity> getUserProfile_estate() {
		return userProfile_estate;
	}

	public void setUserProfile_estate(List<UserProfileEntity> userProfile_estate) {
		this.userProfile_estate = userProfile_estate;
	}

	public List<UserProfileEntity> getUserProfile_carState() {
		return userProfile_carState;
	}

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

	/**
	 * Returns cardState, the same list as getCardState. There is no userProfile_creditState field
	 * or matching setter, so Gson does not read a JSON key of that name into this object.
	 */
	public List<UserProfileEntity> getUserProfile_creditState() {
		return cardState;
	}

	public List<UserProfileEntity> getCardState()
	{
		return cardState;
	}

	public void setCardState(List<UserProfileEntity> cardState)
	{
		this.cardState = cardState;
	}

	public List<UserProfileEntity> getUserProfile_phoneRealName() {
		return userProfile_phoneRealName;
	}

	public void setUserProfile_phoneRealName(
			List<UserProfileEntity> userProfile_phoneRealName) {
		this.userProfile_phoneRealName = userProfile_phoneRealName;
	}

	public List<UserProfileEntity> getUserProfile_salaryType() {
		return userProfile_salaryType;
	}

	public void setUserProfile_salaryType(
			List<UserProfileEntity> userProfile_salaryType) {
		this.userProfile_salaryType = userProfile_salaryType;
	}

	public List<UserProfileEntity> getUserProfile_shoppingTaobao() {
		return userProfile_shoppingTaobao;
	}

	public void setUserProfile_shoppingTaobao(
			List<UserProfileEntity> userProfile_shoppingTaobao) {
		this.userProfile_shoppingTaobao = userProfile_shoppingTaobao;
	}

	public List<UserProfileEntity> getUserProfile_pay()
	{
		return userProfile_pay;
	}

	public void setUserProfile_pay(List<UserProfileEntity> userProfile_pay)
	{
		this.userProfile_pay = userProfile_pay;
	}

	public List<UserProfileEntity> getUserProfile_property() {
		return userProfile_property;
	}

	public void setUserProfile_property(
			List<UserProfileEntity> userProfile_property) {
		this.userProfile_property = userProfile_property;
	}

	public List<UserProfileEntity> getUserProfile_degreeEducation() {
		return userProfile_degreeEducation;
	}

	public void setUserProfile_degreeEducation(
			List<UserProfileEntity> userProfile_degreeEducation) {
		this.userProfile_degreeEducation = userProfile_degreeEducation;
	}

	public List<UserProfileEntity> getUserProfile_creditScore() {
		return userProfile_creditScore;
	}

	public void setUserProfile_creditScore(
			List<UserProfileEntity> userProfile_creditScore) {
		this.userProfile_creditScore = userProfile_creditScore;
	}

	public List<UserProfileEntity> getUserProfile_creditOverdue() {
		return userProfile_creditOverdue;
	}

	public void setUserProfile_creditOverdue(
			List<UserProfileEntity> userProfile_creditOverdue) {
		this.userProfile_creditOverdue = userProfile_creditOverdue;
	}

	public List<UserProfileEntity> getUserProfile_creditLimit() {
		return userProfile_creditLimit;
	}

	public void setUserProfile_creditLimit(
			List<UserProfileEntity> userProfile_creditLimit) {
		this.userProfile_creditLimit = userProfile_creditLimit;
	}

	public List<UserProfileEntity> getProductTags() {
		return productTags;
	}

	public void setProductTags(List<UserProfileEntity> productTags) {
		this.productTags = productTags;
	}

	/**
	 * Like the other list getters, returns the stored reference, or null if the list was never
	 * set, so callers iterating it need a null check.
	 */
	public List<UserProfileEntity> getUserProfile_workYears() {
		return userProfile_workYears;
	}

	public void setUserProfile_workYears(List<UserProfileEntity> userProfile_workYears) {
		this.userProfile_workYears = userProfile_workYears;
	}


}
