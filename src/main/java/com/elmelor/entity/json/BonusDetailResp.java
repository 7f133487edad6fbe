package com.elmelor.entity.json;

import com.elmelor.entity.BonusDetailInfo;

public class BonusDetailResp extends BaseResp {
    private BonusDetailInfo content;

    public BonusDetailInfo getContent() {
        return content;
    }

    public void setContent(BonusDetailInfo content) {
        this.content = content;
    }
}
