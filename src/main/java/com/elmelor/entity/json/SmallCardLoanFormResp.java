package com.elmelor.entity.json;

import com.elmelor.entity.SmallCardLoanGetInfo;

public class SmallCardLoanFormResp extends BaseResp {
    private SmallCardLoanGetInfo content;

    public SmallCardLoanGetInfo getContent() {
        return content;
    }

    public void setContent(SmallCardLoanGetInfo content) {
        this.content = content;
    }
}
