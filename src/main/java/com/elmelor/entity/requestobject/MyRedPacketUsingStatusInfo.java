/*
 * Serializable holder for one useinfo string.
 */
package com.elmelor.entity.requestobject;

import java.io.Serializable;

public class MyRedPacketUsingStatusInfo implements Serializable {
    /**
     * This fixed id stops Java serialization from computing one from the class structure.
     */
    private static final long serialVersionUID = -1526942022014137388L;
    private String useinfo;

    public String getUseinfo() {
        return useinfo;
    }

    public void setUseinfo(String useinfo) {
        this.useinfo = useinfo;
    }
}
