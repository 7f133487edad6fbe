// Stand-in for the Alibaba MTL app-monitor service: the measure values of one committed record (none are used).
package com.alibaba.mtl.appmonitor.model;

public class MeasureValueSet {
    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }
}
