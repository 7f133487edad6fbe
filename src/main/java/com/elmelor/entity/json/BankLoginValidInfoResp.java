package com.elmelor.entity.json;

import com.elmelor.entity.BankLoginValidInfo;

public class BankLoginValidInfoResp extends BaseResp {
    private BankLoginValidInfo content;

    public BankLoginValidInfo getContent() {
        return content;
    }

    public void setContent(BankLoginValidInfo content) {
        this.content = content;
    }
}
