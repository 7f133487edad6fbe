// Stand-in for the Alibaba MTL app-monitor service: the dimension values of one committed record (none are kept).
package com.alibaba.mtl.appmonitor.model;

import java.util.Map;

public class DimensionValueSet {
    public static DimensionValueSet create() {
        return new DimensionValueSet();
    }

    public DimensionValueSet setValue(String name, String value) {
        return this;
    }

    public DimensionValueSet setMap(Map<String, String> values) {
        return this;
    }
}
