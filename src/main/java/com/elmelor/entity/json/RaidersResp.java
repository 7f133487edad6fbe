package com.elmelor.entity.json;

import com.elmelor.entity.RaidersInfoList;

public class RaidersResp extends BaseResp {
    private RaidersInfoList content;

    public RaidersInfoList getContent() {
        return content;
    }

    public void setContent(RaidersInfoList content) {
        this.content = content;
    }
}
