/*
 * Wraps every city as one list of XYCityInfo under allCities, null until setAllCities stores one.
 */
package com.elmelor.entity;

import java.util.List;

/**
 * 香蕉储备金借记卡城市列表
 */
public class XYDebitCityListInfo {

    private List<XYCityInfo> allCities;

    public List<XYCityInfo> getAllCities() {
        return allCities;
    }

    public void setAllCities(List<XYCityInfo> allCities) {
        this.allCities = allCities;
    }
}
