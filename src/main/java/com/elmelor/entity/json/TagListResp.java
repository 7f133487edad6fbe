package com.elmelor.entity.json;

import com.elmelor.entity.TagListContent;

import java.util.List;

public class TagListResp extends BaseResp {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        private List<TagListContent> results;

        public List<TagListContent> getResults() {
            return results;
        }

        public void setResults(List<TagListContent> results) {
            this.results = results;
        }
    }
}
