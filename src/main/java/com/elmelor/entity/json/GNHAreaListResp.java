package com.elmelor.entity.json;

import com.elmelor.entity.GNHAreaListInfo;

public class GNHAreaListResp extends BaseResp {
    private GNHAreaListInfo content;

    public GNHAreaListInfo getContent() {
        return content;
    }

    public void setContent(GNHAreaListInfo content) {
        this.content = content;
    }
}
