package com.elmelor.entity.requestobject;

import com.elmelor.entity.GNHBaseInfo;

public class GNHSaveBasicInfoReqObj {
    private GNHBaseInfo baseInfo;
    private Integer id;

    public GNHBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(GNHBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
