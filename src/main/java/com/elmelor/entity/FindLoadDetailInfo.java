/*
 * Serializable pairing of a type name with a list of FindLoadDetailCondition entries.
 */
package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

public class FindLoadDetailInfo implements Serializable {
	private static final long serialVersionUID = -8610493478465382840L;
	private String typeName;
	private List<FindLoadDetailCondition> productList;

	/**
	 * This is the only constructor, and with no no-arg constructor, tools that need one cannot
	 * instantiate the class. The list is stored as passed, not copied.
	 */
	public FindLoadDetailInfo(String typeName,
			List<FindLoadDetailCondition> productList) {
		this.typeName = typeName;
		this.productList = productList;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public List<FindLoadDetailCondition> getProductList() {
		return productList;
	}

	public void setProductList(List<FindLoadDetailCondition> productList) {
		this.productList = productList;
	}

}
