/*
 * Serializable request carrying an applyInfoId as a string, unlike GnhApplyObj, which stores it as
 * an int.
 */
package com.elmelor.entity.requestobject;

import java.io.Serializable;

public class MyLoanWldStatusObj implements Serializable {

	private String applyInfoId;

	public String getApplyInfoId() {
		return applyInfoId;
	}

	public void setApplyInfoId(String applyInfoId) {
		this.applyInfoId = applyInfoId;
	}
}
