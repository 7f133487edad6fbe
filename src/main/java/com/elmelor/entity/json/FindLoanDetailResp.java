package com.elmelor.entity.json;

import com.elmelor.entity.FindLoanDetailInfo;

public class FindLoanDetailResp extends BaseResp {
    private FindLoanDetailInfo content;

    public FindLoanDetailInfo getContent() {
        return content;
    }

    public void setContent(FindLoanDetailInfo content) {
        this.content = content;
    }
}
