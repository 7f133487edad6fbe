/*
 * Serializable request holding a single topic id as a string, null until its setter is called.
 */
package com.elmelor.entity.requestobject;

import java.io.Serializable;

/**
 * 热点问题详情参数实体
 *
 */
public class HotQuestionDetailObj implements Serializable {
    private String topicId;//话题的id

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicId() {
        return topicId;
    }

}
