package com.elmelor.entity.requestobject;

public class HotQuestionObj {
    private String sort;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
