package com.elmelor.http;

import java.io.Serializable;

/**
 * Serializable holder. lastPublishTime stays a String, with no parsing or format check here.
 */
public class LoanStrategyObj implements Serializable {
    
    private String lastPublishTime;
    
    public String getLastPublishTime() {
        return lastPublishTime;
    }
    
    public void setLastPublishTime(String lastPublishTime) {
        this.lastPublishTime = lastPublishTime;
    }
}
