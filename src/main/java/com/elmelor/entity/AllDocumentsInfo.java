/*
 * Groups five DocumentInfo entries behind getters and setters, with no logic of its own. Each
 * entry is null until it is set.
 */
package com.elmelor.entity;

public class AllDocumentsInfo {

    /**
     * These fields have no access modifier, so other classes in com.elmelor.entity can read and
     * write them without using the accessors.
     */
    DocumentInfo creditCardIcon;//信用卡类别logo
    /**
     * my_nameAuthDesc and myNameAuthDesc are separate fields with separate accessors, so setting
     * one does not change the other.
     */
    DocumentInfo my_nameAuthDesc;
    DocumentInfo baiduOcrApiKey;//百度服务授权码
    DocumentInfo myRemindDesc;//提醒说明
    DocumentInfo myNameAuthDesc;
    public DocumentInfo getCreditCardIcon() {
        return creditCardIcon;
    }

    public void setCreditCardIcon(DocumentInfo creditCardIcon) {
        this.creditCardIcon = creditCardIcon;
    }

    public DocumentInfo getMy_nameAuthDesc() {
        return my_nameAuthDesc;
    }

    public void setMy_nameAuthDesc(DocumentInfo my_nameAuthDesc) {
        this.my_nameAuthDesc = my_nameAuthDesc;
    }

    public DocumentInfo getBaiduOcrApiKey() {
        return baiduOcrApiKey;
    }

    public void setBaiduOcrApiKey(DocumentInfo baiduOcrApiKey) {
        this.baiduOcrApiKey = baiduOcrApiKey;
    }

    public DocumentInfo getMyRemindDesc() {
        return myRemindDesc;
    }

    public void setMyRemindDesc(DocumentInfo myRemindDesc) {
        this.myRemindDesc = myRemindDesc;
    }

    public DocumentInfo getMyNameAuthDesc() {
        return myNameAuthDesc;
    }

    public void setMyNameAuthDesc(DocumentInfo myNameAuthDesc) {
        this.myNameAuthDesc = myNameAuthDesc;
    }



}
