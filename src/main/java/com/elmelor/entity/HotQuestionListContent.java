/*
 * Holds one row of a question list: topic, answer, date marker, sort value, topic id, tags and a
 * flag for the last row. Values are stored as given, with no parsing or checks, and the tags list
 * is kept by reference.
 */
package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

public class HotQuestionListContent implements Serializable{

	private String topic;
	private String answer;
	private String dateMarker;
	/**
	 * sort is a String, so an order built from it compares text unless callers parse it first; for
	 * example "10" sorts before "9" as text.
	 */
	private String sort;
	private String topicId;
	private List<HotQuestionTag> tags;
	/**
	 * Starts false, so a row counts as the last one only after setLast(true) is called on it.
	 */
	private boolean isLast = false;

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getTopic() {
		return topic;
	}

	public void setDateMarker(String dateMarker) {
		this.dateMarker = dateMarker;
	}

	public String getDateMarker() {
		return dateMarker;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getSort() {
		return sort;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswer() {
		return answer;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTags(List<HotQuestionTag> tags) {
		this.tags = tags;
	}

	public List<HotQuestionTag> getTags() {
		return tags;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}

	/**
	 * The boolean accessor is named getLast and pairs with setLast, so JavaBeans introspection
	 * exposes the flag as the property last, not isLast.
	 */
	public boolean getLast() {
		return isLast;
	}
}
