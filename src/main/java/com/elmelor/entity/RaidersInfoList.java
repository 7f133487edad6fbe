package com.elmelor.entity;

import java.util.List;

public class RaidersInfoList {
    private String total;
    private List<RaidersInfo> loanStrategyList;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<RaidersInfo> getLoanStrategyList() {
        return loanStrategyList;
    }

    public void setLoanStrategyList(List<RaidersInfo> loanStrategyList) {
        this.loanStrategyList = loanStrategyList;
    }
}
