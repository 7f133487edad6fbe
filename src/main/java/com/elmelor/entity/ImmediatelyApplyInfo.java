package com.elmelor.entity;

public class ImmediatelyApplyInfo {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
