package com.elmelor.entity.json;

import com.elmelor.entity.CardRateZ;

public class CarRateResp extends BaseResp {
    private CardRateZ content;

    public CardRateZ getContent() {
        return content;
    }

    public void setContent(CardRateZ content) {
        this.content = content;
    }
}
