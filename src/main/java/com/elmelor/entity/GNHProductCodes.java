/*
 * Holds two lists of profile options, marital status and education, which Gson fills from the JSON
 * keys given in @SerializedName rather than from the field names.
 */
package com.elmelor.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:个你花状态信息
 */
public class GNHProductCodes {
	
	/**婚姻状态*/
	@SerializedName(value = "marrital-geinihua")
	private List<UserProfileEntity> gnhMarital = new ArrayList<UserProfileEntity>();

	/**学历*/
	@SerializedName(value = "education-geinihua")
	private List<UserProfileEntity> gnhEducation = new ArrayList<UserProfileEntity>();
	
	/**
	 * Both lists start empty, so a getter returns an empty list rather than null unless a setter
	 * has stored null.
	 */
	public List<UserProfileEntity> getGnhMarital() {
		return gnhMarital;
	}

	public void setGnhMarital(List<UserProfileEntity> gnhMarital) {
		this.gnhMarital = gnhMarital;
	}

	public List<UserProfileEntity> getGnhEducation() {
		return gnhEducation;
	}

	public void setGnhEducation(List<UserProfileEntity> gnhEducation) {
		this.gnhEducation = gnhEducation;
	}
}
