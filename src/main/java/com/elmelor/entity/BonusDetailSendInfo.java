package com.elmelor.entity;

public class BonusDetailSendInfo {
    private String month;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
