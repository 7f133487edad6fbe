package com.elmelor.entity;

public class GNHSeed {
    private Integer id;
    private String geinihuaUserId;
    private String callbackid;
    private float loan_amount;
    private int loan_term;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGeinihuaUserId() {
        return geinihuaUserId;
    }

    public void setGeinihuaUserId(String geinihuaUserId) {
        this.geinihuaUserId = geinihuaUserId;
    }

    public String getCallbackid() {
        return callbackid;
    }

    public void setCallbackid(String callbackid) {
        this.callbackid = callbackid;
    }

    public float getLoan_amount() {
        return loan_amount;
    }

    public void setLoan_amount(float loan_amount) {
        this.loan_amount = loan_amount;
    }

    public int getLoan_term() {
        return loan_term;
    }

    public void setLoan_term(int loan_term) {
        this.loan_term = loan_term;
    }
}
