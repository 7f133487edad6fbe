/*
 * Extends BaseResp with one HasRedPacketContent content field; getContent returns the reference
 * setContent stored, or null if it was never set.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.HasRedPacketContent;

public class HasRedPacketResp extends BaseResp {
    private HasRedPacketContent content;

    public HasRedPacketContent getContent() {
        return content;
    }

    public void setContent(HasRedPacketContent content) {
        this.content = content;
    }
}
