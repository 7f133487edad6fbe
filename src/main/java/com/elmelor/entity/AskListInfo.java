/*
 * Holds one topic row for a list: the topic text and id, a date marker, an answer total and a
 * has-new marker.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class AskListInfo implements Serializable{
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -2532044478036105641L;
    private String dateMarker;
    /**
     * answerTotal and hasNew are stored as strings, so callers must parse them or compare them as
     * text.
     */
    private String answerTotal;
    private String hasNew;
    private String topic;
    private int topicId;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getDateMarker() {
        return dateMarker;
    }

    public void setDateMarker(String dateMarker) {
        this.dateMarker = dateMarker;
    }

    public String getAnswerTotal() {
        return answerTotal;
    }

    public void setAnswerTotal(String answerTotal) {
        this.answerTotal = answerTotal;
    }

    public String getHasNew() {
        return hasNew;
    }

    public void setHasNew(String hasNew) {
        this.hasNew = hasNew;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
