/*
 * Request pairing a red bag record id with a product id. Both are nullable Integers, so either may
 * be left unset independently.
 */
package com.elmelor.entity.requestobject;

public class MyRedPacketStatus {
    private Integer redbagrecordId;
    private Integer productId;

    public Integer getRedbagrecordId() {
        return redbagrecordId;
    }

    public void setRedbagrecordId(Integer redbagrecordId) {
        this.redbagrecordId = redbagrecordId;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }
}
