package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

public class QuestionnaireInfo implements Serializable {
    private List<QuestionnaireDataInfo> data;
    private String status;

    public List<QuestionnaireDataInfo> getData() {
        return data;
    }

    public void setData(List<QuestionnaireDataInfo> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
