/*
 * Extends BaseResp with one MyRedPacketStstusInfo content field; getContent returns what
 * setContent last stored, null until then.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.MyRedPacketStstusInfo;

public class MyRedPacketStstusResp extends BaseResp {
    private MyRedPacketStstusInfo content;

    public MyRedPacketStstusInfo getContent() {
        return content;
    }

    public void setContent(MyRedPacketStstusInfo content) {
        this.content = content;
    }
}
