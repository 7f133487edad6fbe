package com.elmelor.entity;

import java.io.Serializable;

public class LoanApplicationInfo implements Serializable {
    private String name;
    private Integer age;
    private String applyAmount;
    private String income;
    private String zoneName;
    private String applyPurpose;
    private String applyPeroid;
    private String applyPeroidZ;
    private int applyPeroidId;
    private String productCode;
    private String productId;
    private String applyPurposeName;
    private String cityCode;
    private String gender;
    private String loanType;
    private String zoneId;
    private String lat;
    private String lng;
    private String validStatus;
    private String careerName;
    private String incomeForm;
    private String workyear;
    private String career;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getApplyPurpose() {
        return applyPurpose;
    }

    public void setApplyPurpose(String applyPurpose) {
        this.applyPurpose = applyPurpose;
    }

    public String getApplyPeroid() {
        return applyPeroid;
    }

    public void setApplyPeroid(String applyPeroid) {
        this.applyPeroid = applyPeroid;
    }

    public String getApplyPeroidZ() {
        return applyPeroidZ;
    }

    public void setApplyPeroidZ(String applyPeroidZ) {
        this.applyPeroidZ = applyPeroidZ;
    }

    public int getApplyPeroidId() {
        return applyPeroidId;
    }

    public void setApplyPeroidId(int applyPeroidId) {
        this.applyPeroidId = applyPeroidId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getApplyPurposeName() {
        return applyPurposeName;
    }

    public void setApplyPurposeName(String applyPurposeName) {
        this.applyPurposeName = applyPurposeName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(String validStatus) {
        this.validStatus = validStatus;
    }

    public String getCareerName() {
        return careerName;
    }

    public void setCareerName(String careerName) {
        this.careerName = careerName;
    }

    public String getIncomeForm() {
        return incomeForm;
    }

    public void setIncomeForm(String incomeForm) {
        this.incomeForm = incomeForm;
    }

    public String getWorkyear() {
        return workyear;
    }

    public void setWorkyear(String workyear) {
        this.workyear = workyear;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }
}
