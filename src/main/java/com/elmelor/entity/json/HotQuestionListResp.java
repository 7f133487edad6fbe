/*
 * Extends BaseResp with one HotQuestionListZ content field, exposed through a plain getter and
 * setter pair.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.HotQuestionListZ;

public class HotQuestionListResp extends BaseResp {
    private HotQuestionListZ content;

    public HotQuestionListZ getContent() {
        return content;
    }

    public void setContent(HotQuestionListZ content) {
        this.content = content;
    }
}
