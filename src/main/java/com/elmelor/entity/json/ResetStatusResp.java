package com.elmelor.entity.json;

import com.elmelor.entity.ResetStatusInfo;

public class ResetStatusResp extends BaseResp {
    private ResetStatusInfo content;

    public ResetStatusInfo getContent() {
        return content;
    }

    public void setContent(ResetStatusInfo content) {
        this.content = content;
    }
}
