package com.elmelor.entity;

import java.util.List;

public class MainRecommendListZ {
    private List<MainRecommendInfo> productsInfo;
    private String title;

    public List<MainRecommendInfo> getProductsInfo() {
        return productsInfo;
    }

    public void setProductsInfo(List<MainRecommendInfo> productsInfo) {
        this.productsInfo = productsInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
