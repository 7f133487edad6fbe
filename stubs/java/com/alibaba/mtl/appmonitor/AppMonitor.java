// Stand-in for the Alibaba MTL app-monitor service: keeps the registered points and logs what is committed to them.
package com.alibaba.mtl.appmonitor;

import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashSet;
import java.util.Set;

public class AppMonitor {
    private static final Set<String> points = new HashSet<>();

    public static synchronized void register(String module, String monitorPoint, MeasureSet measures,
            DimensionSet dimensions, boolean isCommitDetail) {
        points.add(module + "/" + monitorPoint);
    }

    public static class Stat {
        public static void commit(String module, String monitorPoint, DimensionValueSet dimensions,
                MeasureValueSet measures) {
            synchronized (AppMonitor.class) {
                if (!points.contains(module + "/" + monitorPoint)) {
                    return;
                }
            }
            Log.d("AppMonitor", module + "/" + monitorPoint);
        }
    }
}
