/*
 * Request carrying one nullable Integer superId; null means it was never set.
 */
package com.elmelor.entity.requestobject;

public class GNHAreaListReqObj {
    private Integer superId;

    public Integer getSuperId() {
        return superId;
    }

    public void setSuperId(Integer superId) {
        this.superId = superId;
    }
}
