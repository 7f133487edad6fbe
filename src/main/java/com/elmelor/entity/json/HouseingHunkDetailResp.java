package com.elmelor.entity.json;

import com.elmelor.entity.HouseingHunkDetail;

public class HouseingHunkDetailResp extends BaseResp {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        private String isneed;
        private HouseingHunkDetail accumulationContent;

        public String getIsneed() {
            return isneed;
        }

        public void setIsneed(String isneed) {
            this.isneed = isneed;
        }

        public HouseingHunkDetail getAccumulationContent() {
            return accumulationContent;
        }

        public void setAccumulationContent(HouseingHunkDetail accumulationContent) {
            this.accumulationContent = accumulationContent;
        }
    }
}
