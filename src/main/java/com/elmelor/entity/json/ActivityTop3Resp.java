package com.elmelor.entity.json;

import com.elmelor.entity.ActivityTopThreeZ;

public class ActivityTop3Resp extends BaseResp {
    private ActivityTopThreeZ content;

    public ActivityTopThreeZ getContent() {
        return content;
    }

    public void setContent(ActivityTopThreeZ content) {
        this.content = content;
    }
}
