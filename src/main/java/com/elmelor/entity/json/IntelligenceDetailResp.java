/*
 * Extends BaseResp with one IntelligenceDetailInfo content field; getContent returns the reference
 * setContent last stored, null until then.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.IntelligenceDetailInfo;

public class IntelligenceDetailResp extends BaseResp {
    private IntelligenceDetailInfo content;

    public IntelligenceDetailInfo getContent() {
        return content;
    }

    public void setContent(IntelligenceDetailInfo content) {
        this.content = content;
    }

}
