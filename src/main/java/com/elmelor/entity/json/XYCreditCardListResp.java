package com.elmelor.entity.json;

import com.elmelor.entity.XYCreditCardListInfo;

public class XYCreditCardListResp extends BaseResp {
    private XYCreditCardListInfo content;

    public XYCreditCardListInfo getContent() {
        return content;
    }

    public void setContent(XYCreditCardListInfo content) {
        this.content = content;
    }
}
