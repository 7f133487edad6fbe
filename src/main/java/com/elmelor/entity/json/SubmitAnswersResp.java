package com.elmelor.entity.json;

import com.elmelor.entity.SubmitAnswersInfo;

public class SubmitAnswersResp extends BaseResp {
    private SubmitAnswersInfo content;

    public SubmitAnswersInfo getContent() {
        return content;
    }

    public void setContent(SubmitAnswersInfo content) {
        this.content = content;
    }
}
