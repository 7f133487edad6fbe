package com.elmelor.entity.json;

import com.elmelor.entity.AppStartPageInfo;

public class AppStartPageResp extends BaseResp {
    private AppStartPageInfo content;

    public AppStartPageInfo getContent() {
        return content;
    }

    public void setContent(AppStartPageInfo content) {
        this.content = content;
    }
}
