/*
 * Summarizes one loan application for display. It holds a status code, planned and to-account
 * amounts, period count, repay type, per-period amount, repay day, a bank card and a status
 * message. It is serializable with a fixed version id, and the nested SmallCardBank must also be
 * serializable for an instance holding a card to serialize.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class SmallCardLoanBaseInfo implements Serializable {

    /**
     * Keeps serialized instances readable after compatible edits to the class; changing this value
     * makes older streams fail to deserialize.
     */
    private static final long serialVersionUID = -3373147525589104501L;
    /**
     * A string code, so compare it with equals.
     */
    private String status;//规则：S0-进入授信申请，S1-待放款，S2-放款中，S3-待还款，S4-已逾期，S5-已还款，S6-已撤销
    private String planLoanAmount;// 申请借款金额
    private String toAccountAmount;// 预计到账
    /**
     * This and the other int fields default to 0, so an unset period count, repay type or repay
     * day cannot be told apart from a real zero.
     */
    private int loanPeriods;// 贷款周期
    private int repayType;// 1类型的话是一个周期，二类型的话是等额本金
    private String planRepayAmountInMonth;// 每个周期金额
    private int planDateInMonth;// 还款时间
    private SmallCardBank bankCardInfo;// cardId，姓名，手机号，卡号
    private String statusMsg;//用来状态提示信息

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

    public SmallCardBank getBankCardInfo() {
        return bankCardInfo;
    }

    public void setBankCardInfo(SmallCardBank bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }
}
