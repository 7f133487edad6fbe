package com.elmelor.entity.json;

import com.elmelor.entity.GNHOcrInfo;

public class GNHOcrResp extends BaseResp {
    private GNHOcrInfo content;

    public GNHOcrInfo getContent() {
        return content;
    }

    public void setContent(GNHOcrInfo content) {
        this.content = content;
    }
}
