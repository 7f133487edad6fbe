/*
 * Records one saved calculation: shared fields for id, collection type, date, name and discount,
 * then loan, mortgage, down-payment and rate figures, then car purchase costs and insurance
 * amounts. Every instance field except type is a String, so amounts, rates and periods are stored
 * as text, and any arithmetic or comparison means parsing them first. There is no explicit
 * constructor and no logic. Each value is written and read through its own setter and getter, and
 * nothing ties fields together, so filling one group leaves the others null.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class MyCollectInfo implements Serializable {

    /**
     * Fixed so that Java serialization tolerates compatible changes. A field added later reads as
     * null or 0 from older streams and a removed one is skipped, while renaming a field loses its
     * stored value.
     */
    private static final long serialVersionUID = -7070075853225031825L;
    /**
     * An int marker kept separate from the String collectionType. It defaults to 0, and setting
     * one never updates the other.
     */
    private int type;
    /** 收藏ID */
    private String id;
    /**收藏类型*/
    private String collectionType;
    /**收藏时间*/
    private String createDate;
    /**名称*/
    private String name;
    /**折扣*/
    private String discount;
    /**贷款总额*/
    private String loanTotal;
    /**贷款期数*/
    private String repayPeriods;
    /**每月还款额*/
    private String monthRepayAmount;
    /**还款总额*/
    private String repayTotal;
    /**贷款利率*/
    private String loanRate;
    /**合计利息*/
    private String accrualTotal;
    /**公积金利率ID*/
    private String rateCpfId;
    /**商贷利率ID*/
    private String rateGeneralId;
    /**递减*/
    private String monthDecrease;
    /**面积*/
    private String area;
    /**
     * Supplied by the caller as text, and no value here is computed from area or squarePrice.
     */
    private String mortgageNumber;
    /**每平方售价*/
    private String squarePrice;
    /**商贷还款总额*/
    private String repayCommerialTotal;
    /**
     * A separate slot from loanTotal, commericalAmount and loanCommercialAmount. None of these is
     * derived from another, so each must be set on its own.
     */
    private String amount;
    /**
     * Stored as given and never computed from the other amounts in this class.
     */
    private String costAmount;
    /**商贷总额*/
    private String commericalAmount;
    /**
     * The getter and setter use this same spelling, so any code binding by property name must use
     * chechuanAmount.
     */
    private String chechuanAmount;
    /**
     * Independent of firstPayAmount and downPaymentAmount, so setting one of these three leaves
     * the others unchanged.
     */
    private String dpAmount;
    /**
     * Kept as text like the amounts, so a count here is not checked to be numeric.
     */
    private String dpNumber;
    /**公积金还款总额*/
    private String repayCpfTotal;
    /**利息*/
    private String accrualAmount;
    /**首付款*/
    private String firstPayAmount;
    /**首付金额*/
    private String downPaymentAmount;
    /** 贷款时间*/
    private String loanPeriods;
    /** 公积金贷款额度*/
    private String loanCpfAmount;
    /** 商贷额度*/
    private String loanCommercialAmount;
    /** 计算类型*/
    private String calculateType;
    /** 开支设定值 */
    private String needSpend;
    /**商业贷款利率*/
    private String loanRateCommercial;
    /**公积金贷款利率*/
    private String loanRateCpf;

    /** 交强险金额 */
    private String trafficForceAmount;
    /**
     * Paired with carScratch below. Both are free text, and no relation to the insurance fields
     * around them is enforced.
     */
    private String grassBroken;
    private String carScratch;
    /** 盗抢险金额 */
    private String insuranceSteal;
    /** 车上人员险金额 */
    private String insurancePepole;

    /** 购车方式 */
    private String buyType;
    /**
     * A text amount that nothing in this class sums with the other insurance values, so any total
     * is built by the caller.
     */
    private String thirdInsuranceAmount;
    /** 购置税 */
    private String purchaseTax;

    private String insuranceLiability;
    /** 自燃损失险 */
    private String insuranceNature;
    /** 涉水保障险 */
    private String insuranceSdew;
    /**
     * insuranceLose and boardAmount, like every text field here, accept null and empty strings
     * without complaint. Both a missing figure and an explicit blank are therefore possible.
     */
    private String insuranceLose;
    private String boardAmount;

    /**
     * The accessors are not in field order. This pair and the cpf pair just below form the two
     * rate slots next to the general loanRate.
     */
    public String getLoanRateCommercial() {
        return loanRateCommercial;
    }

    public String getLoanRateCpf() {
        return loanRateCpf;
    }

    public void setLoanRateCpf(String loanRateCpf) {
        this.loanRateCpf = loanRateCpf;
    }

    public void setLoanRateCommercial(String loanRateCommercial) {
        this.loanRateCommercial = loanRateCommercial;
    }

    public String getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(String costAmount) {
        this.costAmount = costAmount;
    }

    /**
     * The property name follows the field's spelling, commericalAmount, which differs from
     * loanCommercialAmount further down. The two are distinct values.
     */
    public String getCommericalAmount() {
        return commericalAmount;
    }

    public void setCommericalAmount(String commericalAmount) {
        this.commericalAmount = commericalAmount;
    }

    public String getNeedSpend() {
        return needSpend;
    }

    public void setNeedSpend(String needSpend) {
        this.needSpend = needSpend;
    }

    /**
     * firstPayAmount and downPaymentAmount are separate fields with their own accessors, and
     * reading one never falls back to the other.
     */
    public String getFirstPayAmount() {
        return firstPayAmount;
    }

    public void setFirstPayAmount(String firstPayAmount) {
        this.firstPayAmount = firstPayAmount;
    }

    public String getDownPaymentAmount() {
        return downPaymentAmount;
    }

    public void setDownPaymentAmount(String downPaymentAmount) {
        this.downPaymentAmount = downPaymentAmount;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from an explicit 0.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * calculateType is free text and nothing here switches on it, so the meaning of each value
     * lives with the callers that set and read it.
     */
    public String getCalculateType() {
        return calculateType;
    }

    public void setCalculateType(String calculateType) {
        this.calculateType = calculateType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoanTotal() {
        return loanTotal;
    }

    public void setLoanTotal(String loanTotal) {
        this.loanTotal = loanTotal;
    }

    public String getRepayPeriods() {
        return repayPeriods;
    }

    public void setRepayPeriods(String repayPeriods) {
        this.repayPeriods = repayPeriods;
    }

    public String getMonthRepayAmount() {
        return monthRepayAmount;
    }

    public void setMonthRepayAmount(String monthRepayAmount) {
        this.monthRepayAmount = monthRepayAmount;
    }

    public String getRepayTotal() {
        return repayTotal;
    }

    /**
     * repayTotal is stored apart from repayCommerialTotal and repayCpfTotal, and no method here
     * adds those two parts to fill it.
     */
    public void setRepayTotal(String repayTotal) {
        this.repayTotal = repayTotal;
    }

    public String getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(String loanRate) {
        this.loanRate = loanRate;
    }

    public String getAccrualTotal() {
        return accrualTotal;
    }

    public void setAccrualTotal(String accrualTotal) {
        this.accrualTotal = accrualTotal;
    }

    public String getRateCpfId() {
        return rateCpfId;
    }

    public void setRateCpfId(String rateCpfId) {
        this.rateCpfId = rateCpfId;
    }

    public String getRateGeneralId() {
        return rateGeneralId;
    }

    public void setRateGeneralId(String rateGeneralId) {
        this.rateGeneralId = rateGeneralId;
    }

    public String getMonthDecrease() {
        return monthDecrease;
    }

    public void setMonthDecrease(String monthDecrease) {
        this.monthDecrease = monthDecrease;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMortgageNumber() {
        return mortgageNumber;
    }

    public void setMortgageNumber(String mortgageNumber) {
        this.mortgageNumber = mortgageNumber;
    }

    public String getSquarePrice() {
        return squarePrice;
    }

    public void setSquarePrice(String squarePrice) {
        this.squarePrice = squarePrice;
    }

    /**
     * The method name keeps the field's spelling, repayCommerialTotal, so callers must match it
     * exactly.
     */
    public String getRepayCommerialTotal() {
        return repayCommerialTotal;
    }

    public void setRepayCommerialTotal(String repayCommerialTotal) {
        this.repayCommerialTotal = repayCommerialTotal;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLoanPeriods() {
        return loanPeriods;
    }

    public void setLoanPeriods(String loanPeriods) {
        this.loanPeriods = loanPeriods;
    }

    public String getChechuanAmount() {
        return chechuanAmount;
    }

    public void setChechuanAmount(String chechuanAmount) {
        this.chechuanAmount = chechuanAmount;
    }

    public String getDpAmount() {
        return dpAmount;
    }

    public void setDpAmount(String dpAmount) {
        this.dpAmount = dpAmount;
    }

    public String getDpNumber() {
        return dpNumber;
    }

    public void setDpNumber(String dpNumber) {
        this.dpNumber = dpNumber;
    }

    public String getRepayCpfTotal() {
        return repayCpfTotal;
    }

    public void setRepayCpfTotal(String repayCpfTotal) {
        this.repayCpfTotal = repayCpfTotal;
    }

    public String getAccrualAmount() {
        return accrualAmount;
    }

    public void setAccrualAmount(String accrualAmount) {
        this.accrualAmount = accrualAmount;
    }

    /**
     * Not linked to the rate held in loanRateCpf. Pairing an amount with its rate is up to the
     * caller.
     */
    public String getLoanCpfAmount() {
        return loanCpfAmount;
    }

    public void setLoanCpfAmount(String loanCpfAmount) {
        this.loanCpfAmount = loanCpfAmount;
    }

    public String getLoanCommercialAmount() {
        return loanCommercialAmount;
    }

    public void setLoanCommercialAmount(String loanCommercialAmount) {
        this.loanCommercialAmount = loanCommercialAmount;
    }

    public String getTrafficForceAmount() {
        return trafficForceAmount;
    }

    public void setTrafficForceAmount(String trafficForceAmount) {
        this.trafficForceAmount = trafficForceAmount;
    }

    public String getGrassBroken() {
        return grassBroken;
    }

    public void setGrassBroken(String grassBroken) {
        this.grassBroken = grassBroken;
    }

    public String getCarScratch() {
        return carScratch;
    }

    public void setCarScratch(String carScratch) {
        this.carScratch = carScratch;
    }

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public String getThirdInsuranceAmount() {
        return thirdInsuranceAmount;
    }

    public void setThirdInsuranceAmount(String thirdInsuranceAmount) {
        this.thirdInsuranceAmount = thirdInsuranceAmount;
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

    public String getInsuranceLose() {
        return insuranceLose;
    }

    public void setInsuranceLose(String insuranceLose) {
        this.insuranceLose = insuranceLose;
    }

    public String getBoardAmount() {
        return boardAmount;
    }

    public void setBoardAmount(String boardAmount) {
        this.boardAmount = boardAmount;
    }

    public String getInsuranceLiability() {
        return insuranceLiability;
    }

    public void setInsuranceLiability(String insuranceLiability) {
        this.insuranceLiability = insuranceLiability;
    }

    public String getInsuranceNature() {
        return insuranceNature;
    }

    public void setInsuranceNature(String insuranceNature) {
        this.insuranceNature = insuranceNature;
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

    /**
     * createDate is plain text, so ordering saved records by date relies on its format, which
     * nothing here enforces.
     */
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

}
