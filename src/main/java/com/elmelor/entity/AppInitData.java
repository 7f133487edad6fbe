/*
 * Carries values received at app start: a user code, several version strings and two phone
 * numbers. All of them are kept as strings, with no parsing or comparison here.
 */
package com.elmelor.entity;

/**
 * 类描述： APP 获取版本号等实体类
 */

public class AppInitData {

    public String getMessageTemVersion() {
        return messageTemVersion;
    }

    public void setMessageTemVersion(String messageTemVersion) {
        this.messageTemVersion = messageTemVersion;
    }

    /**
     * The field is spelled usercode while its accessors use UserCode. Tools that bind by field
     * name and tools that go through the getters therefore see different property names.
     */
    private String usercode;//用户号

    private String messageTemVersion;//短信模板版本号
    private String appVersion;//app版本号
    private String banksVersion;//银行卡列表版本号
    private String carRateVerson;//车贷贷利率版本号
    private String houseRateVersion;//房贷贷利率版本号
    private String codeVersion;//参数类型（字典）版本号
    /**
     * The two phone fields start as empty strings, so their getters return "" rather than null
     * unless null is set explicitly. Every other field here starts as null.
     */
    private String businessPhone = "";//商务电话
    private String servicePhone = "";//客服电话

    public String getUserCode() {
        return usercode;
    }

    public void setUserCode(String usercode) {
        this.usercode = usercode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getBanksVersion() {
        return banksVersion;
    }

    public void setBanksVersion(String banksVersion) {
        this.banksVersion = banksVersion;
    }

    public String getCarRateVerson() {
        return carRateVerson;
    }

    public void setCarRateVerson(String carRateVerson) {
        this.carRateVerson = carRateVerson;
    }

    public String getHouseRateVersion() {
        return houseRateVersion;
    }

    public void setHouseRateVersion(String houseRateVersion) {
        this.houseRateVersion = houseRateVersion;
    }

    public String getCodeVersion() {
        return codeVersion;
    }

    public void setCodeVersion(String codeVersion) {
        this.codeVersion = codeVersion;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }
}
