/*
 * Extends BaseResp with one MainRaidersZ content field, exposed through a plain getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.MainRaidersZ;

public class MainRaidersResp extends BaseResp {
    private MainRaidersZ content;

    public MainRaidersZ getContent() {
        return content;
    }

    public void setContent(MainRaidersZ content) {
        this.content = content;
    }
}
