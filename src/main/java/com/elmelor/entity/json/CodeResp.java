package com.elmelor.entity.json;

public class CodeResp extends BaseResp {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        private String codeImageUrl;
        private String session_token;

        public String getCodeImageUrl() {
            return codeImageUrl;
        }

        public void setCodeImageUrl(String codeImageUrl) {
            this.codeImageUrl = codeImageUrl;
        }

        public String getSession_token() {
            return session_token;
        }

        public void setSession_token(String session_token) {
            this.session_token = session_token;
        }
    }
}
