/*
 * Wraps the bank list as one list of XYBankInfo, null until setBankList stores one.
 */
package com.elmelor.entity;

import java.util.List;

/**
 * 银行列表信息
 */
public class XYBankListInfo {

    private List<XYBankInfo> bankList;

    public List<XYBankInfo> getBankList() {
        return bankList;
    }

    public void setBankList(List<XYBankInfo> bankList) {
        this.bankList = bankList;
    }
}
