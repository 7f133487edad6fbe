package com.elmelor.entity.json;

import com.elmelor.entity.EvaluationInfo;

public class EvaluationResp extends BaseResp {
    private EvaluationInfo content;

    public EvaluationInfo getContent() {
        return content;
    }

    public void setContent(EvaluationInfo content) {
        this.content = content;
    }
}
