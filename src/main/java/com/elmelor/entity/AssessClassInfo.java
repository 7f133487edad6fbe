package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

public class AssessClassInfo implements Serializable {
    private List<CreditMailInfo> data;
    private String status;

    public List<CreditMailInfo> getData() {
        return data;
    }

    public void setData(List<CreditMailInfo> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
