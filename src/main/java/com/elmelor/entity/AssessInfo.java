/*
 * Holds one assessment entry: a title, a result description, two front-view strings and an
 * improved value.
 */
package com.elmelor.entity;

public class AssessInfo {
    private String  frontView;
    private String  frontViewData;
    /**
     * A boxed Integer, so it can be null as well as a number. Unboxing it into an int while it is
     * null throws NullPointerException.
     */
    private Integer improved;
    private String  resultDesc;
    private String  title;

    public String getFrontView() {
        return frontView;
    }

    public void setFrontView(String frontView) {
        this.frontView = frontView;
    }

    public String getFrontViewData() {
        return frontViewData;
    }

    public void setFrontViewData(String frontViewData) {
        this.frontViewData = frontViewData;
    }

    public Integer getImproved() {
        return improved;
    }

    public void setImproved(Integer improved) {
        this.improved = improved;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
