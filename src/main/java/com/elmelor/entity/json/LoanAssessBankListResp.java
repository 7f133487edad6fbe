/*
 * Extends BaseResp with one BankListZ content field, exposed through a plain getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.BankListZ;

public class LoanAssessBankListResp extends BaseResp {
    private BankListZ content;

    public BankListZ getContent() {
        return content;
    }

    public void setContent(BankListZ content) {
        this.content = content;
    }
}
