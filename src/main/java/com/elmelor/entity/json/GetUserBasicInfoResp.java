package com.elmelor.entity.json;

import com.elmelor.entity.UserBasicInfo;

public class GetUserBasicInfoResp extends BaseResp {
    private UserBasicInfo content;

    public UserBasicInfo getContent() {
        return content;
    }

    public void setContent(UserBasicInfo content) {
        this.content = content;
    }
}
