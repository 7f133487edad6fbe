/*
 * Request carrying an id plus company and id card photo data, all three as plain strings rather
 * than the structured objects that WLDSaveInfoReqObj uses for fields with the same names.
 */
package com.elmelor.entity.requestobject;

public class ILoanAuthInfoObj {

   private String id;

    private String companyInfo;

    private String idcardPhotoInfo;

    public void setId(String id) {
        this.id = id;
    }

    public String getId(){
       return id;
    }

    public  void  setCompanyInfo(String  companyInfo){
        this.companyInfo = companyInfo;
    }

    public String getCompanyInfo(){
        return companyInfo;
    }

    public void setIdcardPhotoInfo(String idcardPhotoInfo){
        this.idcardPhotoInfo =  idcardPhotoInfo;
    }

    public String getIdcardPhotoInfo(){
        return idcardPhotoInfo;
    }


}
