package com.elmelor.entity.json;

import com.elmelor.entity.requestobject.WLDGetCitysListDetailInfo;

public class WLDLoanGetCitysResp extends BaseResp {
    private WLDGetCitysListDetailInfo content;

    public WLDGetCitysListDetailInfo getContent() {
        return content;
    }

    public void setContent(WLDGetCitysListDetailInfo content) {
        this.content = content;
    }
}
