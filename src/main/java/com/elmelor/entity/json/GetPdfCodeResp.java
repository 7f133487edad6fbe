package com.elmelor.entity.json;

import com.elmelor.entity.GetPdfCodeInfo;

public class GetPdfCodeResp extends BaseResp {
    private GetPdfCodeInfo content;

    public GetPdfCodeInfo getContent() {
        return content;
    }

    public void setContent(GetPdfCodeInfo content) {
        this.content = content;
    }
}
