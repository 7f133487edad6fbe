/*
 * Holds the values of one phone verification step: status, a picture code address, verify data,
 * picture and SMS codes, service password and an error message. There is no constructor beyond the
 * implicit one and no logic. Each field is set and read on its own and starts as null.
 */
package com.elmelor.entity;

public class PhoneAuthInfo {
    /**
     * status and errorMsg are plain text with no link enforced between them, so a status can be
     * set while errorMsg stays null.
     */
    private String status;
    private String picCodeUrl;
    private String verifyData;
    private String picCode;
    private String smsCode;
    private String servicePassword;
    private String errorMsg;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setPicCodeUrl(String picCodeUrl) {
        this.picCodeUrl = picCodeUrl;
    }

    public String getPicCodeUrl() {
        return picCodeUrl;
    }

    public void setVerifyData(String verifyData) {
        this.verifyData = verifyData;
    }

    public String getVerifyData() {
        return verifyData;
    }

    public void setPicCode(String picCode) {
        this.picCode = picCode;
    }

    public String getPicCode() {
        return picCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setServicePassword(String servicePassword) {
        this.servicePassword = servicePassword;
    }

    public String getServicePassword() {
        return servicePassword;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
