package com.elmelor.entity;

public class QuestionVwerifyOneInfo {
    private int order;
    private String text;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
