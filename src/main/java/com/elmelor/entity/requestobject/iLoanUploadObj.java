/*
 * Holds one docType string, assigned through setDocType.
 */
package com.elmelor.entity.requestobject;

public class iLoanUploadObj {
    private String docType;

    public void setDocType(String docType) {
        this.docType = docType;
    }
}
