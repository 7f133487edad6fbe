package com.elmelor.entity;

import java.io.Serializable;

public class AskDetailLabelInfo implements Serializable {
    private String label;
    private String id;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
