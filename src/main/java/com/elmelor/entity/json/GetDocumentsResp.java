package com.elmelor.entity.json;

import com.elmelor.entity.AllDocumentsInfo;

public class GetDocumentsResp extends BaseResp {
    private AllDocumentsInfo content;

    public AllDocumentsInfo getContent() {
        return content;
    }

    public void setContent(AllDocumentsInfo content) {
        this.content = content;
    }
}
