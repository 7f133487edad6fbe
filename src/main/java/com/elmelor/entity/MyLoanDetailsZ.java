/*
 * Groups three HaodaiSubmitInfo objects with a report status and a report id. It only stores and
 * returns what callers set, with no checks and no copies.
 */
package com.elmelor.entity;

public class MyLoanDetailsZ {
    /**
     * The three HaodaiSubmitInfo slots are independent references. The getters return the very
     * objects passed in, so changes made through a returned object are visible to every holder of
     * that reference.
     */
    private HaodaiSubmitInfo loanApplyInfo;
    private HaodaiSubmitInfo loanApplyInfoCompany;
    private HaodaiSubmitInfo loanApplyInfoPerson;
    /**
     * Both report fields are text and start as null, so a missing report reads as null rather than
     * an empty string.
     */
    private String reportStatus;
    private String reportId;


    public HaodaiSubmitInfo getLoanApplyInfo() {
        return loanApplyInfo;
    }

    public void setLoanApplyInfo(HaodaiSubmitInfo loanApplyInfo) {
        this.loanApplyInfo = loanApplyInfo;
    }

    public HaodaiSubmitInfo getLoanApplyInfoCompany() {
        return loanApplyInfoCompany;
    }

    public void setLoanApplyInfoCompany(HaodaiSubmitInfo loanApplyInfoCompany) {
        this.loanApplyInfoCompany = loanApplyInfoCompany;
    }

    public HaodaiSubmitInfo getLoanApplyInfoPerson() {
        return loanApplyInfoPerson;
    }

    public void setLoanApplyInfoPerson(HaodaiSubmitInfo loanApplyInfoPerson) {
        this.loanApplyInfoPerson = loanApplyInfoPerson;
    }

    public String getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
