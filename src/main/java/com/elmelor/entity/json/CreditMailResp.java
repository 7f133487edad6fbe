package com.elmelor.entity.json;

import com.elmelor.entity.CreditMailAllInfo;

public class CreditMailResp extends BaseResp {
    private CreditMailAllInfo content;

    public CreditMailAllInfo getContent() {
        return content;
    }

    public void setContent(CreditMailAllInfo content) {
        this.content = content;
    }
}
