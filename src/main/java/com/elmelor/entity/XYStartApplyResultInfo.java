/*
 * Holds the result of starting a loan application: review status, planned and received amounts,
 * number of periods, repayment type, per-period amount, planned repayment day and the bank card
 * used. It only stores and returns values.
 */
package com.elmelor.entity;

/**
 * 申请借款返回的项目信息
 */
public class XYStartApplyResultInfo {

    /**
     * Status stays a string, so the two-digit codes keep their leading zero when compared.
     */
    private String status; // 岂贷宝借款状态 00审核中 01审核通过 02审核不通过

    /**
     * Amounts are strings, so no arithmetic or rounding happens here; a caller comparing them must
     * parse them first.
     */
    private String planLoanAmount; // 实际放款金额

    private String toAccountAmount; // 实到金额

    /**
     * The int fields default to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int loanPeriods; // 分期数

    private int repayType; // 还款类型 1F一次性还款 2:等额本息分期

    private String planRepayAmountInMonth; // 每期应还金额

    private int planDateInMonth; // 计划还款日

    private XYBankCardInfo bankCardInfo; // 岂贷宝用户的银行卡信息

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPlanLoanAmount() {
        return planLoanAmount;
    }

    public void setPlanLoanAmount(String planLoanAmount) {
        this.planLoanAmount = planLoanAmount;
    }

    public String getToAccountAmount() {
        return toAccountAmount;
    }

    public void setToAccountAmount(String toAccountAmount) {
        this.toAccountAmount = toAccountAmount;
    }

    public int getLoanPeriods() {
        return loanPeriods;
    }

    public void setLoanPeriods(int loanPeriods) {
        this.loanPeriods = loanPeriods;
    }

    public int getRepayType() {
        return repayType;
    }

    public void setRepayType(int repayType) {
        this.repayType = repayType;
    }

    public String getPlanRepayAmountInMonth() {
        return planRepayAmountInMonth;
    }

    public void setPlanRepayAmountInMonth(String planRepayAmountInMonth) {
        this.planRepayAmountInMonth = planRepayAmountInMonth;
    }

    public int getPlanDateInMonth() {
        return planDateInMonth;
    }

    public void setPlanDateInMonth(int planDateInMonth) {
        this.planDateInMonth = planDateInMonth;
    }

    public XYBankCardInfo getBankCardInfo() {
        return bankCardInfo;
    }

    public void setBankCardInfo(XYBankCardInfo bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }
}
