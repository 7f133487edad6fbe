package com.elmelor.entity.json;

import com.elmelor.entity.RepaymentNoticeItem;

public class RepaymentNoticeDetailResp extends BaseResp {
    private RepaymentNoticeItem content;

    public RepaymentNoticeItem getContent() {
        return content;
    }

    public void setContent(RepaymentNoticeItem content) {
        this.content = content;
    }
}
