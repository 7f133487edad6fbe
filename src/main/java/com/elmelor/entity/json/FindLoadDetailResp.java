package com.elmelor.entity.json;

import com.elmelor.entity.FindLoadDetailContent;

public class FindLoadDetailResp extends BaseResp {
    private FindLoadDetailContent content;

    public FindLoadDetailContent getContent() {
        return content;
    }

    public void setContent(FindLoadDetailContent content) {
        this.content = content;
    }
}
