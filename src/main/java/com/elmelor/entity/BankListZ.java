/*
 * Wraps one list of bank entries, read through getBankList but written through setCreditCard.
 */
package com.elmelor.entity;

import java.util.List;

//银行列表
public class BankListZ {
	private List<BankListInfo> bankList;

	public List<BankListInfo> getBankList() {
		return bankList;
	}

	public void setCreditCard(List<BankListInfo> bankList) {
		this.bankList = bankList;
	}
	
}
