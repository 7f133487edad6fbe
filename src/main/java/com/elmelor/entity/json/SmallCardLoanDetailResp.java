package com.elmelor.entity.json;

import com.elmelor.entity.SmallCardLoanDetailInfo;

public class SmallCardLoanDetailResp extends BaseResp {
    private SmallCardLoanDetailInfo content;

    public SmallCardLoanDetailInfo getContent() {
        return content;
    }

    public void setContent(SmallCardLoanDetailInfo content) {
        this.content = content;
    }
}
