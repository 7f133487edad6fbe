package com.elmelor.entity;

public class GNHPreApproval {
    private int applyInfoId;

    public int getApplyInfoId() {
        return applyInfoId;
    }

    public void setApplyInfoId(int applyInfoId) {
        this.applyInfoId = applyInfoId;
    }
}
