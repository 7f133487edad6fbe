package com.elmelor.entity;

import java.io.Serializable;

public class GetProductTypeInputTowInfo implements Serializable {
    private String name;
    private String id;

    public GetProductTypeInputTowInfo() {
    }

    public GetProductTypeInputTowInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
