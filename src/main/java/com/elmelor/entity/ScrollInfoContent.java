package com.elmelor.entity;

public class ScrollInfoContent {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
