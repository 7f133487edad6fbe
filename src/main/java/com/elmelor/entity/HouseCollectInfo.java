/*
 * Carries one saved calculator entry: its id and name, the general and Cpf rate ids, the purchase
 * inputs (buy type, discount, amount, area, square price, mortgage number, loan periods), the
 * split between commercial and Cpf loan amounts and rates, and the results such as monthly
 * repayment, accrual, the two repay totals, down payment and monthly decrease. Every value is a
 * String, numeric ones included, so the class parses and checks nothing. Readers must convert the
 * values themselves and handle null or blank ones. Each field has one getter and one setter, which
 * store and return it unchanged.
 */
package com.elmelor.entity;

import java.io.Serializable;

/**
 * 
 * 功能: 我的房贷收藏计算器
 */
public class HouseCollectInfo implements Serializable {

	/**
	 * The fixed serialVersionUID keeps instances written earlier readable after compatible field
	 * changes; changing it makes old serialized data fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -2914970045818630552L;
	private String id;
	private String name;
	private String rateGeneralId;
	private String rateCpfId;
	/**
	 * calculateType and collectionType accept any string; no set of allowed values is enforced
	 * here, so a value is valid only if its readers accept it.
	 */
	private String calculateType;
	private String collectionType;
	private String buyType;
	private String discount;
	/**
	 * amount, area and squarePrice are independent Strings; nothing keeps amount equal to area
	 * times squarePrice, so a change to one must be carried to the others by the caller.
	 */
	private String amount;
	private String area;
	private String squarePrice;
	private String mortgageNumber;
	/**
	 * loanPeriods is text; a blank value makes Integer.parseInt throw NumberFormatException, so
	 * check it before doing arithmetic with it.
	 */
	private String loanPeriods;
	/**
	 * loanCommercialAmount and loanCpfAmount are not checked against amount or against each other;
	 * the class stores whatever split it is given.
	 */
	private String loanCommercialAmount;
	private String loanCpfAmount;
	private String monthRepayAmount;
	private String accrualAmount;
	/**
	 * The field and its accessors use the spelling Commerial, so the derived property name is
	 * repayCommerialTotal; renaming the field or the accessors changes that name for anything that
	 * maps the property by name.
	 */
	private String repayCommerialTotal;
	private String repayCpfTotal;
	/**
	 * createDate is a free-form String; no date format is parsed or enforced.
	 */
	private String createDate;
	private String loanRateCommercial;
	private String loanRateCpf;
	private String downPaymentAmount;
	private String monthDecrease;

	public String getMonthDecrease() {
		return monthDecrease;
	}

	public void setMonthDecrease(String monthDecrease) {
		this.monthDecrease = monthDecrease;
	}

	public String getDownPaymentAmount() {
		return downPaymentAmount;
	}

	/**
	 * The parameter ownPaymentAmount is stored in downPaymentAmount and read back by
	 * getDownPaymentAmount.
	 */
	public void setDownPaymentAmount(String ownPaymentAmount) {
		this.downPaymentAmount = ownPaymentAmount;
	}

	public String getLoanRateCommercial() {
		return loanRateCommercial;
	}

	public void setLoanRateCommercial(String loanRateCommercial) {
		this.loanRateCommercial = loanRateCommercial;
	}

	public String getLoanRateCpf() {
		return loanRateCpf;
	}

	public void setLoanRateCpf(String loanRateCpf) {
		this.loanRateCpf = loanRateCpf;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRateGeneralId(String rateGeneralId) {
		this.rateGeneralId = rateGeneralId;
	}

	public void setRateCpfId(String rateCpfId) {
		this.rateCpfId = rateCpfId;
	}

	public void setCollectionType(String collectionType) {
		this.collectionType = collectionType;
	}

	public void setCalculateType(String calculateType) {
		this.calculateType = calculateType;
	}

	public void setBuyType(String buyType) {
		this.buyType = buyType;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setMortgageNumber(String mortgageNumber) {
		this.mortgageNumber = mortgageNumber;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setSquarePrice(String squarePrice) {
		this.squarePrice = squarePrice;
	}

	public void setLoanPeriods(String loanPeriods) {
		this.loanPeriods = loanPeriods;
	}

	public void setLoanCommercialAmount(String loanCommercialAmount) {
		this.loanCommercialAmount = loanCommercialAmount;
	}

	public void setLoanCpfAmount(String loanCpfAmount) {
		this.loanCpfAmount = loanCpfAmount;
	}

	public void setMonthRepayAmount(String monthRepayAmount) {
		this.monthRepayAmount = monthRepayAmount;
	}

	public void setAccrualAmount(String accrualAmount) {
		this.accrualAmount = accrualAmount;
	}

	public void setRepayCommerialTotal(String repayCommerialTotal) {
		this.repayCommerialTotal = repayCommerialTotal;
	}

	public void setRepayCpfTotal(String repayCpfTotal) {
		this.repayCpfTotal = repayCpfTotal;
	}

	public String getName() {
		return name;
	}

	public String getRateGeneralId() {
		return rateGeneralId;
	}

	public String getRateCpfId() {
		return rateCpfId;
	}

	public String getCalculateType() {
		return calculateType;
	}

	public String getCollectionType() {
		return collectionType;
	}

	public String getBuyType() {
		return buyType;
	}

	public String getDiscount() {
		return discount;
	}

	public String getAmount() {
		return amount;
	}

	public String getArea() {
		return area;
	}

	public String getSquarePrice() {
		return squarePrice;
	}

	public String getMortgageNumber() {
		return mortgageNumber;
	}

	public String getLoanPeriods() {
		return loanPeriods;
	}

	public String getLoanCpfAmount() {
		return loanCpfAmount;
	}

	public String getLoanCommercialAmount() {
		return loanCommercialAmount;
	}

	public String getMonthRepayAmount() {
		return monthRepayAmount;
	}

	public String getAccrualAmount() {
		return accrualAmount;
	}

	public String getRepayCommerialTotal() {
		return repayCommerialTotal;
	}

	public String getRepayCpfTotal() {
		return repayCpfTotal;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getId() {
		return id;
	}

}
