package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

public class Report implements Serializable {
    private List<HitResultEntity> hitResult;
    private String riskLevel;
    private String type;
    private String typeName;

    public List<HitResultEntity> getHitResult() {
        return hitResult;
    }

    public void setHitResult(List<HitResultEntity> hitResult) {
        this.hitResult = hitResult;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public static class HitResultEntity implements Serializable {
        private String result;
        private String suggest;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }
    }
}
