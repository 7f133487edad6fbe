package com.elmelor.entity.json;

import com.elmelor.entity.GetProductTypeInputInfo;

public class GetProductTypeInputResp extends BaseResp {
    private GetProductTypeInputInfo content;

    public GetProductTypeInputInfo getContent() {
        return content;
    }

    public void setContent(GetProductTypeInputInfo content) {
        this.content = content;
    }
}
