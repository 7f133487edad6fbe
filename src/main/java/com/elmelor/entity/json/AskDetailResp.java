package com.elmelor.entity.json;

import com.elmelor.entity.AskDetailInfo;

public class AskDetailResp extends BaseResp {
    private AskDetailInfo content;

    public AskDetailInfo getContent() {
        return content;
    }

    public void setContent(AskDetailInfo content) {
        this.content = content;
    }
}
