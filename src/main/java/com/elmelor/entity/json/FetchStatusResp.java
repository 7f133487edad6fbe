package com.elmelor.entity.json;

import com.elmelor.entity.FetchStatusInfo;

public class FetchStatusResp extends BaseResp {
    private FetchStatusInfo content;

    public FetchStatusInfo getContent() {
        return content;
    }

    public void setContent(FetchStatusInfo content) {
        this.content = content;
    }
}
