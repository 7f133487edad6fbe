package com.elmelor.entity.requestobject;

public class CardAuthObj {
    private String reportCheckId;
    private String hasCard;
    private String ivdPassword;
    private String mailName;
    private String password;
    private String validCode;

    public String getReportCheckId() {
        return reportCheckId;
    }

    public void setReportCheckId(String reportCheckId) {
        this.reportCheckId = reportCheckId;
    }

    public String getHasCard() {
        return hasCard;
    }

    public void setHasCard(String hasCard) {
        this.hasCard = hasCard;
    }

    public String getIvdPassword() {
        return ivdPassword;
    }

    public void setIvdPassword(String ivdPassword) {
        this.ivdPassword = ivdPassword;
    }

    public String getMailName() {
        return mailName;
    }

    public void setMailName(String mailName) {
        this.mailName = mailName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
