package com.elmelor.entity.json;

import com.elmelor.entity.BankLoginResultInfo;

public class BankLoginResultResp extends BaseResp {
    private BankLoginResultInfo content;

    public BankLoginResultInfo getContent() {
        return content;
    }

    public void setContent(BankLoginResultInfo content) {
        this.content = content;
    }
}
