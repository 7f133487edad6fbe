// Stand-in server: one decoded request (form fields, decrypted content, the caller's account if signed in).
package dkhelper.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class Call {
    final StandInServer server;
    final String path;
    final Map<String, String> fields;
    final Map<String, byte[]> uploads;
    /** The decrypted content as sent: JSON text, or a raw value such as an id. */
    final String raw;
    /** The decrypted content when it is a JSON object, else an empty object. */
    final JsonObject in;
    final String token;
    /** The signed-in account, or null. */
    final Accounts.User user;
    /** Why user is null while a token was sent: 0 none, else the session code. */
    final int tokenState;

    Call(StandInServer server, String path, Map<String, String> fields, Map<String, byte[]> uploads) {
        this.server = server;
        this.path = path;
        this.fields = fields;
        this.uploads = uploads;
        this.raw = StandInServer.decrypt(fields.get("content"));
        JsonElement e = raw == null ? null : StandInServer.parseJson(raw);
        this.in = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        String t = fields.get("token");
        this.token = t == null || t.trim().isEmpty() ? null : t.trim();
        this.tokenState = server.accounts.tokenState(token);
        this.user = tokenState == 0 ? server.accounts.byToken(token) : null;
    }

    /** A content field (or, failing that, a form field) as text; null when absent or empty. */
    public String str(String key) {
        JsonElement e = in.get(key);
        String v = e == null || e.isJsonNull() ? fields.get(key)
                : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return v == null || v.isEmpty() ? null : v;
    }

    public int num(String key, int def) {
        String v = str(key);
        try {
            return v == null ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A required field: 1000 when missing. */
    public String need(String key, String label) throws Reply {
        String v = str(key);
        if (v == null) {
            throw new Reply(1000, label + "不能为空");
        }
        return v;
    }

    /** The signed-in account; 1016 without a token, 1016/1026 for one that is unknown or replaced. */
    public Accounts.User login() throws Reply {
        if (user != null) {
            return user;
        }
        if (tokenState == Reply.SIGNED_IN_ELSEWHERE) {
            throw new Reply(Reply.SIGNED_IN_ELSEWHERE, "您的账号已在其他设备登录，请重新登录");
        }
        throw new Reply(Reply.NOT_LOGGED_IN, "请先登录");
    }

    /** The decrypted application JSON (appCode, appName, channelID, pkgResource), or an empty object. */
    public JsonObject application() {
        return field("application");
    }

    private JsonObject field(String name) {
        JsonElement e = StandInServer.parseJson(String.valueOf(StandInServer.decrypt(fields.get(name))));
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
