/*
 * Serializable holder for a pre-approval loan result: a status code, four contract address
 * strings, minimum, maximum and range amounts, term and rate as strings, and a float rate. Every
 * accessor simply reads or writes its field. The Integer fields are boxed, so an unset status or
 * amount reads as null, while the primitive float reads as 0.0. Callers that unbox the Integer
 * getters into int must guard against null first.
 */
package com.elmelor.entity;

import java.io.Serializable;

/**
 * desc:个你花预审批提交详情
 */
public class GNHPreSubmitInfo implements Serializable {

	/**
	 * Fixed serialization version id; keep it unchanged so that earlier serialized instances still
	 * deserialize, and change it only when the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = -7479832992366985142L;
	
	/**贷款状态*/
	private Integer status;
	/**合同地址1*/
	private String contract_url_1;
	/**合同地址2*/
	private String contract_url_2;
	/**合同地址3*/
	private String contract_url_3;
	/**合同地址4*/
	private String contract_url_4;
	/**最多贷款金额*/
	private Integer max_amount;
	/**最少贷款金额*/
	private Integer min_amount;
	/**范围值*/
	private Integer range_amount;
	/**贷款天数*/
	private String loan_term;
	/**贷款比例*/
	private String loan_rate;
	/**撕单率*/
	private float cutting_rate;
	
	
	
	
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getContract_url_1() {
		return contract_url_1;
	}
	public void setContract_url_1(String contract_url_1) {
		this.contract_url_1 = contract_url_1;
	}
	public String getContract_url_2() {
		return contract_url_2;
	}
	public void setContract_url_2(String contract_url_2) {
		this.contract_url_2 = contract_url_2;
	}
	public String getContract_url_3() {
		return contract_url_3;
	}
	public void setContract_url_3(String contract_url_3) {
		this.contract_url_3 = contract_url_3;
	}
	public String getContract_url_4() {
		return contract_url_4;
	}
	public void setContract_url_4(String contract_url_4) {
		this.contract_url_4 = contract_url_4;
	}
	/**
	 * The min, max and range amounts are stored independently, and nothing here checks that min is
	 * no greater than max.
	 */
	public Integer getMax_amount() {
		return max_amount;
	}
	public void setMax_amount(Integer max_amount) {
		this.max_amount = max_amount;
	}
	public Integer getMin_amount() {
		return min_amount;
	}
	public void setMin_amount(Integer min_amount) {
		this.min_amount = min_amount;
	}
	public Integer getRange_amount() {
		return range_amount;
	}
	public void setRange_amount(Integer range_amount) {
		this.range_amount = range_amount;
	}
	public String getLoan_term() {
		return loan_term;
	}
	public void setLoan_term(String loan_term) {
		this.loan_term = loan_term;
	}
	public String getLoan_rate() {
		return loan_rate;
	}
	public void setLoan_rate(String loan_rate) {
		this.loan_rate = loan_rate;
	}
	public float getCutting_rate() {
		return cutting_rate;
	}
	public void setCutting_rate(float cutting_rate) {
		this.cutting_rate = cutting_rate;
	}
}
