// Stand-in server: what is kept per user (messages, documents, forms) and the message centre.
package dkhelper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Records {

    private final StandInServer server;
    /** username -> kind -> records, newest last. */
    private final Map<String, Map<String, JsonArray>> store = new ConcurrentHashMap<>();
    private final Map<String, Boolean> newAnswer = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger();
    /** Crash logs and analytics events the app uploads, as sent. */
    final List<String> telemetry = new CopyOnWriteArrayList<>();

    Records(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.route("/msgCenter/latestMsg", this::latest);
        server.route("/msgCenter/list", this::messages);
        for (String path : new String[]{"/log/uploadlog", "/eventlog/uploadlog"}) {
            server.route(path, c -> {
                telemetry.add(c.raw == null ? "" : c.raw);
                return null;
            });
        }
        server.route("/user/feedBack", c -> {
            JsonObject o = c.in.deepCopy();
            add(c.login(), "feedback", o);
            return null;
        });
    }

    /** The crash logs and analytics events uploaded so far, as sent. */
    public List<String> telemetry() {
        return telemetry;
    }

    // ---------------------------------------------------------------- store

    /** Keeps a record for the user, stamped with an id and createTime; returns it. */
    public synchronized JsonObject add(Accounts.User u, String kind, JsonObject record) {
        JsonArray list = kind(u, kind);
        record.addProperty("id", String.valueOf(nextId.incrementAndGet()));
        record.addProperty("createTime", now());
        list.add(record);
        return record;
    }

    /** The records of one kind, oldest first (a copy). */
    public synchronized JsonArray list(Accounts.User u, String kind) {
        return kind(u, kind).deepCopy();
    }

    /** The stored record (not a copy) with this id, or null. */
    public synchronized JsonObject get(Accounts.User u, String kind, String id) {
        for (JsonElement e : kind(u, kind)) {
            if (id.equals(Accounts.str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Drops the records whose key holds this value. */
    public synchronized void removeWhere(Accounts.User u, String kind, String key, String value) {
        JsonArray list = kind(u, kind);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (value != null && value.equals(Accounts.str(list.get(i).getAsJsonObject(), key))) {
                list.remove(i);
            }
        }
    }

    public void remove(Accounts.User u, String kind, String id) {
        removeWhere(u, kind, "id", id);
    }

    public synchronized void clear(Accounts.User u, String kind) {
        store.computeIfAbsent(u.username, k -> new ConcurrentHashMap<>()).remove(kind);
    }

    private JsonArray kind(Accounts.User u, String kind) {
        return store.computeIfAbsent(u.username, k -> new ConcurrentHashMap<>()).computeIfAbsent(kind, k -> new JsonArray());
    }

    boolean hasNewAnswer(Accounts.User u) {
        return Boolean.TRUE.equals(newAnswer.get(u.username));
    }

    void setNewAnswer(Accounts.User u, boolean value) {
        newAnswer.put(u.username, value);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- messages

    /** A personal message (type 3) to the user. */
    void notify(Accounts.User u, String title, String message) {
        JsonObject m = new JsonObject();
        m.addProperty("msgType", 3);
        m.addProperty("title", title);
        m.addProperty("message", message);
        m.addProperty("isShared", "0");
        // the message screens read createTime as epoch ms
        add(u, "messages", m).addProperty("createTime", String.valueOf(System.currentTimeMillis()));
    }

    /** Type 1 notices and 2 activities come from the data files, 3 are the user's own; newest first. */
    private List<JsonObject> messagesOf(Call c, int type) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray source = type == 3 ? (c.user == null ? new JsonArray() : list(c.user, "messages"))
                : server.catalog.list("messages");
        for (JsonElement e : source) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("msgType").getAsInt() == type) {
                out.add(m);
            }
        }
        out.sort((a, b) -> Accounts.str(b, "createTime").compareTo(Accounts.str(a, "createTime")));
        return out;
    }

    /**
     * The types the message centre lists: 1 notices and 2 activities, and 4 the loan notices; isNew "1" when the
     * newest is later than the time the client last read that list (sysTime, actTime, privTime; epoch ms).
     */
    private Object latest(Call c) {
        String[] seen = {null, c.str("sysTime"), c.str("actTime")};
        JsonArray out = new JsonArray();
        for (int type = 1; type <= 2; type++) {
            List<JsonObject> ms = messagesOf(c, type);
            JsonObject o = new JsonObject();
            o.addProperty("msgType", type);
            o.addProperty("isNew", !ms.isEmpty() && newer(Accounts.str(ms.get(0), "createTime"), seen[type]) ? "1" : "0");
            o.addProperty("message", ms.isEmpty() ? "" : Accounts.str(ms.get(0), "title"));
            out.add(o);
        }
        // 4: the loan notices (refusals), newest against the time the client last read its notice list
        JsonArray refusals = c.user == null ? new JsonArray() : list(c.user, "refusals");
        JsonObject last = refusals.size() == 0 ? null : refusals.get(refusals.size() - 1).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("msgType", 4);
        o.addProperty("isNew", last != null && newer(Accounts.str(last, "createTime"), c.str("privTime")) ? "1" : "0");
        o.addProperty("message", c.user == null ? "请登录查看" : last == null ? "暂无贷款通知" : Accounts.str(last, "content"));
        out.add(o);
        return out;
    }

    /** Whether the time (epoch ms) is later than the one last seen; anything is new when nothing was seen. */
    private static boolean newer(String time, String seen) {
        return seen == null || Catalog.number(time, 0) > Catalog.number(seen, 0);
    }

    private Object messages(Call c) throws Reply {
        int type = c.num("msgType", 1);
        if (type == 3) {
            c.login();
        }
        JsonArray all = new JsonArray();
        messagesOf(c, type).forEach(all::add);
        return Catalog.page(all, c);
    }

    /** /loan/redirectActivity: the H5 activity page the WebBrowser POSTs the session to. */
    String activityPage(Call c) {
        JsonObject campaign = server.catalog.object("campaign");
        String who = c.user == null ? "未登录用户" : c.user.username.substring(0, 3) + "****" + c.user.username.substring(7);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Accounts.str(campaign, "title")
                + "</title></head><body><h3>" + Accounts.str(campaign, "title") + "</h3><p>" + Accounts.str(campaign, "desc")
                + "</p><p>" + who + "</p></body></html>";
    }
}
