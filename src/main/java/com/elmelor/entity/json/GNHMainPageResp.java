package com.elmelor.entity.json;

import com.elmelor.entity.GNHMainPageInfo;

public class GNHMainPageResp extends BaseResp {
    private GNHMainPageInfo content;

    public GNHMainPageInfo getContent() {
        return content;
    }

    public void setContent(GNHMainPageInfo content) {
        this.content = content;
    }
}
