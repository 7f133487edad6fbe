package com.elmelor.entity.json;

import com.elmelor.entity.XYStartApplyResultInfo;

public class XYStartApplyResp extends BaseResp {
    private XYStartApplyResultInfo content;

    public XYStartApplyResultInfo getContent() {
        return content;
    }

    public void setContent(XYStartApplyResultInfo content) {
        this.content = content;
    }
}
