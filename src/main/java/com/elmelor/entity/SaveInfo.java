package com.elmelor.entity;

public class SaveInfo {
    private String city;
    private HouseingHunkTypeInfo houseingHunkTypeInfo;
    private String token;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public HouseingHunkTypeInfo getHouseingHunkTypeInfo() {
        return houseingHunkTypeInfo;
    }

    public void setHouseingHunkTypeInfo(HouseingHunkTypeInfo houseingHunkTypeInfo) {
        this.houseingHunkTypeInfo = houseingHunkTypeInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
