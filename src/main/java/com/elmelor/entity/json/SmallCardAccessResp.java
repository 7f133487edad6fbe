package com.elmelor.entity.json;

import com.elmelor.entity.SmallCardAccessInfo;

public class SmallCardAccessResp extends BaseResp {
    private SmallCardAccessInfo content;

    public SmallCardAccessInfo getContent() {
        return content;
    }

    public void setContent(SmallCardAccessInfo content) {
        this.content = content;
    }
}
