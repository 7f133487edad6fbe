// Stand-in server: the Wolaidai "iLoan" partner (/wolaidai/*), a plain stand-in: one application per user, its
// five form parts saved through /wolaidai/save/{part} (the credit part after its Zhima page, /wolaidai/zhimaAuth),
// then the application.
package dkhelper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Wolaidai {

    /** Application states: form open, submitted (under review, 2 as the progress page draws it; later ones as the partner reports them). */
    static final int FORM = -1;
    static final int SUBMITTED = 2;
    /** The form parts by save number: 1 person, 2 company, 3 emergency contacts, 4 credit, 5 ID photos. */
    static final String[] PARTS = {"personInfo", "companyInfo", "emergencyContactInfo", "creditInfo", "idcardPhotoInfo"};
    static final String[] STATUS = {"personStatus", "companyStatus", "emergencyContactStatus", "creditStatus", "idcardPhotoStatus"};

    private final StandInServer server;

    Wolaidai(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.route("/wolaidai/apply/init", c -> {
            JsonObject a = application(c);
            JsonObject o = new JsonObject();
            o.addProperty("status", a.get("status").getAsInt());
            o.addProperty("id", Accounts.str(a, "id"));
            o.addProperty("token", "wld-" + Accounts.str(a, "id"));
            o.addProperty("applyTime", Accounts.str(a, "appliedTime"));
            o.addProperty("consultPhone", "4000000000");
            return o;
        });
        server.route("/wolaidai/mainPage", c -> {
            JsonObject a = application(c);
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(Accounts.str(a, "id")));
            for (int i = 0; i < PARTS.length; i++) {
                if (a.has(PARTS[i]) && i != 3) {
                    o.add(PARTS[i], a.get(PARTS[i]));
                }
                o.addProperty(STATUS[i], a.has(PARTS[i]) ? "2" : "0");
            }
            return o;
        });
        for (int n = 1; n <= PARTS.length; n++) {
            final int part = n - 1;
            server.route("/wolaidai/save/" + n, c -> save(c, part));
        }
        server.route("/wolaidai/loanApplication", c -> {
            JsonObject a = application(c);
            for (int i = 0; i < PARTS.length; i++) {
                if (!a.has(PARTS[i])) {
                    throw new Reply(1000, "请先完善全部资料");
                }
            }
            JsonObject product = Catalog.find(server.catalog.list("products"), "productCode", "DMP20170510");
            if (a.get("status").getAsInt() == FORM) {
                a.addProperty("status", SUBMITTED);
                a.addProperty("appliedTime", Records.now());
                JsonObject app = new JsonObject();
                for (String k : new String[]{"productId", "productName", "productCode", "logo"}) {
                    app.add(k, product.get(k));
                }
                app.addProperty("status", String.valueOf(SUBMITTED));
                app.addProperty("statusDesc", "审核中");
                app.addProperty("consultPhone", "4000000000");
                app.addProperty("redirectType", "1");
                app = server.records.add(c.user, "applications", app);
                app.addProperty("applyDate", Accounts.str(app, "createTime"));
                server.records.notify(c.user, "申请已提交", "您在" + Accounts.str(product, "productName") + "的申请已提交，请等待审核。");
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", String.valueOf(a.get("status").getAsInt()));
            o.addProperty("appliedTime", Accounts.str(a, "appliedTime"));
            o.addProperty("consultPhone", "4000000000");
            o.addProperty("isClose", "0");
            o.addProperty("productName", Accounts.str(product, "productName"));
            return o;
        });
        // the partner's Zhima authorisation page, signed in for this user
        server.route("/wolaidai/autoLogin", c -> {
            application(c);
            JsonObject o = new JsonObject();
            o.addProperty("url", server.baseUrl() + "/wolaidai/zhimaAuth?token=" + c.token);
            return o;
        });
    }

    /**
     * The partner's page autoLogin hands the app: the Zhima authorisation, whose button tells the app through
     * local_obj.hasAuthorized; once authorised, the application's state.
     */
    String zhimaPage(Call c) {
        try {
            JsonObject a = application(c);
            JsonObject person = a.getAsJsonObject(PARTS[0]);
            if (person == null) {
                throw new Reply(1000, "请先完善个人信息");
            }
            if (a.has(PARTS[3])) {
                return Geinihua.zhimaHtml("<p>已授权，" + (a.get("status").getAsInt() == FORM ? "请完善其余资料" : "申请审核中") + "</p>");
            }
            return Geinihua.zhimaPage(Accounts.str(person, "name"), Accounts.str(person, "cnid"), "hasAuthorized()");
        } catch (Reply r) {
            return Geinihua.zhimaHtml("<p>" + r.getMessage() + "</p>");
        }
    }

    /** The user's application (made on first use, a new one after a refused one). */
    private JsonObject application(Call c) throws Reply {
        Accounts.User u = c.login();
        JsonArray all = server.records.list(u, "wolaidai");
        JsonObject a = all.size() == 0 ? null : server.records.get(u, "wolaidai", Accounts.str(all.get(all.size() - 1).getAsJsonObject(), "id"));
        if (a == null || a.get("status").getAsInt() >= 6) {
            a = new JsonObject();
            a.addProperty("status", FORM);
            a = server.records.add(u, "wolaidai", a);
        }
        return a;
    }

    /** A part arrives as an object, a list, or JSON text inside a field (companyInfo, idcardPhotoInfo). */
    private Object save(Call c, int part) throws Reply {
        JsonObject a = application(c);
        JsonElement value = c.in.get(PARTS[part]);
        if (value != null && value.isJsonPrimitive()) {
            value = StandInServer.parseJson(value.getAsString());
        }
        if (part == 3) {
            // authorised on its page: the partner reads the applicant's Zhima score
            JsonObject person = a.getAsJsonObject(PARTS[0]);
            JsonObject credit = new JsonObject();
            credit.addProperty("zhimaScore", person == null ? 0 : Geinihua.zhimaScore(Accounts.str(person, "cnid")));
            value = person == null ? null : credit;
        }
        if (value == null || value.isJsonNull() || (value.isJsonArray() && value.getAsJsonArray().size() == 0)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(Accounts.str(a, "id")));
            o.addProperty("status", "3");
            o.addProperty("statusMsg", "资料不完整");
            return o;
        }
        a.add(PARTS[part], value);
        // saved: no status (the screens read a status as a refusal or a failed save)
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(Accounts.str(a, "id")));
        return o;
    }
}
