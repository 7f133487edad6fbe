/*
 * Serializable wrapper around a list of RepayListContent rows; the list is stored as given,
 * without copying.
 */
package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

public class RepaymentListZ implements Serializable{
	
	private List<RepayListContent> infos;

	public List<RepayListContent> getInfos() {
		return infos;
	}

	public void setInfos(List<RepayListContent> infos) {
		this.infos = infos;
	}

}
