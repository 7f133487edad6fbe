/*
 * Wraps a single list of RepaymentContent entries; the list is null until setDetails is called.
 */
package com.elmelor.entity;

import java.util.List;

public class AllBillsZ {
    private List <RepaymentContent> details;

    public List <RepaymentContent> getDetails() {
        return details;
    }

    public void setDetails(List <RepaymentContent> details) {
        this.details = details;
    }
}
