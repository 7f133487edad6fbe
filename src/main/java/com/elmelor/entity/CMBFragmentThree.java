/*
 * Holds one serializable step of the non-bank application form: family debt, loans at this bank
 * and at other banks, and house state and address. It also carries the loan application, loan info
 * and product IDs, a loan type and an isEnd completion flag. Fields are filled through setters,
 * and toString writes all ten as name='value' pairs.
 */
package com.elmelor.entity;

import java.io.Serializable;

/*
 * 非银网单界面的详细信息
 */
public class CMBFragmentThree implements Serializable {
	/**
	 * Fixed so that serialized copies stay readable across compatible changes to the class;
	 * changing it makes earlier copies fail to deserialize.
	 */
	private static final long serialVersionUID = -3336421996928273301L;
	private String familyDebtSum;//家庭债务
	private String loanApplyId;//贷款审请ID 
	private String loanInfoId;//贷款详细信息ID
	/**
	 * Unlike the other fields this starts as "0", so a new object already reports the online type
	 * until setLoanType changes it.
	 */
	private String loanType = "0";//贷款时使用0  ； 0为线上贷款（默认），1为入驻
	/**
	 * Null until set, which is neither of the documented values 0 and 1.
	 */
	private String isEnd;// 是否完成该界面数据，0为未完成，1为完成，提交到后台时使用
	private String ownBankLoanState;//是否在我行有贷款
	private String otherBankLoanState;//是否在他行有贷款
	private String houseState;//房子的持有情况
	private String houseAddress;//房子地址
	private String productId;
	
	
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getFamilyDebtSum() {
		return familyDebtSum;
	}
	public void setFamilyDebtSum(String familyDebtSum) {
		this.familyDebtSum = familyDebtSum;
	}
	public String getHouseAddress() {
		return houseAddress;
	}
	public void setHouseAddress(String houseAddress) {
		this.houseAddress = houseAddress;
	}
	public String getHouseState() {
		return houseState;
	}
	public void setHouseState(String houseState) {
		this.houseState = houseState;
	}
	public String getIsEnd() {
		return isEnd;
	}
	public void setIsEnd(String isEnd) {
		this.isEnd = isEnd;
	}
	public String getLoanApplyId() {
		return loanApplyId;
	}
	public void setLoanApplyId(String loanApplyId) {
		this.loanApplyId = loanApplyId;
	}
	public String getLoanInfoId() {
		return loanInfoId;
	}
	public void setLoanInfoId(String loanInfoId) {
		this.loanInfoId = loanInfoId;
	}
	public String getLoanType() {
		return loanType;
	}
	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}
	public String getOtherBankLoanState() {
		return otherBankLoanState;
	}
	public void setOtherBankLoanState(String otherBankLoanState) {
		this.otherBankLoanState = otherBankLoanState;
	}
	public String getOwnBankLoanState() {
		return ownBankLoanState;
	}
	public void setOwnBankLoanState(String ownBankLoanState) {
		this.ownBankLoanState = ownBankLoanState;
	}
	/**
	 * A null field prints as the text null inside quotes, e.g. houseAddress='null', so the output
	 * can't tell null from the string "null".
	 */
	@Override
	public String toString() {
		return "CMBFragmentThree{familyDebtSum='" + familyDebtSum
				+ "', loanApplyId='" + loanApplyId + "', loanInfoId='" + loanInfoId
				+ "', loanType='" + loanType + "', isEnd='" + isEnd
				+ "', ownBankLoanState='" + ownBankLoanState
				+ "', otherBankLoanState='" + otherBankLoanState + "', houseState='"
				+ houseState + "', houseAddress='" + houseAddress + "', productId='" + productId + "'}";
	}
	 
	
	

}
