/*
 * Click callbacks: tags and time carry URL and position, items two positions.
 */
package com.elmelor.listener;

public interface FindLoanDetailListener {
	void TagsOnClick(String url, int position);
	void TimeOnClick(String url, int position);
	void ItemOnClick(int position, int tagposition);
}
