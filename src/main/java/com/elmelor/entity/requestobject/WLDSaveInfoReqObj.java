/*
 * Save request that bundles a string id with structured person, company and id card photo info and
 * a list of emergency contacts. Each part is an independent reference that stays null until its
 * setter runs. The setters store the given objects without copying, so later changes by the caller
 * are visible here.
 */
package com.elmelor.entity.requestobject;

import com.elmelor.entity.ILoanCompanyInfo;
import com.elmelor.entity.ILoanEmergencyContactInfo;
import com.elmelor.entity.ILoanIdcardPhotoInfo;
import com.elmelor.entity.ILoanPersonInfo;

import java.util.List;

public class WLDSaveInfoReqObj {
    private String id;

    private ILoanPersonInfo personInfo;

    private ILoanCompanyInfo companyInfo;
    
    /**
     * This is the only multi-valued part, and a null list and an empty list stay distinct because
     * the setter stores whatever it gets.
     */
    private List<ILoanEmergencyContactInfo> emergencyContactInfo;

    private ILoanIdcardPhotoInfo idcardPhotoInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ILoanPersonInfo getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(ILoanPersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    public ILoanCompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(ILoanCompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public List<ILoanEmergencyContactInfo> getEmergencyContactInfo() {
        return emergencyContactInfo;
    }

    public void setEmergencyContactInfo(List<ILoanEmergencyContactInfo> emergencyContactInfo) {
        this.emergencyContactInfo = emergencyContactInfo;
    }

    public ILoanIdcardPhotoInfo getIdcardPhotoInfo() {
        return idcardPhotoInfo;
    }

    public void setIdcardPhotoInfo(ILoanIdcardPhotoInfo idcardPhotoInfo) {
        this.idcardPhotoInfo = idcardPhotoInfo;
    }

}
