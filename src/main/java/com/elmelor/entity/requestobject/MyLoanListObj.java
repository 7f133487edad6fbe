package com.elmelor.entity.requestobject;

public class MyLoanListObj {
    private String cursor;

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
