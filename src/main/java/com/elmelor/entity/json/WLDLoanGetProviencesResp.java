package com.elmelor.entity.json;

import com.elmelor.entity.requestobject.WLDGetProviencesListDetailInfo;

public class WLDLoanGetProviencesResp extends BaseResp {
    private WLDGetProviencesListDetailInfo content;

    public WLDGetProviencesListDetailInfo getContent() {
        return content;
    }

    public void setContent(WLDGetProviencesListDetailInfo content) {
        this.content = content;
    }
}
