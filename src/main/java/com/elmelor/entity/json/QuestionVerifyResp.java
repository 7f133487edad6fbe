package com.elmelor.entity.json;

import com.elmelor.entity.QuestionVerifyThreeInfo;

public class QuestionVerifyResp extends BaseResp {
    private QuestionVerifyThreeInfo content;

    public QuestionVerifyThreeInfo getContent() {
        return content;
    }

    public void setContent(QuestionVerifyThreeInfo content) {
        this.content = content;
    }
}
