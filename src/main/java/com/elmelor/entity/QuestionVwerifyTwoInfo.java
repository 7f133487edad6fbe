/*
 * Describes one question: its position number, its title text and its list of
 * QuestionVwerifyOneInfo options.
 */
package com.elmelor.entity;

import java.util.List;

public class QuestionVwerifyTwoInfo {
	/**
	 * Defaults to 0 under the no-argument constructor; nothing here enforces that orders are
	 * unique or sorted.
	 */
	private int order;
	private String title;
	private List<QuestionVwerifyOneInfo> selects;

	public QuestionVwerifyTwoInfo() {}

	/**
	 * Keeps the selects list reference exactly as passed, and null is accepted.
	 */
	public QuestionVwerifyTwoInfo(int order, String title, List<QuestionVwerifyOneInfo> selects) {
		this.order = order;
		this.title = title;
		this.selects = selects;
	}


	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public List<QuestionVwerifyOneInfo> getSelects() {
		return selects;
	}

	public void setSelects(List<QuestionVwerifyOneInfo> selects) {
		this.selects = selects;
	}

	@Override
	public String toString() {
		return "QuestionVwerifyTwoInfo{" +
				"order=" + order +
				", title='" + title + '\'' +
				", selects=" + selects +
				'}';
	}
}
