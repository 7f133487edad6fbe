package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

public class LoanRecommendGetInfo implements Serializable {
    private List<FindLoadListContent> infos;
    private String message;

    public List<FindLoadListContent> getInfos() {
        return infos;
    }

    public void setInfos(List<FindLoadListContent> infos) {
        this.infos = infos;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
