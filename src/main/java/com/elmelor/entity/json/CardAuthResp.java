package com.elmelor.entity.json;

import com.elmelor.entity.CardAuth;

public class CardAuthResp extends BaseResp {
    private CardAuth content;

    public CardAuth getContent() {
        return content;
    }

    public void setContent(CardAuth content) {
        this.content = content;
    }
}
