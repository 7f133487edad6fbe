package com.elmelor.entity.json;

import com.elmelor.entity.RefuseDetailInfo;

public class RefuseDetailResp extends BaseResp {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        private RefuseDetailInfo refuesInfo;

        public RefuseDetailInfo getRefuesInfo() {
            return refuesInfo;
        }

        public void setRefuesInfo(RefuseDetailInfo refuesInfo) {
            this.refuesInfo = refuesInfo;
        }
    }
}
