// Stand-in server: GFD's own API (/gfd/api/*, plain JSON) and its H5 pages (/gfd/h5/*), a plain stand-in. Its
// requests carry RSA-encrypted params that only GFD could read, so it answers as for a user it does not know.
package dkhelper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

final class Gfd {

    private Gfd() {
    }

    /** The body for a /gfd/ path: JSON text for the API, a page for H5, null for anything else. */
    static String serve(String path) {
        if (path.startsWith("/gfd/h5/") && path.endsWith(".html")) {
            String page = path.substring("/gfd/h5/".length(), path.length() - ".html".length());
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page + "</title></head><body><h3>"
                    + page + "</h3></body></html>";
        }
        JsonObject o = new JsonObject();
        switch (path) {
            case "/gfd/api/certification/checkMobileAndChannel":
                // 2: open registration (the number is not known to it)
                o.addProperty("status", 2);
                o.addProperty("register", false);
                o.addProperty("msg", "");
                return o.toString();
            case "/gfd/api/msg/check":
                o.addProperty("hasMsg", false);
                return o.toString();
            case "/gfd/api/user/userType":
                return "1";
            case "/gfd/api/notifications/v1":
                return new JsonArray().toString();
            case "/gfd/api/user/updatePassword":
                o.addProperty("status", 1);
                return o.toString();
            case "/gfd/api/oss/authorise":
                o.addProperty("ak", "stand-in");
                o.addProperty("sk", "stand-in");
                o.addProperty("tempToken", UUID.randomUUID().toString());
                return o.toString();
            default:
                return null;
        }
    }
}
