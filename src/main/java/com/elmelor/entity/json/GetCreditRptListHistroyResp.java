package com.elmelor.entity.json;

import com.elmelor.entity.GetCreditRptListHistroyZ;

public class GetCreditRptListHistroyResp extends BaseResp {
    private GetCreditRptListHistroyZ content;

    public GetCreditRptListHistroyZ getContent() {
        return content;
    }

    public void setContent(GetCreditRptListHistroyZ content) {
        this.content = content;
    }
}
