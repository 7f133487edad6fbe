/*
 * Wraps a single list of RaidersInfo items. The getter returns the stored reference itself, which
 * is null until the setter runs.
 */
package com.elmelor.entity;

import java.util.List;

/**贷款攻略*/
public class MainRaidersZ {
    private List<RaidersInfo> loanStrategyList;

    public List<RaidersInfo> getLoanStrategyList() {
        return loanStrategyList;
    }

    public void setLoanStrategyList(List<RaidersInfo> loanStrategyList) {
        this.loanStrategyList = loanStrategyList;
    }
}
