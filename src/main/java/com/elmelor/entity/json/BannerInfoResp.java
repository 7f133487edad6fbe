package com.elmelor.entity.json;

import com.elmelor.entity.BannerInfoZ;

public class BannerInfoResp extends BaseResp {
    private BannerInfoZ content;

    public BannerInfoZ getContent() {
        return content;
    }

    public void setContent(BannerInfoZ content) {
        this.content = content;
    }
}
