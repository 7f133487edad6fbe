package com.elmelor.entity.json;

import com.elmelor.entity.GNHAccessInfo;

public class GNHAccessBesp extends BaseResp {
    private GNHAccessInfo content;

    public GNHAccessInfo getContent() {
        return content;
    }

    public void setContent(GNHAccessInfo content) {
        this.content = content;
    }
}
