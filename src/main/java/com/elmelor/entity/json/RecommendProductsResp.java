package com.elmelor.entity.json;

import com.elmelor.entity.RecommendProductsInfo;

public class RecommendProductsResp extends BaseResp {
    private RecommendProductsInfo content;

    public RecommendProductsInfo getContent() {
        return content;
    }

    public void setContent(RecommendProductsInfo content) {
        this.content = content;
    }
}
