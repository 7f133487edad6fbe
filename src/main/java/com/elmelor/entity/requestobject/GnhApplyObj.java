/*
 * Request holding a single int applyInfoId, which reads 0 when unset.
 */
package com.elmelor.entity.requestobject;

public class GnhApplyObj {
	private int applyInfoId;

	public int getApplyInfoId() {
		return applyInfoId;
	}

	public void setApplyInfoId(int applyInfoId) {
		this.applyInfoId = applyInfoId;
	}

}
