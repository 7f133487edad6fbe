package com.elmelor.entity;

import java.util.List;

public class FindLoadTimeInfo {
    private List<FindLoadTime> items;

    public List<FindLoadTime> getItems() {
        return items;
    }

    public void setItems(List<FindLoadTime> items) {
        this.items = items;
    }
}
