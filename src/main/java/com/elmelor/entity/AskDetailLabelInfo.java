package com.elmelor.entity;

import java.io.Serializable;

public class AskDetailLabelInfo implements Serializable {
    private String label;
    private int id;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
