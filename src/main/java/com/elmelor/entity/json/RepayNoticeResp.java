package com.elmelor.entity.json;

import com.elmelor.entity.RepaymentNoticeZ;

public class RepayNoticeResp extends BaseResp {
    private RepaymentNoticeZ content;

    public RepaymentNoticeZ getContent() {
        return content;
    }

    public void setContent(RepaymentNoticeZ content) {
        this.content = content;
    }
}
