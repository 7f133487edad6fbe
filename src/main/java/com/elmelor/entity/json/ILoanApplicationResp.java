/*
 * Extends BaseResp with one ILoanApplicationInfo content field; getContent returns what setContent
 * last stored, null until then.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.ILoanApplicationInfo;

public class ILoanApplicationResp extends BaseResp {
    private ILoanApplicationInfo content;

    public ILoanApplicationInfo getContent() {
        return content;
    }

    public void setContent(ILoanApplicationInfo content) {
        this.content = content;
    }
}
