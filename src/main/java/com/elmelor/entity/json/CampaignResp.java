package com.elmelor.entity.json;

import com.elmelor.entity.CampaignInfo;

public class CampaignResp extends BaseResp {
    private CampaignInfo content;

    public CampaignInfo getContent() {
        return content;
    }

    public void setContent(CampaignInfo content) {
        this.content = content;
    }
}
