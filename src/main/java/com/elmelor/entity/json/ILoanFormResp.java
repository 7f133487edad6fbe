/*
 * Extends BaseResp with one ILoanFormInfo content field, exposed through a plain getter and
 * setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.ILoanFormInfo;

public class ILoanFormResp extends BaseResp {
    private ILoanFormInfo content;

    public ILoanFormInfo getContent() {
        return content;
    }

    public void setContent(ILoanFormInfo content) {
        this.content = content;
    }
}
