package com.elmelor.entity.json;

import com.elmelor.entity.CreditSearchListZ;

public class CreditSearchListResp extends BaseResp {
    private CreditSearchListZ content;

    public CreditSearchListZ getContent() {
        return content;
    }

    public void setContent(CreditSearchListZ content) {
        this.content = content;
    }
}
