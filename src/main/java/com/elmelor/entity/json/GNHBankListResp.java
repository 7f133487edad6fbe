package com.elmelor.entity.json;

import com.elmelor.entity.GNHBankInfo;

import java.util.List;

public class GNHBankListResp extends BaseResp {
    private List<GNHBankInfo> content;

    public List<GNHBankInfo> getContent() {
        return content;
    }

    public void setContent(List<GNHBankInfo> content) {
        this.content = content;
    }
}
