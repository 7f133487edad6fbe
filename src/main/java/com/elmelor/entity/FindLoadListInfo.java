package com.elmelor.entity;

import java.util.List;

public class FindLoadListInfo {
    private String imgUrl;
    private List<FindLoadListContent> infos;
    private int cursor;
    private int total;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<FindLoadListContent> getInfos() {
        return infos;
    }

    public void setInfos(List<FindLoadListContent> infos) {
        this.infos = infos;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
