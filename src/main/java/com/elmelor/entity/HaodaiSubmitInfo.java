package com.elmelor.entity;

public class HaodaiSubmitInfo {
    private String career;
    private String cardId;
    private String income;
    private String carState;
    private String houseState;
    private String licenseDate;
    private String marraigeState;
    private String applayAmount;
    private String cardState;
    private String mobilePhone;
    private String name;
    private String age;
    private String applyPeroid;
    private String careerName;
    private String hireDate;
    private String isEnd;
    private String loanType;
    private String productId;
    private String cityName;
    private String companyType;
    private String debtState;
    private String incomeForm;
    private String loanUse;
    private String companyIndustry;
    private String isCpfHalf;
    private String isSocialHalf;
    private String loanState;
    private String monthIncomePri;
    private String monthIncomePub;
    private String otherBankLoanState;
    private String zone_name;
    private String applyPurpose;
    private String hiredate;
    private String familyCount;
    private String gendar;
    private String unitName;
    private String loanApplyId;
    private String loanInfoId;

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getCarState() {
        return carState;
    }

    public void setCarState(String carState) {
        this.carState = carState;
    }

    public String getHouseState() {
        return houseState;
    }

    public void setHouseState(String houseState) {
        this.houseState = houseState;
    }

    public String getLicenseDate() {
        return licenseDate;
    }

    public void setLicenseDate(String licenseDate) {
        this.licenseDate = licenseDate;
    }

    public String getMarraigeState() {
        return marraigeState;
    }

    public void setMarraigeState(String marraigeState) {
        this.marraigeState = marraigeState;
    }

    public String getApplayAmount() {
        return applayAmount;
    }

    public void setApplayAmount(String applayAmount) {
        this.applayAmount = applayAmount;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getApplyPeroid() {
        return applyPeroid;
    }

    public void setApplyPeroid(String applyPeroid) {
        this.applyPeroid = applyPeroid;
    }

    public String getCareerName() {
        return careerName;
    }

    public void setCareerName(String careerName) {
        this.careerName = careerName;
    }

    public String getHireDate() {
        return hireDate;
    }

    public void setHireDate(String hireDate) {
        this.hireDate = hireDate;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getDebtState() {
        return debtState;
    }

    public void setDebtState(String debtState) {
        this.debtState = debtState;
    }

    public String getIncomeForm() {
        return incomeForm;
    }

    public void setIncomeForm(String incomeForm) {
        this.incomeForm = incomeForm;
    }

    public String getLoanUse() {
        return loanUse;
    }

    public void setLoanUse(String loanUse) {
        this.loanUse = loanUse;
    }

    public String getCompanyIndustry() {
        return companyIndustry;
    }

    public void setCompanyIndustry(String companyIndustry) {
        this.companyIndustry = companyIndustry;
    }

    public String getIsCpfHalf() {
        return isCpfHalf;
    }

    public void setIsCpfHalf(String isCpfHalf) {
        this.isCpfHalf = isCpfHalf;
    }

    public String getIsSocialHalf() {
        return isSocialHalf;
    }

    public void setIsSocialHalf(String isSocialHalf) {
        this.isSocialHalf = isSocialHalf;
    }

    public String getLoanState() {
        return loanState;
    }

    public void setLoanState(String loanState) {
        this.loanState = loanState;
    }

    public String getMonthIncomePri() {
        return monthIncomePri;
    }

    public void setMonthIncomePri(String monthIncomePri) {
        this.monthIncomePri = monthIncomePri;
    }

    public String getMonthIncomePub() {
        return monthIncomePub;
    }

    public void setMonthIncomePub(String monthIncomePub) {
        this.monthIncomePub = monthIncomePub;
    }

    public String getOtherBankLoanState() {
        return otherBankLoanState;
    }

    public void setOtherBankLoanState(String otherBankLoanState) {
        this.otherBankLoanState = otherBankLoanState;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }

    public String getApplyPurpose() {
        return applyPurpose;
    }

    public void setApplyPurpose(String applyPurpose) {
        this.applyPurpose = applyPurpose;
    }

    public String getHiredate() {
        return hiredate;
    }

    public void setHiredate(String hiredate) {
        this.hiredate = hiredate;
    }

    public String getFamilyCount() {
        return familyCount;
    }

    public void setFamilyCount(String familyCount) {
        this.familyCount = familyCount;
    }

    public String getGendar() {
        return gendar;
    }

    public void setGendar(String gendar) {
        this.gendar = gendar;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getLoanApplyId() {
        return loanApplyId;
    }

    public void setLoanApplyId(String loanApplyId) {
        this.loanApplyId = loanApplyId;
    }

    public String getLoanInfoId() {
        return loanInfoId;
    }

    public void setLoanInfoId(String loanInfoId) {
        this.loanInfoId = loanInfoId;
    }
}
