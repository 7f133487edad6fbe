/*
 * Bundles four AssessClassInfo results behind separate getters and setters, each null until set.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class AssessAllInfo implements Serializable{
    /**
     * Java serialization also writes the four nested objects, so AssessClassInfo must be
     * serializable for writing to succeed. Changing this value breaks reading of older serialized
     * forms.
     */
    private static final long serialVersionUID = -3568241091262409792L;
    private AssessClassInfo callAnalysis;
    private AssessClassInfo contact;
    private AssessClassInfo identityCheck;
    private AssessClassInfo phoneRealName;

    public AssessClassInfo getCallAnalysis() {
        return callAnalysis;
    }

    public void setCallAnalysis(AssessClassInfo callAnalysis) {
        this.callAnalysis = callAnalysis;
    }

    public AssessClassInfo getContact() {
        return contact;
    }

    public void setContact(AssessClassInfo contact) {
        this.contact = contact;
    }

    public AssessClassInfo getIdentityCheck() {
        return identityCheck;
    }

    public void setIdentityCheck(AssessClassInfo identityCheck) {
        this.identityCheck = identityCheck;
    }

    public AssessClassInfo getPhoneRealName() {
        return phoneRealName;
    }

    public void setPhoneRealName(AssessClassInfo phoneRealName) {
        this.phoneRealName = phoneRealName;
    }
}
