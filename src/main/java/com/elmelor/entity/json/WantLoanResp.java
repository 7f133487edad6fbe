package com.elmelor.entity.json;

import com.elmelor.entity.WantLoanInfoZ;

import java.util.List;

public class WantLoanResp extends BaseResp {
    private List<WantLoanInfoZ> content;

    public List<WantLoanInfoZ> getContent() {
        return content;
    }

    public void setContent(List<WantLoanInfoZ> content) {
        this.content = content;
    }
}
