package com.elmelor.entity.json;

import com.elmelor.entity.CityInfoList;

public class CityInfoResp extends BaseResp {
    private CityInfoList content;

    public CityInfoList getContent() {
        return content;
    }

    public void setContent(CityInfoList content) {
        this.content = content;
    }
}
