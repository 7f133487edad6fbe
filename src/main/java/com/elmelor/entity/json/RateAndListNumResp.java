package com.elmelor.entity.json;

import com.elmelor.entity.RateAndListNumInfo;

public class RateAndListNumResp extends BaseResp {
    private RateAndListNumInfo content;

    public RateAndListNumInfo getContent() {
        return content;
    }

    public void setContent(RateAndListNumInfo content) {
        this.content = content;
    }
}
