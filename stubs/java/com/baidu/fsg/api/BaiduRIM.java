// Stand-in for the Baidu FSG identity-check service: a liveness check passes at once and answers a callback key for the app's back end.
package com.baidu.fsg.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduRIM {
    private static final BaiduRIM instance = new BaiduRIM();
    private String rimId;

    public static BaiduRIM getInstance() {
        return instance;
    }

    public void initRIM(Context context, Map<String, Object> args) {
        rimId = String.valueOf(args.get("rimid"));
    }

    /** Answers state 0 with {"callbackkey": ...}; without an initRIM first it answers state 1. */
    public void accessRimService(Context context, Map<String, Object> params, RimServiceCallback callback) {
        Map<String, Object> result = new HashMap<>();
        if (rimId == null) {
            result.put("retMsg", "RIM not initialized");
            callback.onResult(1, result);
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("callbackkey", params.get("exuid") + "-" + System.currentTimeMillis());
            result.put("result", json.toString());
            callback.onResult(0, result);
        } catch (JSONException e) {
            result.put("retMsg", e.getMessage());
            callback.onResult(1, result);
        }
    }
}
