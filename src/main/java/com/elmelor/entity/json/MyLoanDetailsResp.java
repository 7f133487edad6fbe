/*
 * Extends BaseResp with one MyLoanDetailsZ content field; getContent returns what setContent last
 * stored.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.MyLoanDetailsZ;

public class MyLoanDetailsResp extends BaseResp {
    private MyLoanDetailsZ content;

    public MyLoanDetailsZ getContent() {
        return content;
    }

    public void setContent(MyLoanDetailsZ content) {
        this.content = content;
    }

}
