package com.elmelor.entity;

import java.util.List;

public class GNHAuthNameInfo {
    private List<String> ocr_img;
    private String id_negative;
    private String id_positive;

    public List<String> getOcr_img() {
        return ocr_img;
    }

    public void setOcr_img(List<String> ocr_img) {
        this.ocr_img = ocr_img;
    }

    public String getId_negative() {
        return id_negative;
    }

    public void setId_negative(String id_negative) {
        this.id_negative = id_negative;
    }

    public String getId_positive() {
        return id_positive;
    }

    public void setId_positive(String id_positive) {
        this.id_positive = id_positive;
    }
}
