/*
 * Carries a nullable Integer partition id and image dimensions kept as strings, so no numeric
 * checks apply to the width or height.
 */
package com.elmelor.entity.requestobject;

import java.io.Serializable;

/**
 * 产品的排序列表
 * 此为请求需要实体
 */
public class ProductSortListObj implements Serializable {
    private Integer partitionId;//某个页签的ID
   /**
    * This is stored as text, so a value like "750" is passed on unparsed, and a non-numeric value
    * is not rejected here.
    */
   private String pixWidth;//图片的宽度
   private String pixHeight;//图片的高度

    public Integer getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(Integer partitionId) {
        this.partitionId = partitionId;
    }

    public String getPixHeight() {
        return pixHeight;
    }

    public void setPixHeight(String pixHeight) {
        this.pixHeight = pixHeight;
    }

    public String getPixWidth() {
        return pixWidth;
    }

    public void setPixWidth(String pixWidth) {
        this.pixWidth = pixWidth;
    }
}
