package com.elmelor.entity.json;

import com.elmelor.entity.BankRegisterCommon;

public class BankRegisterCommonResp extends BaseResp {
    private BankRegisterCommon content;

    public BankRegisterCommon getContent() {
        return content;
    }

    public void setContent(BankRegisterCommon content) {
        this.content = content;
    }
}
