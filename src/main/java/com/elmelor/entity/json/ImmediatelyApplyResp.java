/*
 * Extends BaseResp with one ImmediatelyApplyInfo content field; getContent returns what setContent
 * last stored, null until then.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.ImmediatelyApplyInfo;

public class ImmediatelyApplyResp extends BaseResp {
    private ImmediatelyApplyInfo content;

    public ImmediatelyApplyInfo getContent() {
        return content;
    }

    public void setContent(ImmediatelyApplyInfo content) {
        this.content = content;
    }
}
