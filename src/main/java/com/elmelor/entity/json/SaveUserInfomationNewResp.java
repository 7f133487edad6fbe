package com.elmelor.entity.json;

import com.elmelor.entity.UserProfile;

public class SaveUserInfomationNewResp extends BaseResp {
    private UserProfile content;

    public UserProfile getContent() {
        return content;
    }

    public void setContent(UserProfile content) {
        this.content = content;
    }
}
