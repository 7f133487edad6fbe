/*
 * Serializable holder for four option lists named JOB, LOAN_BANLANCE, LOAN_USE and LOAN_TIME, each
 * made of GetProductTypeInputTowInfo entries, with plain getters and setters. No list is
 * initialized, so each getter returns null until its setter runs. Code that loops over a list must
 * check it for null first.
 */
package com.elmelor.entity;

import java.io.Serializable;
import java.util.List;

/**
 * getProductType返回inputtype 三次for循环取value值
 */
public class GetProductTypeInputInfo implements Serializable {

    /**
     * Fixed serialization version id; keep it when editing fields compatibly so that earlier
     * serialized instances still load.
     */
    private static final long serialVersionUID = 4913430030908440724L;

    /**
     *JOB
     */
    private List<GetProductTypeInputTowInfo> JOB;

    /**
     * LOAN_BANLANCE
     */
    private List<GetProductTypeInputTowInfo> LOAN_BANLANCE;

    /**
     * LOAN_USE
     */
    private List<GetProductTypeInputTowInfo> LOAN_USE;


    /**
     * LOAN_TIME
     */
    private List<GetProductTypeInputTowInfo> LOAN_TIME;


    public List<GetProductTypeInputTowInfo> getLOAN_BANLANCE() {
        return LOAN_BANLANCE;
    }

    public void setLOAN_BANLANCE(List<GetProductTypeInputTowInfo> LOAN_BANLANCE) {
        this.LOAN_BANLANCE = LOAN_BANLANCE;
    }

    public List<GetProductTypeInputTowInfo> getLOAN_USE() {
        return LOAN_USE;
    }

    public void setLOAN_USE(List<GetProductTypeInputTowInfo> LOAN_USE) {
        this.LOAN_USE = LOAN_USE;
    }

    public List<GetProductTypeInputTowInfo> getJOB() {
        return JOB;
    }

    public void setJOB(List<GetProductTypeInputTowInfo> JOB) {
        this.JOB = JOB;
    }

    public List<GetProductTypeInputTowInfo> getLOAN_TIME() {
        return LOAN_TIME;
    }

    public void setLOAN_TIME(List<GetProductTypeInputTowInfo> LOAN_TIME) {
        this.LOAN_TIME = LOAN_TIME;
    }
}
