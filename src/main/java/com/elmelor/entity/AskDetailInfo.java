package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

public class AskDetailInfo implements Serializable {
    private String status;
    private List<AskDetailListInfo> items;
    private String evaluationStatus;
    private String answerTotal;
    private String dateMarker;
    private List<AskDetailLabelInfo> tags;
    private String topic;
    private String topicId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<AskDetailListInfo> getItems() {
        return items;
    }

    public void setItems(List<AskDetailListInfo> items) {
        this.items = items;
    }

    public String getEvaluationStatus() {
        return evaluationStatus;
    }

    public void setEvaluationStatus(String evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public String getAnswerTotal() {
        return answerTotal;
    }

    public void setAnswerTotal(String answerTotal) {
        this.answerTotal = answerTotal;
    }

    public String getDateMarker() {
        return dateMarker;
    }

    public void setDateMarker(String dateMarker) {
        this.dateMarker = dateMarker;
    }

    public List<AskDetailLabelInfo> getTags() {
        return tags;
    }

    public void setTags(List<AskDetailLabelInfo> tags) {
        this.tags = tags;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
