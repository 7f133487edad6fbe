package com.elmelor.entity.json;

import com.elmelor.entity.GNHAppleInfo;

public class GNHAppleResp extends BaseResp {
    private GNHAppleInfo content;

    public GNHAppleInfo getContent() {
        return content;
    }

    public void setContent(GNHAppleInfo content) {
        this.content = content;
    }
}
