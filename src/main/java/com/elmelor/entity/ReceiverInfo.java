package com.elmelor.entity;

public class ReceiverInfo {
    private String u;
    private String i;
    private String k;
    private String s;
    private String t;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }
}
