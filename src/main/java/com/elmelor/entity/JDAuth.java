/*
 * Holds two values, processToken and checkInputId, as plain strings; both are null until set and
 * stored without checks.
 */
package com.elmelor.entity;

/***
 * 功能: 京东授权,短信验证码返回参数
 */
public class JDAuth {

    private String processToken;
    private String checkInputId;

    public void setProcessToken(String processToken) {
        this.processToken = processToken;
    }

    public String getProcessToken() {
        return processToken;
    }

    public void setCheckInputId(String checkInputId) {
        this.checkInputId = checkInputId;
    }

    public String getCheckInputId() {
        return checkInputId;
    }

}
