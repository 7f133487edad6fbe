/*
 * Holds a top-three list together with one month's figures and running totals, and is read and
 * written only through getters and setters. Bonus amounts are kept as strings, so any arithmetic
 * on them needs parsing first. Order, defeat, invite and status are ints.
 */
package com.elmelor.entity;

import java.util.List;

public class ActivityTopThreeZ {
    /**
     * This is null until setTop3 is called, and the setter stores the given list reference itself.
     */
    private List <ActivityTop3Content> top3;
    private String  month;
    private int     monthOrder;
    private int     monthDefeat;
    private String  monthBonus;
    private String  totalBonus;
    private int     totalInvite;
    /**
     * Int fields that were never set read as 0, which looks the same as an explicit 0.
     */
    private int     status;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List <ActivityTop3Content> getTop3() {
        return top3;
    }

    public void setTop3(List <ActivityTop3Content> top3) {
        this.top3 = top3;
    }

    public void setMonthOrder(int monthOrder) {
        this.monthOrder = monthOrder;
    }

    public int getMonthOrder() {
        return monthOrder;
    }

    public void setMonthDefeat(int monthDefeat) {
        this.monthDefeat = monthDefeat;
    }

    public int getMonthDefeat() {
        return monthDefeat;
    }

    public String getTotalBonus() {
        return totalBonus;
    }

    public void setTotalBonus(String totalBonus) {
        this.totalBonus = totalBonus;
    }

    public void setTotalInvite(int totalInvite) {
        this.totalInvite = totalInvite;
    }

    public int getTotalInvite() {
        return totalInvite;
    }

    public String getMonthBonus() {
        return monthBonus;
    }

    public void setMonthBonus(String monthBonus) {
        this.monthBonus = monthBonus;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
