// Stand-in for the Alibaba MTL app-monitor service: the measures of a point (none are used).
package com.alibaba.mtl.appmonitor.model;

public class MeasureSet {
    public static MeasureSet create() {
        return new MeasureSet();
    }
}
