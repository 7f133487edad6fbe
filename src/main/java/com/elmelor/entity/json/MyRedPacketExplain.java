/*
 * Extends BaseResp with one content field of MyRedPacketUsingStatusInfo, a type from the
 * requestobject package, exposed through a getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.requestobject.MyRedPacketUsingStatusInfo;

public class MyRedPacketExplain extends BaseResp {
    private MyRedPacketUsingStatusInfo content;

    public MyRedPacketUsingStatusInfo getContent() {
        return content;
    }

    public void setContent(MyRedPacketUsingStatusInfo content) {
        this.content = content;
    }
}
