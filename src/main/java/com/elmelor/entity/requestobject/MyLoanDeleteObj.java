package com.elmelor.entity.requestobject;

public class MyLoanDeleteObj {
    private String cursor;
    private String id;

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
