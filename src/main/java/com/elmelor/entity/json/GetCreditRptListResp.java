package com.elmelor.entity.json;

import com.elmelor.entity.GetCreditRptListInfo;

public class GetCreditRptListResp extends BaseResp {
    private GetCreditRptListInfo content;

    public GetCreditRptListInfo getContent() {
        return content;
    }

    public void setContent(GetCreditRptListInfo content) {
        this.content = content;
    }
}
