/*
 * Wraps a list of WLDGetProviencesDetailInfo in a package-access field, which same-package code
 * can read without the accessors.
 */
package com.elmelor.entity.requestobject;

import java.util.ArrayList;

public class WLDGetProviencesListDetailInfo {
	ArrayList<WLDGetProviencesDetailInfo> proviences;

	public ArrayList<WLDGetProviencesDetailInfo> getProviences() {
		return proviences;
	}

	public void setProviences(
			ArrayList<WLDGetProviencesDetailInfo> proviences) {
		this.proviences = proviences;
	}

}
