package com.elmelor.entity.json;

import com.elmelor.entity.RResultsInfo;

public class RResultsResp extends BaseResp {
    private RResultsInfo content;

    public RResultsInfo getContent() {
        return content;
    }

    public void setContent(RResultsInfo content) {
        this.content = content;
    }
}
