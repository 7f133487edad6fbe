package com.elmelor.entity.json;

import com.elmelor.entity.BankInfo;

import java.util.List;

public class BankListResp extends BaseResp {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        private List<BankInfo> banks;

        public List<BankInfo> getBanks() {
            return banks;
        }

        public void setBanks(List<BankInfo> banks) {
            this.banks = banks;
        }
    }
}
