/*
 * Holds one selectable tag: a display string, an optional term string and an int id. The two
 * constructors are the only way to create an instance; the two-argument one leaves term null.
 * toString prints termORoccupatione and tcid but not term.
 */
package com.elmelor.entity;

import java.io.Serializable;

/**
 * 标记栏类（T）
 */

public class LoadTCInfo implements Serializable {


    private static final long serialVersionUID = 1666547289801927879L;
    private  String termORoccupatione;//期数  利率  单卡最低消费
    private  String term;//期数  利率
    /**
     * int, so it can never be null; every constructor sets it, and no value is rejected, negatives
     * included.
     */
    private int tcid;//  利率的ID

    public LoadTCInfo(String termORoccupatione, int tcid) {
        this.termORoccupatione = termORoccupatione;
        this.tcid = tcid;
    }

    public LoadTCInfo(String termORoccupatione, String term, int tcid) {
        this.termORoccupatione = termORoccupatione;
        this.term = term;
        this.tcid = tcid;
    }

    public String getTermORoccupatione() {
        return termORoccupatione;
    }

    public void setTermORoccupatione(String termORoccupatione) {
        this.termORoccupatione = termORoccupatione;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public int getTcid() {
        return tcid;
    }

    public void setTcid(int tcid) {
        this.tcid = tcid;
    }

    /**
     * Only termORoccupatione and tcid appear in the output, so two tags that differ only in term
     * print the same text.
     */
    @Override
    public String toString() {
        return "LoadTCInfo{" +
                "termORoccupatione='" + termORoccupatione + '\'' +
                ", tcid=" + tcid +
                '}';
    }
}
