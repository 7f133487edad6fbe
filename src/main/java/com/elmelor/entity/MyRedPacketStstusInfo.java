package com.elmelor.entity;

public class MyRedPacketStstusInfo {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
