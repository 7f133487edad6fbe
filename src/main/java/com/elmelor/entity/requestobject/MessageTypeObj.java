/*
 * Serializable holder for three time values kept as strings, whose toString renders all three on
 * one line.
 */
package com.elmelor.entity.requestobject;

import java.io.Serializable;

/**
 * 检查消息更新的Obj 返回时间更新的实体
 */

public class MessageTypeObj implements Serializable {

    private String actTime;

    private String sysTime;

    private String privTime;

    public String getActTime() {
        return actTime;
    }

    public void setActTime(String actTime) {
        this.actTime = actTime;
    }

    public String getPrivTime() {
        return privTime;
    }

    public void setPrivTime(String privTime) {
        this.privTime = privTime;
    }

    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, not accessor order, and null prints inside the
        // quotes. With only actTime set to "5", the result is MessageTypeObj{actTime='5',
        // sysTime='null', privTime='null'}.
        return "MessageTypeObj{" +
                "actTime='" + actTime + '\'' +
                ", sysTime='" + sysTime + '\'' +
                ", privTime='" + privTime + '\'' +
                '}';
    }
}
