/*
 * Extends BaseResp with one MyLoanApplicationZ content field; getContent returns what setContent
 * last stored, null until then.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.MyLoanApplicationZ;

public class MyLoanAppliactionResp extends BaseResp {
    private MyLoanApplicationZ content;

    public MyLoanApplicationZ getContent() {
        return content;
    }

    public void setContent(MyLoanApplicationZ content) {
        this.content = content;
    }
}
