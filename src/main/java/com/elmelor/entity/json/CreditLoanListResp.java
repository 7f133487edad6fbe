package com.elmelor.entity.json;

import com.elmelor.entity.CreditLoanListZ;

public class CreditLoanListResp extends BaseResp {
    private CreditLoanListZ content;

    public CreditLoanListZ getContent() {
        return content;
    }

    public void setContent(CreditLoanListZ content) {
        this.content = content;
    }
}
