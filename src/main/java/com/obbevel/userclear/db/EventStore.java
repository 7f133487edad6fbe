/*
 * Keeps analytics events in the ucstats_event table through StatsDatabase, encrypting type and
 * data on write and decrypting them on read. insertEvent stores one event and falls back to
 * uploading it through ApiClient when storing throws. getEvents uses network state, row count and
 * the isSick flag to decide whether to read. queryEvents then turns up to 299 rows into one
 * EventBatch whose json maps each event type to an array of its events, and it deletes rows that
 * fail to decode. The public methods are static synchronized, so none of them runs at the same
 * time as another or as queryEvents.
 */
package com.obbevel.userclear.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.obbevel.userclear.engine.ApiClient;
import com.obbevel.userclear.utils.DebugLog;
import com.obbevel.userclear.utils.NetworkUtils;
import com.obbevel.userclear.utils.Reporter;
import com.obbevel.userclear.utils.SecurePrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventStore {

	public static synchronized long insertEvent(Context cxt, String event_type, String event_data) {
        // An empty type or empty data is rejected with -1 before anything is stored.
        if (TextUtils.isEmpty(event_data) || TextUtils.isEmpty(event_type)) {
            return -1;
        }
        ApiClient api=null;
        try {
            api = ApiClient.getInstance(cxt);
            StatsDatabase statsDatabase = StatsDatabase.getInstance(cxt);
            ContentValues cv = new ContentValues();
            // Both columns are stored encrypted and decrypted again in queryEvents; the result is
            // the new row id, or -1 from StatsDatabase when it has no helper.
            cv.put("event_type", SecurePrefs.encrypt(event_type));
            cv.put("event_data", SecurePrefs.encrypt(event_data));
            return statsDatabase.insert("ucstats_event", cv);
        } catch (Exception e) {
            DebugLog.Logger.error("insertMsg error ",e.getMessage());
            // If storing throws, the event is uploaded right away to the debug or normal
            // event_info path, and -1 is still returned because no row was written.
            try {
                String prefix;
                if (api.isDebugDevice()){
                    prefix = "debug/v2/event_info?";
                }
                else{
                    prefix = "v2/event_info?";
                }
                prefix = NetworkUtils.addPrefix(prefix);
                String data = api.buildEventJson(event_data);
                api.upload(prefix, event_type, data, null);
            }catch (Exception ex){
                DebugLog.Logger.error("insertMsg error ", ex.getMessage());
            }
            return -1;
        }
    }

    public static synchronized long deleteEvents(Context cxt, ArrayList<String> ids) {
        try {
            StringBuilder sb=new StringBuilder();
            // Builds a quoted id list: ids 4 and 7 give '4','7' once substring drops the trailing
            // comma, so the clause is _id in ( '4','7' ); an empty or null list throws and the
            // catch returns 0.
            for(int i=0;i<ids.size();i++) {
                sb.append("'").append(ids.get(i)).append("'").append(",");
            }
            String idString = sb.toString();
            idString = idString.substring(0, sb.length() - 1);
            return StatsDatabase.getInstance(cxt).delete("ucstats_event", "_id in ( " + idString + " )", null);
        } catch (Exception e) {
            DebugLog.Logger.error("deleteManyMsg ", e.getMessage());
            return 0;
        }
    }

    private static synchronized ArrayList<EventBatch> queryEvents(Context cxt, String selection, String[] selectionArgs, boolean isWifi) {
        Cursor cursor = null;
        int count = 0;
        ArrayList<EventBatch> list = new ArrayList<EventBatch>();
        EventBatch batch=new EventBatch();
        ArrayList<String> badIds = new ArrayList<String>();
        JSONObject totalEventJson=new JSONObject();
        try {
            cursor = StatsDatabase.getInstance(cxt).query("ucstats_event",
                    new String[]{"_id", "event_type","event_data"},
                    selection, selectionArgs, null);
            while (cursor != null && cursor.moveToNext()) {
                count++;
                // 达到上限的这一行不再读取
                if(count >= 300){
                    break;
                }
                String id = cursor.getString(0);
                try {
                    // The id is added before decrypting; a row that fails to decode is taken out
                    // of the batch again and deleted on its own once the cursor is closed.
                    batch.ids.add(id);
                    String event_type = SecurePrefs.decrypt(cursor.getString(1));
                    JSONObject eventDataJson = new JSONObject(SecurePrefs.decrypt(cursor.getString(2)));
                    // On Wi-Fi and off it, events of the same type collect in one array, so json
                    // holds every row whose id is listed.
                    if(totalEventJson.has(event_type)){
                        totalEventJson.getJSONArray(event_type).put(eventDataJson);
                    }else {
                        putEvent(totalEventJson,event_type,eventDataJson);
                    }

                } catch (Exception e) {
                    DebugLog.Logger.error("getEventMsg error", e.getMessage());
                    batch.ids.remove(id);
                    badIds.add(id);
                }
            }
            Reporter.report("D ", " GEM ", count+"");

            // At most one batch is returned, and none when no row decoded, so callers get an empty
            // list rather than a batch with null json.
            if(batch.ids.size()!=0){
                batch.json = totalEventJson.toString();
                list.add(batch);
            }

        } catch (Exception e) {
            DebugLog.Logger.error("getEventMsg Exception ", e.getMessage());
            // A failure outside the per-row catch deletes the rows already collected into the
            // batch.
            deleteEvents(cxt, batch.ids);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!badIds.isEmpty()) {
            deleteEvents(cxt, badIds);
        }
        return list;
    }

    /**
     * Starts the array for a type seen for the first time; a JSONException here is ignored.
     */
    private static void putEvent(JSONObject totalEventJson, String event_type, JSONObject eventDataJson){
        try {
            JSONArray nameArray = new JSONArray();
            nameArray.put(0,eventDataJson);
            totalEventJson.put(event_type,nameArray);
        }catch (JSONException e1){ }
    }

    public static synchronized ArrayList<EventBatch> getEvents(Context cxt, boolean isWifi, boolean isSick) {
        try {
            // For example, Wi-Fi reads whatever the count; off Wi-Fi, 5 rows with isSick false
            // gives an empty list, while isSick true or 10 or more rows reads them; null comes
            // back only if something here throws.
            int size = StatsDatabase.getInstance(cxt).countRows("ucstats_event");
            DebugLog.Logger.info("getEventMsg, Count=","" + size);
            ArrayList<EventBatch> stringArr;
            if (isWifi) {                                    // all
                stringArr = queryEvents(cxt, null, null, true);
            } else if (size < 10 && !isSick) {               // not send
                stringArr = new ArrayList<EventBatch>();
            } else {                                         // not all
                stringArr = queryEvents(cxt, null, null, false);
            }
            return stringArr;
        } catch (Exception e) {
            DebugLog.Logger.error("getEventMsg error ", e.getMessage());
        }
        return null;
    }

}
