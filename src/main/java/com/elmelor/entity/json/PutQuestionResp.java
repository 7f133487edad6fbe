/*
 * Extends BaseResp with one AskListInfo content field, exposed through a plain getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.AskListInfo;

public class PutQuestionResp extends BaseResp {
    private AskListInfo content;

    public AskListInfo getContent() {
        return content;
    }

    public void setContent(AskListInfo content) {
        this.content = content;
    }
}
