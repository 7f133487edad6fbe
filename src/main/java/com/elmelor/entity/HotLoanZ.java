/*
 * Wraps a single list of HotLoanContent entries under the infos property; the list is null until
 * set and is stored and returned as the same reference.
 */
package com.elmelor.entity;

import java.util.List;

public class HotLoanZ {

	private List<HotLoanContent> infos; 

	public List<HotLoanContent> getInfos() {
		return infos;
	}

	public void setInfos(List<HotLoanContent> infos) {
		this.infos = infos;
	}

}
