package com.elmelor.entity.json;

import com.elmelor.entity.RepaymentNoticeItem;

import java.util.List;

public class RepaymentNoticeResp extends BaseResp {
    private List<RepaymentNoticeItem> content;

    public List<RepaymentNoticeItem> getContent() {
        return content;
    }

    public void setContent(List<RepaymentNoticeItem> content) {
        this.content = content;
    }
}
