/*
 * Extends BaseResp with one HouseRateZ content field, exposed through a plain getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.HouseRateZ;

public class HouseRateResp extends BaseResp {
    private HouseRateZ content;

    public HouseRateZ getContent() {
        return content;
    }

    public void setContent(HouseRateZ content) {
        this.content = content;
    }
}
