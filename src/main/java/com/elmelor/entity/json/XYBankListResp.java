package com.elmelor.entity.json;

import com.elmelor.entity.XYBankListInfo;

public class XYBankListResp extends BaseResp {
    private XYBankListInfo content;

    public XYBankListInfo getContent() {
        return content;
    }

    public void setContent(XYBankListInfo content) {
        this.content = content;
    }
}
