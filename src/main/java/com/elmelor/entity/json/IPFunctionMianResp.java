/*
 * Extends BaseResp with one IPFunctionMianInfo content field; getContent returns what setContent
 * last stored, null until then.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.IPFunctionMianInfo;

public class IPFunctionMianResp extends BaseResp {
    private IPFunctionMianInfo content;

    public IPFunctionMianInfo getContent() {
        return content;
    }

    public void setContent(IPFunctionMianInfo content) {
        this.content = content;
    }
}
