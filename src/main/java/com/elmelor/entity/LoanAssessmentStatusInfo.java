package com.elmelor.entity;

public class LoanAssessmentStatusInfo {
    private String bussinessToken;
    private String mobileToken;
    private int commerceStatus;
    private String id;
    private String info;
    private String show;
    private String status;
    private int telStatus;

    public String getBussinessToken() {
        return bussinessToken;
    }

    public void setBussinessToken(String bussinessToken) {
        this.bussinessToken = bussinessToken;
    }

    public String getMobileToken() {
        return mobileToken;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }

    public int getCommerceStatus() {
        return commerceStatus;
    }

    public void setCommerceStatus(int commerceStatus) {
        this.commerceStatus = commerceStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTelStatus() {
        return telStatus;
    }

    public void setTelStatus(int telStatus) {
        this.telStatus = telStatus;
    }
}
