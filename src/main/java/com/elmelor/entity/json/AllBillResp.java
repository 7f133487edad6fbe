package com.elmelor.entity.json;

import com.elmelor.entity.AllBillsZ;

public class AllBillResp extends BaseResp {
    private AllBillsZ content;

    public AllBillsZ getContent() {
        return content;
    }

    public void setContent(AllBillsZ content) {
        this.content = content;
    }
}
