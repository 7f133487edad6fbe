/*
 * Recommendation request whose eight fields, including the product id and image sizes, are all
 * strings, so nothing here parses, bounds or validates them. Each field is null until its setter
 * runs, and the setters are independent, so any subset may be filled.
 */
package com.elmelor.entity.requestobject;

/**
 * 推荐的请求实体
 */
public class recommendObj {
    private String carrer;//工作类型
    private String cityCode;//用户的城市code
    private String hasCard;//用户有无信用卡
    private String taobaoCount;//用户淘宝的购买记录
    /**
     * This is kept as a string, unlike the Integer productId in MyRedPacketStatus.
     */
    private String productId;//产品的ID
    private String pixWidth;//图片的宽度
    private String pixHeight;//图片的高度
    /**
     * This is separate from carrer, and setting one does not touch the other, so the text and the
     * code can disagree.
     */
    private String carrerCode;

    public void setCarrer(String carrer) {
        this.carrer = carrer;
    }

    public String getCarrer() {
        return carrer;
    }

    public void setCarrerCode(String carrerCode) {
        this.carrerCode = carrerCode;
    }

    public String getCarrerCode() {
        return carrerCode;
    }

    public void setTaobaoCount(String taobaoCount) {
        this.taobaoCount = taobaoCount;
    }

    public String getTaobaoCount() {
        return taobaoCount;
    }

    public void setHasCard(String hasCard) {
        this.hasCard = hasCard;
    }

    public String getHasCard() {
        return hasCard;
    }
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setPixWidth(String pixWidth) {
        this.pixWidth = pixWidth;
    }
    public String getPixWidth() {
        return pixWidth;
    }
    public void setPixHeight(String pixHeight) {
        this.pixHeight = pixHeight;
    }

    public String getPixHeight() {
        return pixHeight;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
