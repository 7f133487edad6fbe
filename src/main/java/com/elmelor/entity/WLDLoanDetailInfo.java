package com.elmelor.entity;

public class WLDLoanDetailInfo {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
