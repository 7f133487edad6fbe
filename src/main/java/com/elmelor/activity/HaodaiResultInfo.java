/*
 * Serializable holder for a name, a phone, an int type, a qiyeType string and four loan-prefixed
 * strings, with a getter and setter for each and no checks on the values stored.
 */
package com.elmelor.activity;

import java.io.Serializable;

public class HaodaiResultInfo implements Serializable{

    /**
     * Fixed so serialized instances stay readable after compatible changes to the class's fields.
     */
    private static final long serialVersionUID = -347058208214056536L;
    private String name;
    private String phone;
    /**
     * Kept as an int, unlike the string qiyeType; setType stores any value without checking it.
     */
    private int type;
    private String qiyeType;

    private String loanEdu;
    private String loanPeroid;
    private String loanUse;
    private String loanType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQiyeType() {
        return qiyeType;
    }

    public void setQiyeType(String qiyeType) {
        this.qiyeType = qiyeType;
    }

    public String getLoanEdu() {
        return loanEdu;
    }

    public void setLoanEdu(String loanEdu) {
        this.loanEdu = loanEdu;
    }

    public String getLoanPeroid() {
        return loanPeroid;
    }

    public void setLoanPeroid(String loanPeroid) {
        this.loanPeroid = loanPeroid;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getLoanUse() {
        return loanUse;
    }

    public void setLoanUse(String loanUse) {
        this.loanUse = loanUse;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
}
