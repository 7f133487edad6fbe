package com.obbevel.userclear.event;

import android.content.Context;

import com.obbevel.userclear.engine.ClearEngine;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 一个事件：名称、发生时的页面和时间、自定义属性
 */
public class EventReport {
    private final String eventId;
    private final String page;
    private final long time;
    private final Map<String, Object> attributes;

    public EventReport(Context context, String eventId, Map<String, Object> attributes) {
        this.eventId = eventId;
        this.page = ClearEngine.getCurrentPage();
        this.time = System.currentTimeMillis();
        this.attributes = attributes;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("event_id", eventId);
            json.putOpt("page", page);
            json.put("time", time);
            if (attributes != null) {
                json.put("attributes", new JSONObject(attributes));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
