package com.elmelor.entity.requestobject;

public class UpdateRepayStatusObj {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
