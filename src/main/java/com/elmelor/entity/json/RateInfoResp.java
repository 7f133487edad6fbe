package com.elmelor.entity.json;

import com.elmelor.entity.RateInfoZ1;

import java.util.List;

public class RateInfoResp extends BaseResp {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        private List<RateInfoZ1> loanRateList;
        private String version;

        public List<RateInfoZ1> getLoanRateList() {
            return loanRateList;
        }

        public void setLoanRateList(List<RateInfoZ1> loanRateList) {
            this.loanRateList = loanRateList;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
