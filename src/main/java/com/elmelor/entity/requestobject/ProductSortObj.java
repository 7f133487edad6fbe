package com.elmelor.entity.requestobject;

public class ProductSortObj {
    private String cityCode;
    private String partitionId;
    private String pixHeight;
    private String pixWidth;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPartitionId() {
        return partitionId;
    }

    public void setPartitionId(String partitionId) {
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
