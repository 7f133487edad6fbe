/*
 * Holds one saved car-loan record as a flat, serializable bean in which every field is a String,
 * including amounts, rates, loan periods and the creation date. Nothing here parses, validates or
 * formats a value. Each setter stores its argument as given, null or empty included, and each
 * getter returns it unchanged. Any numeric or date work, and any agreement between related
 * amounts, is left to the code that fills and reads the object.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class CarCollectInfo  implements Serializable{
	
	/**
	 * Kept constant so records serialized earlier still deserialize; changing it makes
	 * ObjectInputStream reject them with InvalidClassException.
	 */
	private static final long serialVersionUID = 6588126180207224262L;
	/**
	 * The id is a String with no format imposed. This class defines no equals or hashCode, so two
	 * instances compare by identity even when every field matches.
	 */
	private String id;
	private String dpNumber;
	private String amount;
	private String name;
	/**
	 * Because loanPeriods and loanRate are text, a value like "36" or "4.75" must be parsed by
	 * whoever reads it, and a blank or malformed string fails only at that point, not when it is
	 * set.
	 */
	private String loanPeriods;
	private String needSpend;
	private String loanRate;
	private String dpAmount;
	/**
	 * Amount fields such as this one keep whatever decimal text they are given, so "1200" and
	 * "1200.00" are different values to any string comparison.
	 */
	private String monthRepayAmount;/*每月还款金额*/   
	private String commericalAmount;    //新车购置价
	private String creditRateCarId;//车贷
	private String firstPayAmount;    //首付金额
	private String costAmount;     // 需支付费用   
	private String chechuanAmount;    //车船使用费
	private String trafficForceAmount;    //交强险
	private String thirdInsuranceAmount;
	private String carScratch;
	private String grassBroken;
	private String buyType;
	private String boardAmount;
	private String insuranceLose;
	/**
	 * createDate is free text with no date pattern applied here, so sorting by it as a string
	 * gives date order only if every writer uses the same zero-padded layout.
	 */
	private String createDate;
	private String insuranceSteal;
	private String insurancePepole;
	private String insuranceNature;
	private String purchaseTax;
	private String insuranceSdew;
	private String insuranceLiability;
	/**
	 * Accessors follow JavaBeans naming built from the field names as spelled, including
	 * commericalAmount and insurancePepole. Renaming a field or an accessor changes the property
	 * name that bean or field reflection reports.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDpNumber() {
		return dpNumber;
	}
	public void setDpNumber(String dpNumber) {
		this.dpNumber = dpNumber;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLoanPeriods() {
		return loanPeriods;
	}
	public void setLoanPeriods(String loanPeriods) {
		this.loanPeriods = loanPeriods;
	}
	public String getNeedSpend() {
		return needSpend;
	}
	public void setNeedSpend(String needSpend) {
		this.needSpend = needSpend;
	}
	public String getLoanRate() {
		return loanRate;
	}
	public void setLoanRate(String loanRate) {
		this.loanRate = loanRate;
	}
	public String getDpAmount() {
		return dpAmount;
	}
	public void setDpAmount(String dpAmount) {
		this.dpAmount = dpAmount;
	}
	public String getCostAmount() {
		return costAmount;
	}
	public void setCostAmount(String costAmount) {
		this.costAmount = costAmount;
	}
	public String getMonthRepayAmount() {
		return monthRepayAmount;
	}
	public void setMonthRepayAmount(String monthRepayAmount) {
		this.monthRepayAmount = monthRepayAmount;
	}
	public String getCommericalAmount() {
		return commericalAmount;
	}
	public void setCommericalAmount(String commericalAmount) {
		this.commericalAmount = commericalAmount;
	}
	public String getCreditRateCarId() {
		return creditRateCarId;
	}
	public void setCreditRateCarId(String creditRateCarId) {
		this.creditRateCarId = creditRateCarId;
	}
	public String getFirstPayAmount() {
		return firstPayAmount;
	}
	public void setFirstPayAmount(String firstPayAmount) {
		this.firstPayAmount = firstPayAmount;
	}
	public String getChechuanAmount() {
		return chechuanAmount;
	}
	public void setChechuanAmount(String chechuanAmount) {
		this.chechuanAmount = chechuanAmount;
	}
	public String getTrafficForceAmount() {
		return trafficForceAmount;
	}
	public void setTrafficForceAmount(String trafficForceAmount) {
		this.trafficForceAmount = trafficForceAmount;
	}
	public String getThirdInsuranceAmount() {
		return thirdInsuranceAmount;
	}
	public void setThirdInsuranceAmount(String thirdInsuranceAmount) {
		this.thirdInsuranceAmount = thirdInsuranceAmount;
	}
	public String getCarScratch() {
		return carScratch;
	}
	public void setCarScratch(String carScratch) {
		this.carScratch = carScratch;
	}
	public String getGrassBroken() {
		return grassBroken;
	}
	public void setGrassBroken(String grassBroken) {
		this.grassBroken = grassBroken;
	}
	public String getBuyType() {
		return buyType;
	}
	public void setBuyType(String buyType) {
		this.buyType = buyType;
	}
	public String getBoardAmount() {
		return boardAmount;
	}
	public void setBoardAmount(String boardAmount) {
		this.boardAmount = boardAmount;
	}
	public String getInsuranceLose() {
		return insuranceLose;
	}
	public void setInsuranceLose(String insuranceLose) {
		this.insuranceLose = insuranceLose;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getInsuranceSteal() {
		return insuranceSteal;
	}
	public void setInsuranceSteal(String insuranceSteal) {
		this.insuranceSteal = insuranceSteal;
	}
	public String getInsurancePepole() {
		return insurancePepole;
	}
	public void setInsurancePepole(String insurancePepole) {
		this.insurancePepole = insurancePepole;
	}
	public String getInsuranceNature() {
		return insuranceNature;
	}
	public void setInsuranceNature(String insuranceNature) {
		this.insuranceNature = insuranceNature;
	}
	public String getPurchaseTax() {
		return purchaseTax;
	}
	public void setPurchaseTax(String purchaseTax) {
		this.purchaseTax = purchaseTax;
	}
	public String getInsuranceSdew() {
		return insuranceSdew;
	}
	public void setInsuranceSdew(String insuranceSdew) {
		this.insuranceSdew = insuranceSdew;
	}
	public String getInsuranceLiability() {
		return insuranceLiability;
	}
	public void setInsuranceLiability(String insuranceLiability) {
		this.insuranceLiability = insuranceLiability;
	}
	
}
