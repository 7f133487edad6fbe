package com.elmelor.entity.json;

import com.elmelor.entity.RealNameReportInfo;

public class RealNameReportResp extends BaseResp {
    private RealNameReportInfo content;

    public RealNameReportInfo getContent() {
        return content;
    }

    public void setContent(RealNameReportInfo content) {
        this.content = content;
    }
}
