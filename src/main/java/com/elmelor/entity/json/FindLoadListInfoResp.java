package com.elmelor.entity.json;

import com.elmelor.entity.FindLoadListInfo;

public class FindLoadListInfoResp extends BaseResp {
    private FindLoadListInfo content;

    public FindLoadListInfo getContent() {
        return content;
    }

    public void setContent(FindLoadListInfo content) {
        this.content = content;
    }
}
