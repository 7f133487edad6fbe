/*
 * Request holding a single cityType string, which stays null until setCityType is called.
 */
package com.elmelor.entity.requestobject;

public class XyCityInfoObj {

   private String cityType;

    public void setCityType(String cityType) {
        this.cityType = cityType;
    }

    public String getCityType(){
       return  cityType;
    }




}
