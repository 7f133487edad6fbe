/*
 * Serializable input holding one nullable Integer cityId, read and written only through its
 * accessors.
 */
package com.elmelor.entity.requestobject;

import java.io.Serializable;

/**
 * 获取验证码入参
 *
 */
public class HouseVaildCodeObj implements Serializable {
    private Integer cityId;

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }
}
