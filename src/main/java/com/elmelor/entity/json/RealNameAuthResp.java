package com.elmelor.entity.json;

import com.elmelor.entity.RealNameAuthInfo;

public class RealNameAuthResp extends BaseResp {
    private RealNameAuthInfo content;

    public RealNameAuthInfo getContent() {
        return content;
    }

    public void setContent(RealNameAuthInfo content) {
        this.content = content;
    }
}
