/*
 * Extends BaseResp with one MainRecommendListZ content field; getContent returns what setContent
 * last stored, null until then.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.MainRecommendListZ;

public class MainRecommendResp extends BaseResp {
    private MainRecommendListZ content;

    public MainRecommendListZ getContent() {
        return content;
    }

    public void setContent(MainRecommendListZ content) {
        this.content = content;
    }
}
