package com.elmelor.entity.json;

import com.elmelor.entity.RepaymentListZ;

public class RepaymentListResp extends BaseResp {
    private RepaymentListZ content;

    public RepaymentListZ getContent() {
        return content;
    }

    public void setContent(RepaymentListZ content) {
        this.content = content;
    }
}
