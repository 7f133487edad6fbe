package com.elmelor.entity;

import java.util.List;

public class IPFunctionMianInfo {
    private int id;
    private List<CreditReportDetailVos> items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<CreditReportDetailVos> getItems() {
        return items;
    }

    public void setItems(List<CreditReportDetailVos> items) {
        this.items = items;
    }
}
