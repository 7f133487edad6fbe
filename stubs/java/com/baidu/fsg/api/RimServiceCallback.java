// Stand-in for the Baidu FSG identity-check service: the result callback.
package com.baidu.fsg.api;

import java.util.Map;

public interface RimServiceCallback {
    void onResult(int state, Map<String, Object> result);
}
