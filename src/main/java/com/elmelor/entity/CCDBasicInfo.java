package com.elmelor.entity;

public class CCDBasicInfo {
    private String content;
    private String name;

    public CCDBasicInfo() {
    }

    public CCDBasicInfo(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
