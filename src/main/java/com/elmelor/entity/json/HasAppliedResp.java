/*
 * Extends BaseResp with one HasAppliedInfo content field, exposed through a plain getter and
 * setter pair.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.HasAppliedInfo;

public class HasAppliedResp extends BaseResp {
    private HasAppliedInfo content;

    public HasAppliedInfo getContent() {
        return content;
    }

    public void setContent(HasAppliedInfo content) {
        this.content = content;
    }
}
