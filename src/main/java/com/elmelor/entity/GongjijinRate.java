package com.elmelor.entity;

public class GongjijinRate {
    private String fiveUp;
    private String name;
    private String fiveLow;
    private String id;
    private String nameJ;

    public String getFiveUp() {
        return fiveUp;
    }

    public void setFiveUp(String fiveUp) {
        this.fiveUp = fiveUp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFiveLow() {
        return fiveLow;
    }

    public void setFiveLow(String fiveLow) {
        this.fiveLow = fiveLow;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNameJ() {
        return nameJ;
    }

    public void setNameJ(String nameJ) {
        this.nameJ = nameJ;
    }
}
