package com.elmelor.entity.json;

import com.elmelor.entity.RepayRemindSearchInfo;

import java.util.List;

public class SelectProductsResp extends BaseResp {
    private List<RepayRemindSearchInfo> content;

    public List<RepayRemindSearchInfo> getContent() {
        return content;
    }

    public void setContent(List<RepayRemindSearchInfo> content) {
        this.content = content;
    }
}
