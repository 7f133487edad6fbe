/*
 * Extends BaseResp with one PayInfo content field, exposed through a getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.PayInfo;

public class PayResp extends BaseResp {
    private PayInfo content;

    public PayInfo getContent() {
        return content;
    }

    public void setContent(PayInfo content) {
        this.content = content;
    }
}
