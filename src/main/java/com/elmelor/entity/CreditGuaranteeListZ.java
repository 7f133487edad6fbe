/*
 * Holds guarantee entries in a normal list and an overdue list; there is no constructor, so both
 * stay null until their setters run.
 */
package com.elmelor.entity;

import java.util.List;

public class CreditGuaranteeListZ {

	private List<CreditGuaranteeList> normalList;
	private List<CreditGuaranteeList> overdueList;

	public List<CreditGuaranteeList> getOverdueList() {
		return overdueList;
	}

	public void setOverdueList(List<CreditGuaranteeList> overdueList) {
		this.overdueList = overdueList;
	}

	public List<CreditGuaranteeList> getNormalList() {
		return normalList;
	}

	public void setNormalList(List<CreditGuaranteeList> normalList) {
		this.normalList = normalList;
	}
}
