package com.elmelor.entity.json;

import com.elmelor.entity.BasicParamsZ;

public class BasicParamsResp extends BaseResp {
    private BasicParamsZ content;

    public BasicParamsZ getContent() {
        return content;
    }

    public void setContent(BasicParamsZ content) {
        this.content = content;
    }
}
