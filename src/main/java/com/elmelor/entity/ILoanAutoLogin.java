package com.elmelor.entity;

public class ILoanAutoLogin {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
