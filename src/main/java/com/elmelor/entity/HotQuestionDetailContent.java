package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also needs every HotQuestionTag and AskDetailListInfo held in
 * its lists to be serializable, or writing it throws NotSerializableException.
 */
public class HotQuestionDetailContent implements Serializable {

	private String topic;
	private String dateMarker;
	private String topicId;
	private List<HotQuestionTag> tags;
	private List<AskDetailListInfo> items;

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

	public void setItems(List<AskDetailListInfo> items) {
		this.items = items;
	}

	public List<AskDetailListInfo> getItems() {
		return items;
	}

}
