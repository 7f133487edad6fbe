/*
 * Extends BaseResp with one HaodaiCitiesInfoZ content field; the getter returns whatever the
 * setter last stored, null before that.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.HaodaiCitiesInfoZ;

public class HaodaiCitiesResp extends BaseResp {
    private HaodaiCitiesInfoZ content;

    public HaodaiCitiesInfoZ getContent() {
        return content;
    }

    public void setContent(HaodaiCitiesInfoZ content) {
        this.content = content;
    }
}
