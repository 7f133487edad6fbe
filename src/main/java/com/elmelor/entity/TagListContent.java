/*
 * Holds one entry of a tag list: topic text, its id, a date marker, a hot flag and an answer, all
 * plain strings set through setters, plus a boolean telling whether the entry is the last one.
 */
package com.elmelor.entity;

/**
 * 每一条标签列表的具体信息
 */

public class TagListContent {

    private String topic;
    private String dateMarker;
    private String isHot;
    private String answer;
    private String topicId;
    /**
     * Starts false, so only an entry explicitly marked with setLast(true) reports itself as last
     * through getLast.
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

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getIsHot() {
        return isHot;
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

    public void setLast(boolean last) {
        isLast = last;
    }

    public boolean getLast() {
        return isLast;
    }
}
