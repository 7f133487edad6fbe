/*
 * Extends BaseResp with content as a map from string keys to lists of MainFuctionTopInfo; the map
 * reference is stored and returned unchanged, null until set.
 */
package com.elmelor.entity.json;

import com.elmelor.entity.MainFuctionTopInfo;

import java.util.List;
import java.util.Map;

public class MainFuctionResp extends BaseResp {
    private Map<String, List<MainFuctionTopInfo>> content;

    public Map<String, List<MainFuctionTopInfo>> getContent() {
        return content;
    }

    public void setContent(Map<String, List<MainFuctionTopInfo>> content) {
        this.content = content;
    }
}
