/*
 * Serializable pair of a label string and a content string. FindLoadDetailContent uses it for
 * three separate lists, and FindLoadDetailInfo uses it for its product list.
 */
package com.elmelor.entity;

import java.io.Serializable;

/**
 * 借款条件、新手引导、借款资料
 */
public class FindLoadDetailCondition implements Serializable{
	private static final long serialVersionUID = 4925770642481457603L;
	private String label;
	private String ctt;
	
	public String getCtt() {
		return ctt;
	}

	public void setCtt(String ctt) {
		this.ctt = ctt;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
