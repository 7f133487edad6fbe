package com.elmelor.entity;

import java.io.Serializable;

public class ILoanEmergencyContactInfo implements Serializable {
    private String relationship;
    private String mobile;
    private String name;

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
