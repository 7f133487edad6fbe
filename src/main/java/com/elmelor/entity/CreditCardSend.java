package com.elmelor.entity;

/**
 * Event posted by the credit-card detail screen to its tabs: name picks the tab, data is a list of
 * CCDBasicInfo ("Basic") or the text of the tab ("privilege", "education").
 */
public class CreditCardSend<T> {
    private String name;
    private T data;

    public CreditCardSend(String name, T data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public T getData() {
        return data;
    }

    public String getContent() {
        return data == null ? null : data.toString();
    }
}
