/*
 * Serializable request holding one lastPublishTime string, kept as text with no parsing or format
 * check here.
 */
package com.elmelor.entity.requestobject;

import java.io.Serializable;

/**
 * 攻略列表，此为请求需要的实体
 */
public class RaiderListObj implements Serializable {
    private String lastPublishTime;

    public String getLastPublishTime() {
        return lastPublishTime;
    }

    public void setLastPublishTime(String lastPublishTime) {
        this.lastPublishTime = lastPublishTime;
    }
}
