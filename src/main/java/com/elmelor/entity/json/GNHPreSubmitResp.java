package com.elmelor.entity.json;

import com.elmelor.entity.GNHPreSubmitInfo;

public class GNHPreSubmitResp extends BaseResp {
    private GNHPreSubmitInfo content;

    public GNHPreSubmitInfo getContent() {
        return content;
    }

    public void setContent(GNHPreSubmitInfo content) {
        this.content = content;
    }
}
