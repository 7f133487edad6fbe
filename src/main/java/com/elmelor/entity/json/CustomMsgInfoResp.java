package com.elmelor.entity.json;

import com.elmelor.entity.CustomMsgInfo;

import java.util.List;

public class CustomMsgInfoResp extends BaseResp {
    private List<CustomMsgInfo> content;

    public List<CustomMsgInfo> getContent() {
        return content;
    }

    public void setContent(List<CustomMsgInfo> content) {
        this.content = content;
    }
}
