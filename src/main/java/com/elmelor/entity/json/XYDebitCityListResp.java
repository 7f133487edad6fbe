package com.elmelor.entity.json;

import com.elmelor.entity.XYDebitCityListInfo;

public class XYDebitCityListResp extends BaseResp {
    private XYDebitCityListInfo content;

    public XYDebitCityListInfo getContent() {
        return content;
    }

    public void setContent(XYDebitCityListInfo content) {
        this.content = content;
    }
}
