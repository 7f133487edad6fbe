package com.elmelor.entity;

public class RepayRemindBillSendInfo {
    private String periodType;
    private String amount;
    private String period;
    private String periods;
    private String replalyDate;
    private String name;
    private String id;

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public String getReplalyDate() {
        return replalyDate;
    }

    public void setReplalyDate(String replalyDate) {
        this.replalyDate = replalyDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
