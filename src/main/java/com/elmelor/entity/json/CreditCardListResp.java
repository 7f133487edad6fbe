package com.elmelor.entity.json;

import com.elmelor.entity.CreditCardListZ;

public class CreditCardListResp extends BaseResp {
    private CreditCardListZ content;

    public CreditCardListZ getContent() {
        return content;
    }

    public void setContent(CreditCardListZ content) {
        this.content = content;
    }
}
