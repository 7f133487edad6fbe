package com.elmelor.entity.json;

import com.elmelor.entity.VersionDetailsZ;

public class VersionDetailsResp extends BaseResp {
    private VersionDetailsZ content;

    public VersionDetailsZ getContent() {
        return content;
    }

    public void setContent(VersionDetailsZ content) {
        this.content = content;
    }
}
