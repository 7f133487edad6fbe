package com.elmelor.entity.json;

import com.elmelor.entity.FindLoadTimeInfo;

import java.util.List;

public class FindLoadTimeInfoResp extends BaseResp {
    private List<FindLoadTimeInfo> content;

    public List<FindLoadTimeInfo> getContent() {
        return content;
    }

    public void setContent(List<FindLoadTimeInfo> content) {
        this.content = content;
    }
}
