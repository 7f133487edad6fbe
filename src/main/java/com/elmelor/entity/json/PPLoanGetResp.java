/*
 * Extends BaseResp with one PPloanGetInfo content field, exposed through a plain getter and
 * setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.PPloanGetInfo;

public class PPLoanGetResp extends BaseResp {
    private PPloanGetInfo content;

    public PPloanGetInfo getContent() {
        return content;
    }

    public void setContent(PPloanGetInfo content) {
        this.content = content;
    }
}
