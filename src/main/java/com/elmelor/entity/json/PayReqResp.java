/*
 * Extends BaseResp with one PayContent content field, exposed through a plain getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.PayContent;

public class PayReqResp extends BaseResp {
    private PayContent content;

    public PayContent getContent() {
        return content;
    }

    public void setContent(PayContent content) {
        this.content = content;
    }

}
