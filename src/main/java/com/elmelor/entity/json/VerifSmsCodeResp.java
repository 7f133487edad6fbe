package com.elmelor.entity.json;

import com.elmelor.entity.VerifSmsCodeInfo;

public class VerifSmsCodeResp extends BaseResp {
    private VerifSmsCodeInfo content;

    public VerifSmsCodeInfo getContent() {
        return content;
    }

    public void setContent(VerifSmsCodeInfo content) {
        this.content = content;
    }
}
