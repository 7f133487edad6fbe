/*
 * Request object pairing a report check id with a list of ContactObj entries. Both start null, and
 * each setter stores the reference it is given, so later changes to the caller's list show up
 * here.
 */
package com.elmelor.entity.requestobject;

import java.util.List;

/**
 * 联系人验证请求实体
 * <p/>
 */
public class ContactsAuthObj {
    private String reportCheckId;
    private List<ContactObj> contracts;

    public void setReportCheckId(String reportCheckId) {
        this.reportCheckId = reportCheckId;
    }

    public String getReportCheckId() {
        return reportCheckId;
    }

    public void setContracts(List<ContactObj> contracts) {
        this.contracts = contracts;
    }

    public List<ContactObj> getContracts() {
        return contracts;
    }

}
