package com.elmelor.entity.json;

import com.elmelor.entity.WLDLoanDetailInfo;

public class WLDLoanDetailResp extends BaseResp {
    private WLDLoanDetailInfo content;

    public WLDLoanDetailInfo getContent() {
        return content;
    }

    public void setContent(WLDLoanDetailInfo content) {
        this.content = content;
    }
}
