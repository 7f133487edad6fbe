/*
 * Serializable request holder for one codeTypeIds string, set and read through its pair of
 * accessors.
 */
package com.elmelor.entity.requestobject;

import java.io.Serializable;

public class CodesObj implements Serializable {
    private String codeTypeIds;

    public String getCodeTypeIds() {
        return codeTypeIds;
    }

    public void setCodeTypeIds(String codeTypeIds) {
        this.codeTypeIds = codeTypeIds;
    }
}
