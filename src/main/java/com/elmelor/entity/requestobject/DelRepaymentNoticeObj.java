package com.elmelor.entity.requestobject;

public class DelRepaymentNoticeObj {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
