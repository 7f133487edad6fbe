/*
 * Collects the fields of one loan application, all as strings: name, age, amount, income and its
 * form, work years, city, product and location. It is Serializable with a fixed serialVersionUID,
 * and toString prints every field for logging. Work years is stored in the field workyear but
 * exposed through getWorkTime and setWorkTime.
 */
package com.elmelor.entity;

import java.io.Serializable;

public class YiXInGuangDongInfo implements Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1727005364120282601L;

    private String age;// 年龄 *  选填

    private String name;// 姓名 *  必填
	
    /**
     * Amount and income are strings, so either can be empty or null, and nothing here checks the
     * required marks.
     */
    private String applyAmount;// 申请金额 *  必填
	
    private String income;// 税前月收入 * 必填
	
    private String incomeForm;// 1银行代付 2支付宝代发 3其他 *  必填
	
    /**
     * Its accessors are named getWorkTime and setWorkTime rather than after the field, so
     * bean-style tools see a property named workTime, while reflection on fields sees workyear.
     */
    private String workyear;// 1小于1年 2 1~3年 3 3~5年 4 5~10年 5大于10年 * 必填
	
    private String cityName;// 城市名称 *  必填
	
    private String productId;// 产品编码 *  1165-微立付   1164-新易贷 选填
	
    private String productCode;// 产品名称 *  选填
	
    /**
     * Coordinates are plain strings, so no numeric format or range is checked here.
     */
    private String lng;// 经度 *  选填
	
    private String lat;// 纬度 *  选填
	
    private String cityCode;// 城市编码 *  选填
    
    private String validStatus; //A 正常   N审核中
    

    /**
     * Static, so it is not a bean property and not part of any instance state; it just returns the
     * constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
    
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIncomeForm() {
        return incomeForm;
    }

    public void setIncomeForm(String incomeForm) {
        this.incomeForm = incomeForm;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
        
    public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getValidStatus() {
        return validStatus;
    }

    public void setValidStatus(String validStatus) {
        this.validStatus = validStatus;
    }

    public String getWorkTime() {
        return workyear;
    }

    public void setWorkTime(String workTime) {
        this.workyear = workTime;
    }

    @Override
    public String toString() {
        // Lists workyear under the label workTime, matching the accessors, and includes the name,
        // so a log of this string carries the applicant's name.
        return "YiXInGuangDongInfo{" +
                "age='" + age + '\'' +
                ", name='" + name + '\'' +
                ", applyAmount='" + applyAmount + '\'' +
                ", income='" + income + '\'' +
                ", incomeForm='" + incomeForm + '\'' +
                ", workTime='" + workyear + '\'' +
                ", cityName='" + cityName + '\'' +
                ", productId='" + productId + '\'' +
                ", productCode='" + productCode + '\'' +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", validStatus='" + validStatus + '\'' +
                '}';
    }
}
