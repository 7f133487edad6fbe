/*
 * Extends BaseResp with one HotCardZ content field, exposed through a plain getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.HotCardZ;

public class HotCreditCardResp extends BaseResp {
    private HotCardZ content;

    public HotCardZ getContent() {
        return content;
    }

    public void setContent(HotCardZ content) {
        this.content = content;
    }
}
