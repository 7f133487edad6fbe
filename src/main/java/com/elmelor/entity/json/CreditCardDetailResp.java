package com.elmelor.entity.json;

import com.elmelor.entity.CreditCardDetailDatas;

public class CreditCardDetailResp extends BaseResp {
    private CreditCardDetailDatas content;

    public CreditCardDetailDatas getContent() {
        return content;
    }

    public void setContent(CreditCardDetailDatas content) {
        this.content = content;
    }
}
