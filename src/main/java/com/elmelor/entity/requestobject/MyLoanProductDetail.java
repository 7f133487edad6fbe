/*
 * Serializable request holding one nullable Integer loanApplyId, which stays null until it is set
 * through its setter.
 */
package com.elmelor.entity.requestobject;

import java.io.Serializable;

public class MyLoanProductDetail implements Serializable{
    private Integer loanApplyId;

    public Integer getLoanApplyId() {
        return loanApplyId;
    }

    public void setLoanApplyId(Integer loanApplyId) {
        this.loanApplyId = loanApplyId;
    }
}
