package com.elmelor.entity.json;

import com.elmelor.entity.CreditCardTabZ;

public class CreditCardTabResp extends BaseResp {
    private CreditCardTabZ content;

    public CreditCardTabZ getContent() {
        return content;
    }

    public void setContent(CreditCardTabZ content) {
        this.content = content;
    }
}
