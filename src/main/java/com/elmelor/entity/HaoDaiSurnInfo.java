package com.elmelor.entity;

import java.io.Serializable;

public class HaoDaiSurnInfo implements Serializable {
    private String reportId;
    private String reportStatus;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }
}
