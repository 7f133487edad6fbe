package com.elmelor.entity.json;

import com.elmelor.entity.QuestionnaireInfo;

public class QuestionnaireResp extends BaseResp {
    private QuestionnaireInfo content;

    public QuestionnaireInfo getContent() {
        return content;
    }

    public void setContent(QuestionnaireInfo content) {
        this.content = content;
    }
}
