package com.elmelor.entity;

import java.util.List;

public class HotQuestionListZ {
    private List<HotQuestionListContent> results;

    public List<HotQuestionListContent> getResults() {
        return results;
    }

    public void setResults(List<HotQuestionListContent> results) {
        this.results = results;
    }
}
