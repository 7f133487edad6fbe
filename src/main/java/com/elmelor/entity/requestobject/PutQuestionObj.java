package com.elmelor.entity.requestobject;

public class PutQuestionObj {
    private String topic;
    private String mainTopicId;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMainTopicId() {
        return mainTopicId;
    }

    public void setMainTopicId(String mainTopicId) {
        this.mainTopicId = mainTopicId;
    }
}
