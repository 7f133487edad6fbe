/*
 * Extends BaseResp with one HasAptitudeInfo content field, exposed through a plain getter and
 * setter pair.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.HasAptitudeInfo;

public class HasAptitudeResp extends BaseResp {
    private HasAptitudeInfo content;

    public HasAptitudeInfo getContent() {
        return content;
    }

    public void setContent(HasAptitudeInfo content) {
        this.content = content;
    }
}
