/*
 * Extends BaseResp with one HouseingHunkDetail content field; getContent returns what setContent
 * last stored, null until then.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.HouseingHunkDetail;

public class HouseingHunkDetailResp1 extends BaseResp {
    private HouseingHunkDetail content;

    public HouseingHunkDetail getContent() {
        return content;
    }

    public void setContent(HouseingHunkDetail content) {
        this.content = content;
    }
}
