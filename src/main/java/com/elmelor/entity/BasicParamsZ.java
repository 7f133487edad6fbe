/*
 * Groups basic parameters: the list of available login types and an int bank code that reads 0
 * until set.
 */
package com.elmelor.entity;

import java.util.List;

//基本参数
public class BasicParamsZ {
	private List<BasicParamsInfo> loginTypes;
	private int bankCode;
	public List<BasicParamsInfo> getLoginTypes() {
		return loginTypes;
	}
	public void setLoginTypes(List<BasicParamsInfo> loginTypes) {
		this.loginTypes = loginTypes;
	}
	public int getBankCode() {
		return bankCode;
	}
	public void setBankCode(int bankCode) {
		this.bankCode = bankCode;
	}
}
