/*
 * Bundles a price string, a list of Report entries, a list of FindLoadListContent products and a
 * prompt text into one result. The lists are kept by reference and stay null when they are never
 * set.
 */
package com.elmelor.entity;

import java.util.List;

/**
 *
 * 功能 :智能推荐用户
 */
public class IntelligenceDetailInfo {
    /**
     * price is kept as text and is not parsed, so formatting and numeric checks are left to
     * callers.
     */
    private String price;
    private List<Report> report;

    private List<FindLoadListContent> productsInfo;
    private String promptInfo;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<Report> getReport() {
        return report;
    }

    public void setReport(List<Report> report) {
        this.report = report;
    }

    public List<FindLoadListContent> getProductsInfo() {
        return productsInfo;
    }

    public void setProductsInfo(List<FindLoadListContent> productsInfo) {
        this.productsInfo = productsInfo;
    }

    public String getPromptInfo() {
        return promptInfo;
    }

    public void setPromptInfo(String promptInfo) {
        this.promptInfo = promptInfo;
    }
}
