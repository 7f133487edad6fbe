// Stand-in server: GFD's own API (/gfd/api/*, plain JSON) and its H5 pages (/gfd/h5/*), a plain stand-in. The API's
// params come RSA-encrypted with the app's GFD_APP_KEY (manifest); the data's gfd.privateKey is the other half of
// that pair. Mobiles registered through its H5 registration page are known to it; others register first.
package dkhelper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

final class Gfd {

    /** A registered user: mobile, password, userId and the token it is signed in with. */
    private static final class User {
        final String mobile;
        final String userId = UUID.randomUUID().toString().replace("-", "");
        final String token = UUID.randomUUID().toString().replace("-", "");
        volatile String password;

        User(String mobile, String password) {
            this.mobile = mobile;
            this.password = password;
        }
    }

    private final StandInServer server;
    /** mobile -> user */
    private final Map<String, User> users = new ConcurrentHashMap<>();

    Gfd(StandInServer server) {
        this.server = server;
    }

    /** The body for a /gfd/ path: JSON text for the API, a page for H5, null for anything else; a Reply is an API error. */
    String serve(String path, Map<String, String> form) throws Reply {
        if (path.equals("/gfd/h5/register")) {
            // the registration page's form
            String mobile = form.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}") || form.get("password") == null || form.get("password").isEmpty()) {
                return page("register", "请输入手机号和密码");
            }
            return page("register", users.putIfAbsent(mobile, new User(mobile, form.get("password"))) == null ? "注册成功" : "该手机号已注册");
        }
        if (path.startsWith("/gfd/h5/") && path.endsWith(".html")) {
            String name = path.substring("/gfd/h5/".length(), path.length() - ".html".length());
            if (name.equals("register")) {
                String mobile = form.get("mobile") == null ? "" : form.get("mobile");
                return page(name, "<form method=\"post\" action=\"/gfd/h5/register\"><input name=\"mobile\" value=\""
                        + mobile.replaceAll("\\D", "") + "\"><input name=\"password\" type=\"password\"><button>注册</button></form>");
            }
            return page(name, "");
        }
        JsonObject params = params(form);
        JsonObject o = new JsonObject();
        switch (path) {
            case "/gfd/api/certification/checkMobileAndChannel": {
                // 1: a known mobile, signed in; 2 with register false: unknown, the registration page opens
                User u = users.get(Accounts.str(params, "mobile") == null ? "" : Accounts.str(params, "mobile"));
                o.addProperty("status", u == null ? 2 : 1);
                o.addProperty("register", u != null);
                o.addProperty("msg", "");
                if (u != null) {
                    o.addProperty("token", u.token);
                    o.addProperty("userId", u.userId);
                }
                return o.toString();
            }
            case "/gfd/api/msg/check":
                o.addProperty("hasMsg", false);
                return o.toString();
            case "/gfd/api/user/userType":
                return "1";
            case "/gfd/api/notifications/v1":
                return new JsonArray().toString();
            case "/gfd/api/user/updatePassword": {
                User u = signedIn(params);
                if (!u.password.equals(Accounts.str(params, "oldPassword"))) {
                    throw new Reply(1001, "原密码错误");
                }
                u.password = Accounts.str(params, "newPassword");
                o.addProperty("status", 1);
                return o.toString();
            }
            case "/gfd/api/oss/authorise":
                o.addProperty("ak", "stand-in");
                o.addProperty("sk", "stand-in");
                o.addProperty("tempToken", UUID.randomUUID().toString());
                return o.toString();
            default:
                return null;
        }
    }

    /** The user of the token sent; none is a 401 (the SDK opens its login). */
    private User signedIn(JsonObject params) throws Reply {
        for (User u : users.values()) {
            if (u.token.equals(Accounts.str(params, "token"))) {
                return u;
            }
        }
        throw new Reply(401, "请先登录");
    }

    /** The "params" field decrypted (RSA blocks of 128 bytes, Base64); plain form fields when it is absent or unreadable. */
    private JsonObject params(Map<String, String> form) {
        JsonObject o = new JsonObject();
        form.forEach(o::addProperty);
        String sealed = form.get("params");
        if (sealed == null || sealed.isEmpty()) {
            return o;
        }
        try {
            byte[] data = Base64.getMimeDecoder().decode(sealed);
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                    Base64.getDecoder().decode(Accounts.str(server.catalog.object("gfd"), "privateKey"))));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += 128) {
                out.write(cipher.doFinal(data, offset, Math.min(128, data.length - offset)));
            }
            return StandInServer.parseJson(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return o;
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }
}
