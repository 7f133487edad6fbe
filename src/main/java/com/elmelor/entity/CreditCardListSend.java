package com.elmelor.entity;

public class CreditCardListSend {
    private String cityCode;
    private int id;
    private String usage;
    private String level;
    private String yearFee;
    private String bankId;

    public CreditCardListSend() {
    }

    public CreditCardListSend(String usage, String level, String yearFee, String bankId) {
        this.usage = usage;
        this.level = level;
        this.yearFee = yearFee;
        this.bankId = bankId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getYearFee() {
        return yearFee;
    }

    public void setYearFee(String yearFee) {
        this.yearFee = yearFee;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }
}
