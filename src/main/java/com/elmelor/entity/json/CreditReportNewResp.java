package com.elmelor.entity.json;

import com.elmelor.entity.CreditReportNewInfo;

public class CreditReportNewResp extends BaseResp {
    private CreditReportNewInfo content;

    public CreditReportNewInfo getContent() {
        return content;
    }

    public void setContent(CreditReportNewInfo content) {
        this.content = content;
    }
}
