/*
 * Groups a list of RateInfo rows under one rate time and a type code, and can be serialized
 * together with them.
 */
package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

public class RateInfoZ1 implements Serializable{
    /**
     * Elements are RateInfo, so the zero-blanking getters apply to each row when it is read.
     */
    private List<RateInfo> loanRateResults;
	private String rateTime;
	//1日，2月
	private String type;
	public List<RateInfo> getLoanRateResults() {
		return loanRateResults;
	}
	public void setLoanRateResults(List<RateInfo> loanRateResults) {
		this.loanRateResults = loanRateResults;
	}
	public String getRateTime() {
		return rateTime;
	}
	public void setRateTime(String rateTime) {
		this.rateTime = rateTime;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}
