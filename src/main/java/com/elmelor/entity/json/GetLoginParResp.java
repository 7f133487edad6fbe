package com.elmelor.entity.json;

import com.elmelor.entity.HouseingHunkTypeInfo;

import java.util.List;

public class GetLoginParResp extends BaseResp {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        private List<HouseingHunkTypeInfo> params;

        public List<HouseingHunkTypeInfo> getParams() {
            return params;
        }

        public void setParams(List<HouseingHunkTypeInfo> params) {
            this.params = params;
        }
    }
}
