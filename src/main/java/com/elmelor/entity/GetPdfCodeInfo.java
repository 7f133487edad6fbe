package com.elmelor.entity;

public class GetPdfCodeInfo {
    private String sid;
    private String pdfVerifyCode;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPdfVerifyCode() {
        return pdfVerifyCode;
    }

    public void setPdfVerifyCode(String pdfVerifyCode) {
        this.pdfVerifyCode = pdfVerifyCode;
    }
}
