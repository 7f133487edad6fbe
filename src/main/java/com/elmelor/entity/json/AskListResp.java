package com.elmelor.entity.json;

import com.elmelor.entity.AskListInfo;

import java.util.List;

public class AskListResp extends BaseResp {
    private List<AskListInfo> content;

    public List<AskListInfo> getContent() {
        return content;
    }

    public void setContent(List<AskListInfo> content) {
        this.content = content;
    }
}
