package com.elmelor.entity;

import java.util.List;

public class WantLoanInfoZ {
    private List<WantLoanInfo> productList;
    private String typeName;

    public List<WantLoanInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<WantLoanInfo> productList) {
        this.productList = productList;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
