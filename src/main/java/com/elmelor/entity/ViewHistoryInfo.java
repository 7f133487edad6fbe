package com.elmelor.entity;

public class ViewHistoryInfo {
    private String lookTime;
    private String productName;
    private int productId;
    private String loanPeroidEx;
    private String logo;
    private String monthRate;

    public String getLookTime() {
        return lookTime;
    }

    public void setLookTime(String lookTime) {
        this.lookTime = lookTime;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getLoanPeroidEx() {
        return loanPeroidEx;
    }

    public void setLoanPeroidEx(String loanPeroidEx) {
        this.loanPeroidEx = loanPeroidEx;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMonthRate() {
        return monthRate;
    }

    public void setMonthRate(String monthRate) {
        this.monthRate = monthRate;
    }
}
