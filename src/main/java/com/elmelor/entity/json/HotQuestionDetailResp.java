/*
 * Extends BaseResp with one HotQuestionDetailContent content field; getContent returns what
 * setContent last stored, null until then.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.HotQuestionDetailContent;

public class HotQuestionDetailResp extends BaseResp {
    private HotQuestionDetailContent content;

    public HotQuestionDetailContent getContent() {
        return content;
    }

    public void setContent(HotQuestionDetailContent content) {
        this.content = content;
    }
}
