/*
 * Extends BaseResp with one HotLoanZ content field, exposed through a plain getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.HotLoanZ;

public class HotLoanInfoResp extends BaseResp {
    private HotLoanZ content;

    public HotLoanZ getContent() {
        return content;
    }

    public void setContent(HotLoanZ content) {
        this.content = content;
    }
}
