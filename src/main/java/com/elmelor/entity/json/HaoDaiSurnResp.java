/*
 * Extends BaseResp with one HaoDaiSurnInfo content field, stored and returned as given by its
 * getter and setter.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.HaoDaiSurnInfo;

public class HaoDaiSurnResp extends BaseResp {
    private HaoDaiSurnInfo content;

    public HaoDaiSurnInfo getContent() {
        return content;
    }

    public void setContent(HaoDaiSurnInfo content) {
        this.content = content;
    }
}
