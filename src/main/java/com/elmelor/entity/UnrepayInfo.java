package com.elmelor.entity;

import java.io.Serializable;

public class UnrepayInfo implements Serializable {
    private String repayAmount;
    private String repayDate;

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }
}
