/*
 * Holds two option lists of UserProfileEntity, for income form and work years. Both start as empty
 * ArrayLists, so the getters return an empty list rather than null until a setter replaces them.
 */
package com.elmelor.entity;

import java.util.ArrayList;
import java.util.List;

/**
 *  易信广东专用拉取接口
 */
public class YiXinGuangDongPull {

	private List<UserProfileEntity> incomeForm = new ArrayList<UserProfileEntity>();// 收入来源方式

	private List<UserProfileEntity> workyear = new ArrayList<UserProfileEntity>();// 工作年限

	public List<UserProfileEntity> getIncomeForm() {
		return incomeForm;
	}

	public void setIncomeForm(List<UserProfileEntity> incomeForm) {
		this.incomeForm = incomeForm;
	}

	public List<UserProfileEntity> getWorkyear() {
		return workyear;
	}

	public void setWorkyear(List<UserProfileEntity> workyear) {
		this.workyear = workyear;
	}

}
