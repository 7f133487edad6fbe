package com.elmelor.entity.requestobject;

public class GNHCheckBankCardSmsCodeReqObj {
    private int id;
    private String verify_code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
