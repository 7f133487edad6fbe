/*
 * Extends BaseResp with one ILoanInfo content field, exposed through a plain getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.ILoanInfo;

public class ILoanResp extends BaseResp {
    private ILoanInfo content;

    public ILoanInfo getContent() {
        return content;
    }

    public void setContent(ILoanInfo content) {
        this.content = content;
    }
}
