/*
 * Holds four option lists of UserProfileEntity used as choices: the field named cardState, loan
 * use, job sector and yesOrNo. Each list starts as an empty ArrayList, so its getter never returns
 * null unless a setter passes null.
 */
package com.elmelor.entity;

import java.util.ArrayList;
import java.util.List;

public class YiXinPull {

    private List<UserProfileEntity> cardState = new ArrayList<UserProfileEntity>(); // 房贷情况(是否有房)

    private List<UserProfileEntity> loanUse = new ArrayList<UserProfileEntity>(); // 借款用途

    private List<UserProfileEntity> userProfile_job = new ArrayList<UserProfileEntity>(); // 工作行业

    private List<UserProfileEntity> yesOrNo = new ArrayList<UserProfileEntity>();

    public List<UserProfileEntity> getCardState() {
        return cardState;
    }

    /**
     * Setters replace the list object rather than copying into it, so callers holding an earlier
     * getter result keep the old list.
     */
    public void setCardState(List<UserProfileEntity> cardState) {
        this.cardState = cardState;
    }

    public List<UserProfileEntity> getLoanUse() {
        return loanUse;
    }

    public void setLoanUse(List<UserProfileEntity> loanUse) {
        this.loanUse = loanUse;
    }

    public List<UserProfileEntity> getUserProfile_job() {
        return userProfile_job;
    }

    public void setUserProfile_job(List<UserProfileEntity> userProfile_job) {
        this.userProfile_job = userProfile_job;
    }

    public List<UserProfileEntity> getYesOrNo() {
        return yesOrNo;
    }

    public void setYesOrNo(List<UserProfileEntity> yesOrNo) {
        this.yesOrNo = yesOrNo;
    }

    @Override
    public String toString() {
        // Prints each list through its own toString, so the output grows with the number of
        // entries.
        return "YiXinPull{" +
                "cardState=" + cardState +
                ", loanUse=" + loanUse +
                ", userProfile_job=" + userProfile_job +
                ", yesOrNo=" + yesOrNo +
                '}';
    }
}
