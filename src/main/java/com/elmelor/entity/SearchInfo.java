package com.elmelor.entity;

public class SearchInfo {
    private String name;
    private String code1;
    private String bankName;
    private String code2;
    private String bankDesc;
    private String cardate;
    private String descript;
    private String passate;
    private String id;
    private String img;
    private String imgUrl;

    public SearchInfo() {
    }

    public SearchInfo(String name, String code1, String code2) {
        this.name = name;
        this.code1 = code1;
        this.code2 = code2;
    }

    public SearchInfo(String bankName, String id) {
        this.bankName = bankName;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode1() {
        return code1;
    }

    public void setCode1(String code1) {
        this.code1 = code1;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCode2() {
        return code2;
    }

    public void setCode2(String code2) {
        this.code2 = code2;
    }

    public String getBankDesc() {
        return bankDesc;
    }

    public void setBankDesc(String bankDesc) {
        this.bankDesc = bankDesc;
    }

    public String getCardate() {
        return cardate;
    }

    public void setCardate(String cardate) {
        this.cardate = cardate;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getPassate() {
        return passate;
    }

    public void setPassate(String passate) {
        this.passate = passate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
