package com.elmelor.entity.json;

import com.elmelor.entity.SmallCardQueryInfo;

public class SmallCardQueryResp extends BaseResp {
    private SmallCardQueryInfo content;

    public SmallCardQueryInfo getContent() {
        return content;
    }

    public void setContent(SmallCardQueryInfo content) {
        this.content = content;
    }
}
