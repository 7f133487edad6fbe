package com.elmelor.entity;

import java.io.Serializable;

public class CreditSearchResult implements Serializable {
    private String searchDate;
    private String searchReason;

    public String getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }

    public String getSearchReason() {
        return searchReason;
    }

    public void setSearchReason(String searchReason) {
        this.searchReason = searchReason;
    }
}
