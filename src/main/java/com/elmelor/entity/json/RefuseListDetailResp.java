package com.elmelor.entity.json;

import com.elmelor.entity.RefuseProductsInfo;

public class RefuseListDetailResp extends BaseResp {
    private RefuseProductsInfo content;

    public RefuseProductsInfo getContent() {
        return content;
    }

    public void setContent(RefuseProductsInfo content) {
        this.content = content;
    }
}
