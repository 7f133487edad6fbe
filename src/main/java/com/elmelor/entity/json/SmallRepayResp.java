package com.elmelor.entity.json;

import com.elmelor.entity.SmallRepayInfo;

public class SmallRepayResp extends BaseResp {
    private SmallRepayInfo content;

    public SmallRepayInfo getContent() {
        return content;
    }

    public void setContent(SmallRepayInfo content) {
        this.content = content;
    }
}
