package com.elmelor.entity;

import java.io.Serializable;

public class UserProfileEntity implements Serializable {
    private String code;
    private String name;
    private String reserve1;

    public UserProfileEntity() {
    }

    public UserProfileEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }
}
