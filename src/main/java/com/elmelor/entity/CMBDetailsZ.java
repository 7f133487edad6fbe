/*
 * Models a loan report response that extends BaseResp and carries one content object. The content
 * holds a report ID and status plus two nested sections: the applicant's personal and financial
 * situation, and the basic loan application. The nested classes are all static and only store and
 * return values, with no checks. Every field is a string apart from familyCount, so anything left
 * unset reads as null, or 0 for familyCount. Callers build the tree by setting each section onto
 * the content and the content onto the response, and read it back the same way.
 */
package com.elmelor.entity;

import com.elmelor.entity.json.BaseResp;

public class CMBDetailsZ extends BaseResp {
    /**
     * Null until setContent is called, so getContent returns null when no payload was set.
     */
    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Static nested class, so it can be built without a CMBDetailsZ instance; it holds the report
     * ID and status and the two applicant sections, each null until its setter runs.
     */
    public static class ContentEntity {
        private String reportId;
        /**
         * Kept as a string, separate from the application's own status field in
         * LoanApplyInfoEntity.
         */
        private String reportStatus;
        /**
         * These two sections are independent objects; setting one never fills the other.
         */
        private LoanApplyInfoPersonEntity loanApplyInfoPerson;
        private LoanApplyInfoEntity loanApplyInfo;

        /**
         * Setters store references as given with no copy, so later changes to a passed-in section
         * object show through the getters.
         */
        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public void setReportStatus(String reportStatus) {
            this.reportStatus = reportStatus;
        }

        public void setLoanApplyInfoPerson(LoanApplyInfoPersonEntity loanApplyInfoPerson) {
            this.loanApplyInfoPerson = loanApplyInfoPerson;
        }

        public void setLoanApplyInfo(LoanApplyInfoEntity loanApplyInfo) {
            this.loanApplyInfo = loanApplyInfo;
        }

        public String getReportId() {
            return reportId;
        }

        public String getReportStatus() {
            return reportStatus;
        }

        public LoanApplyInfoPersonEntity getLoanApplyInfoPerson() {
            return loanApplyInfoPerson;
        }

        public LoanApplyInfoEntity getLoanApplyInfo() {
            return loanApplyInfo;
        }

        /**
         * Applicant's personal situation: job and employer, education, hire date, family size,
         * debt and children, marriage, house and car, card and overdue state, loans at this and
         * other banks, insurance, and social insurance and housing fund payments. Apart from
         * familyCount every field is a string, so flags such as isSocialHalf or isLoanSettle are
         * compared as text, not as booleans, and their allowed values come from whoever fills
         * them.
         */
        public static class LoanApplyInfoPersonEntity {
            private String position;
            private String cardId;
            private String houseAddress;
            private String suranceCompanyName;
            /**
             * The only numeric field here; it reads 0 both when unset and when set to 0, so the
             * two cases can't be told apart.
             */
            private int familyCount;
            private String cardState;
            private String loanUse;
            private String isSocialHalf;
            private String isCpfHalf;
            private String isLoanSettle;
            /**
             * Identifier of this personal section, held apart from the report ID on the enclosing
             * content.
             */
            private String applyInfoPersonId;
            private String overdueState;
            private String eduDegree;
            /**
             * Dates such as hireDate and suranceStartTime are strings with no format fixed here,
             * so parsing them depends on the source.
             */
            private String hireDate;
            /**
             * A sum held as a string; convert it before doing arithmetic.
             */
            private String familyDebtSum;
            private String isContinuIncome;
            private String incomeForm;
            private String carState;
            private String otherBankLoanState;
            private String childrenState;
            private String ownBankLoanState;
            private String unitName;
            /**
             * Fields such as houseState, carState and marraigeState are free strings; this class
             * defines no set of allowed values for them.
             */
            private String houseState;
            private String marraigeState;

            public String getEduDegree() {
                return eduDegree;
            }

            public void setEduDegree(String eduDegree) {
                this.eduDegree = eduDegree;
            }

            /**
             * isSurance and suranceStartTime are declared among the methods but are ordinary
             * private fields of this class, like the ones above.
             */
            private String isSurance;
            private String suranceStartTime;

            public String getSuranceStartTime() {
                return suranceStartTime;
            }

            public void setSuranceStartTime(String suranceStartTime) {
                this.suranceStartTime = suranceStartTime;
            }

            public String getIsLoanSettle() {
                return isLoanSettle;
            }

            public void setIsLoanSettle(String isLoanSettle) {
                this.isLoanSettle = isLoanSettle;
            }

            public String getSuranceCompanyName() {
                return suranceCompanyName;
            }

            public void setSuranceCompanyName(String suranceCompanyName) {
                this.suranceCompanyName = suranceCompanyName;
            }

            public String getIsSurance() {
                return isSurance;
            }

            public void setIsSurance(String isSurance) {
                this.isSurance = isSurance;
            }

            public String getOverdueState() {
                return overdueState;
            }

            public void setOverdueState(String overdueState) {
                this.overdueState = overdueState;
            }

            /**
             * Setters store the value as given, null included, with no validation or trimming.
             */
            public void setPosition(String position) {
                this.position = position;
            }

            public void setCardId(String cardId) {
                this.cardId = cardId;
            }

            public void setHouseAddress(String houseAddress) {
                this.houseAddress = houseAddress;
            }

            public void setFamilyCount(int familyCount) {
                this.familyCount = familyCount;
            }

            public void setCardState(String cardState) {
                this.cardState = cardState;
            }

            public void setLoanUse(String loanUse) {
                this.loanUse = loanUse;
            }

            public void setIsSocialHalf(String isSocialHalf) {
                this.isSocialHalf = isSocialHalf;
            }

            public void setIsCpfHalf(String isCpfHalf) {
                this.isCpfHalf = isCpfHalf;
            }

            public void setApplyInfoPersonId(String applyInfoPersonId) {
                this.applyInfoPersonId = applyInfoPersonId;
            }

            public void setHireDate(String hireDate) {
                this.hireDate = hireDate;
            }

            public void setFamilyDebtSum(String familyDebtSum) {
                this.familyDebtSum = familyDebtSum;
            }

            public void setIsContinuIncome(String isContinuIncome) {
                this.isContinuIncome = isContinuIncome;
            }

            public void setIncomeForm(String incomeForm) {
                this.incomeForm = incomeForm;
            }

            public void setCarState(String carState) {
                this.carState = carState;
            }

            public void setOtherBankLoanState(String otherBankLoanState) {
                this.otherBankLoanState = otherBankLoanState;
            }

            public void setChildrenState(String childrenState) {
                this.childrenState = childrenState;
            }

            public void setOwnBankLoanState(String ownBankLoanState) {
                this.ownBankLoanState = ownBankLoanState;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public void setHouseState(String houseState) {
                this.houseState = houseState;
            }

            public void setMarraigeState(String marraigeState) {
                this.marraigeState = marraigeState;
            }

            /**
             * Getters return the stored value unchanged, or null when the setter was never called.
             */
            public String getPosition() {
                return position;
            }

            public String getCardId() {
                return cardId;
            }

            public String getHouseAddress() {
                return houseAddress;
            }

            public int getFamilyCount() {
                return familyCount;
            }

            public String getCardState() {
                return cardState;
            }

            public String getLoanUse() {
                return loanUse;
            }

            public String getIsSocialHalf() {
                return isSocialHalf;
            }

            public String getIsCpfHalf() {
                return isCpfHalf;
            }

            public String getApplyInfoPersonId() {
                return applyInfoPersonId;
            }

            public String getHireDate() {
                return hireDate;
            }

            public String getFamilyDebtSum() {
                return familyDebtSum;
            }

            public String getIsContinuIncome() {
                return isContinuIncome;
            }

            public String getIncomeForm() {
                return incomeForm;
            }

            public String getCarState() {
                return carState;
            }

            public String getOtherBankLoanState() {
                return otherBankLoanState;
            }

            public String getChildrenState() {
                return childrenState;
            }

            public String getOwnBankLoanState() {
                return ownBankLoanState;
            }

            public String getUnitName() {
                return unitName;
            }

            public String getHouseState() {
                return houseState;
            }

            public String getMarraigeState() {
                return marraigeState;
            }
        }

        /**
         * Basic loan application: zone, city, career, date and purpose, the applicant's gender,
         * phone, income, age and name, and the amount, product and period applied for. Every field
         * is a string, including age, income, amount and period, so numeric checks or sorting need
         * parsing first; for example "9" sorts after "12" as text.
         */
        public static class LoanApplyInfoEntity {
            /**
             * zone_id and zone_name keep their underscores, so their accessors are getZone_id,
             * setZone_id and so on, and any mapping by name must use these exact forms.
             */
            private String zone_id;
            /**
             * Status of the application itself, separate from the report status on the enclosing
             * content.
             */
            private String status;
            private String zone_name;
            private String cityName;
            private String career;
            private String applyDate;
            private String applyPurpose;
            /**
             * gendar, applayAmount and applyPeroid back accessors of the same names, so any
             * name-based mapping must use these exact names.
             */
            private String gendar;
            /**
             * The phone is held as a string, so leading zeros or a plus sign survive unchanged.
             */
            private String mobilePhone;
            private String income;
            private String age;
            private String name;
            private String applayAmount;
            private String productName;
            private String applyPeroid;

            /**
             * These setters also store values unchecked; nothing ties zone_id to zone_name or
             * keeps the two in step.
             */
            public void setZone_id(String zone_id) {
                this.zone_id = zone_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setZone_name(String zone_name) {
                this.zone_name = zone_name;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public void setCareer(String career) {
                this.career = career;
            }

            public void setApplyDate(String applyDate) {
                this.applyDate = applyDate;
            }

            public void setApplyPurpose(String applyPurpose) {
                this.applyPurpose = applyPurpose;
            }

            public void setGendar(String gendar) {
                this.gendar = gendar;
            }

            public void setMobilePhone(String mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public void setIncome(String income) {
                this.income = income;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setApplayAmount(String applayAmount) {
                this.applayAmount = applayAmount;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setApplyPeroid(String applyPeroid) {
                this.applyPeroid = applyPeroid;
            }

            /**
             * Getters return what was stored, or null for anything never set.
             */
            public String getZone_id() {
                return zone_id;
            }

            public String getStatus() {
                return status;
            }

            public String getZone_name() {
                return zone_name;
            }

            public String getCityName() {
                return cityName;
            }

            public String getCareer() {
                return career;
            }

            public String getApplyDate() {
                return applyDate;
            }

            public String getApplyPurpose() {
                return applyPurpose;
            }

            public String getGendar() {
                return gendar;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public String getIncome() {
                return income;
            }

            public String getAge() {
                return age;
            }

            public String getName() {
                return name;
            }

            public String getApplayAmount() {
                return applayAmount;
            }

            public String getProductName() {
                return productName;
            }

            public String getApplyPeroid() {
                return applyPeroid;
            }
        }
    }
}
