package com.elmelor.entity.json;

import com.elmelor.entity.VerifyResultContent;

public class AuthResultResp extends BaseResp {
    private VerifyResultContent content;

    public VerifyResultContent getContent() {
        return content;
    }

    public void setContent(VerifyResultContent content) {
        this.content = content;
    }
}
