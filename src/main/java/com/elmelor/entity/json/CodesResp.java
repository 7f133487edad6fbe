package com.elmelor.entity.json;

import com.elmelor.entity.Codes;

public class CodesResp extends BaseResp {
    private Codes content;

    public Codes getContent() {
        return content;
    }

    public void setContent(Codes content) {
        this.content = content;
    }
}
