package com.elmelor.entity.json;

import com.elmelor.entity.SmallCardLoanBaseInfo;

public class SmallCardLoanBaseResp extends BaseResp {
    private SmallCardLoanBaseInfo content;

    public SmallCardLoanBaseInfo getContent() {
        return content;
    }

    public void setContent(SmallCardLoanBaseInfo content) {
        this.content = content;
    }
}
