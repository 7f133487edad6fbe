package com.elmelor.entity.json;

import com.elmelor.entity.AssessAllInfo;

public class AssessResp extends BaseResp {
    private AssessAllInfo content;

    public AssessAllInfo getContent() {
        return content;
    }

    public void setContent(AssessAllInfo content) {
        this.content = content;
    }
}
