package com.elmelor.entity.requestobject;

public class JDAuthObj {
    private String isBuy;
    private String reportCheckId;
    private String smsCode;
    private String userAccount;
    private String userPwd;
    private Integer id;

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getReportCheckId() {
        return reportCheckId;
    }

    public void setReportCheckId(String reportCheckId) {
        this.reportCheckId = reportCheckId;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
