package com.elmelor.entity.json;

import com.elmelor.entity.GNHPreApproval;

public class GNHPreApprovalResp extends BaseResp {
    private GNHPreApproval content;

    public GNHPreApproval getContent() {
        return content;
    }

    public void setContent(GNHPreApproval content) {
        this.content = content;
    }
}
