package com.elmelor.entity.json;

import com.elmelor.entity.CommerceAllInfo;

public class CommerceResp extends BaseResp {
    private CommerceAllInfo content;

    public CommerceAllInfo getContent() {
        return content;
    }

    public void setContent(CommerceAllInfo content) {
        this.content = content;
    }
}
