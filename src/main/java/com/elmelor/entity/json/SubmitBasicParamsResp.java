package com.elmelor.entity.json;

import com.elmelor.entity.BasicParamsInfo;

public class SubmitBasicParamsResp extends BaseResp {
    private BasicParamsInfo content;

    public BasicParamsInfo getContent() {
        return content;
    }

    public void setContent(BasicParamsInfo content) {
        this.content = content;
    }
}
