// Stand-in server: the jobs' submissions kept per user and read back (repayment reminders, loan applications,
// view history, questions) and the housing-fund centre stand-in.
package dkhelper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

public class Jobs {

    private final StandInServer server;

    Jobs(StandInServer server) {
        this.server = server;
    }

    private Records records() {
        return server.records;
    }

    void register() {
        // repayment reminders
        server.route("/notice/setNotices", c -> {
            JsonObject r = c.in.deepCopy();
            r.addProperty("repayStatus", "0");
            records().add(c.login(), "notices", r);
            return null;
        });
        server.route("/notice/noticeList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : records().list(c.login(), "notices")) {
                out.add(notice(e.getAsJsonObject()));
            }
            return out;
        });
        server.route("/notice/noticeDetail", c -> {
            JsonObject n = notice(find(c, "notices", c.need("id", "提醒")));
            n.add("unrepayList", new JsonArray());
            return n;
        });
        server.route("/notice/resetNotices", c -> {
            JsonObject n = find(c, "notices", c.need("id", "提醒"));
            for (Map.Entry<String, JsonElement> e : c.in.entrySet()) {
                if (!e.getKey().equals("id")) {
                    n.add(e.getKey(), e.getValue());
                }
            }
            return null;
        });
        server.route("/notice/cleanNotice", c -> {
            for (String id : c.need("id", "提醒").split(",")) {
                records().remove(c.login(), "notices", id.trim());
            }
            return null;
        });
        server.route("/notice/cleanRepayStatus", c -> {
            find(c, "notices", c.need("id", "提醒")).addProperty("repayStatus", "1");
            return null;
        });

        // loan applications and view history
        server.route("/loan/applyNow", this::applyNow);
        server.route("/loan/myLoanApplyList", c -> {
            JsonArray mine = records().list(c.login(), "applications");
            JsonArray newestFirst = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                newestFirst.add(mine.get(i));
            }
            int from = Math.max(0, c.num("cursor", 0));
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(newestFirst.size(), from + Catalog.DEFAULT_PAGE_SIZE); i++) {
                page.add(newestFirst.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("infos", page);
            o.addProperty("cursor", from + page.size());
            o.addProperty("total", mine.size());
            return o;
        });
        server.route("/product/getProductLookRecords", c -> {
            JsonArray seen = records().list(c.login(), "history");
            JsonObject o = new JsonObject();
            o.add("productsInfo", seen);
            o.addProperty("sysTime", Records.now());
            o.addProperty("totalCount", String.valueOf(seen.size()));
            return o;
        });

        // questions: the answering expert is a stand-in that replies at once; newAnswer flags it until read
        server.route("/questions/ask", c -> {
            JsonObject q = new JsonObject();
            q.addProperty("topic", c.need("topic", "问题"));
            q.addProperty("answerTotal", "0");
            q.addProperty("status", "0");
            q.add("items", new JsonArray());
            q = records().add(c.login(), "questions", q);
            answer(c.user, q);
            return listItem(q);
        });
        server.route("/questions/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : records().list(c.login(), "questions")) {
                out.add(listItem(e.getAsJsonObject()));
            }
            return out;
        });
        server.route("/questions/detail", c -> {
            JsonObject q = question(c);
            q.addProperty("hasNew", "0");
            records().setNewAnswer(c.user, false);
            return detail(q);
        });
        server.route("/questions/resolve", c -> {
            JsonObject q = question(c);
            q.addProperty("status", "1");
            return detail(q);
        });
        server.route("/questions/delete", c -> {
            records().remove(c.login(), "questions", c.need("topicId", "问题"));
            return null;
        });

        // housing-fund centre stand-in
        server.route("/accumulationfund/getloginparam", c -> {
            JsonObject o = new JsonObject();
            o.add("params", server.catalog.list("fundLoginParams"));
            return o;
        });
        server.route("/accumulationfund/imagecode", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("codeImageUrl", server.baseUrl() + "/files/logo.png");
            o.addProperty("session_token", "fund-" + System.nanoTime());
            return o;
        });
        server.route("/accumulationfund/login", this::fundLogin);
        server.route("/accumulationfund/layout", c -> {
            records().clear(c.login(), "housingFund");
            return null;
        });
    }

    // ---------------------------------------------------------------- reminders

    /** The stored reminder with the bank's name and icon and the days left to its repayment day. */
    private JsonObject notice(JsonObject r) {
        JsonObject n = r.deepCopy();
        for (JsonElement b : server.catalog.list("banks")) {
            if (String.valueOf(Accounts.str(r, "bankCode")).equals(Accounts.str(b.getAsJsonObject(), "code"))) {
                n.addProperty("cardBank", Accounts.str(b.getAsJsonObject(), "bankName"));
                n.addProperty("bankIcon", server.baseUrl() + "/files/logo.png");
                n.addProperty("bgIcon", server.baseUrl() + "/files/card.png");
            }
        }
        int day = (int) Catalog.number(Accounts.str(r, "repayDate"), 1);
        LocalDate today = LocalDate.now();
        LocalDate due = today.withDayOfMonth(Math.min(day, today.lengthOfMonth()));
        if (due.isBefore(today) || "1".equals(Accounts.str(r, "repayStatus"))) {
            LocalDate next = today.plusMonths(1);
            due = next.withDayOfMonth(Math.min(day, next.lengthOfMonth()));
        }
        n.addProperty("dueDays", String.valueOf(due.toEpochDay() - today.toEpochDay()));
        return n;
    }

    private JsonObject find(Call c, String kind, String id) throws Reply {
        JsonObject r = records().get(c.login(), kind, id);
        if (r == null) {
            throw new Reply(1404, "记录不存在");
        }
        return r;
    }

    // ---------------------------------------------------------------- loans

    /** "2": fill in the questionnaire first; "1": applied, go on to the lender's own steps. */
    private Object applyNow(Call c) throws Reply {
        Accounts.User u = c.login();
        JsonObject product = Catalog.find(server.catalog.list("products"), "productId", c.need("productId", "产品"));
        JsonObject o = new JsonObject();
        if (!"1".equals(Accounts.str(server.accounts.profileOf(u), "questionStatus"))) {
            o.addProperty("status", "2");
            return o;
        }
        JsonObject a = new JsonObject();
        for (String k : new String[]{"productId", "productName", "productCode", "logo", "redirectUrl"}) {
            a.add(k, product.get(k));
        }
        a.addProperty("applyAmount", c.str("amount") != null ? c.str("amount") : Accounts.str(product, "defaultAmount"));
        a.addProperty("applyPeroid", Accounts.str(product, "defaultLoanPeroidEx"));
        a.addProperty("statusDesc", "审核中");
        a.addProperty("consultPhone", "4000000000");
        a.addProperty("redirectType", "1");
        a = records().add(u, "applications", a);
        a.addProperty("applyDate", Accounts.str(a, "createTime"));
        records().notify(u, "申请已提交", "您申请的" + Accounts.str(product, "productName") + "已提交，请等待审核。");
        o.addProperty("status", "1");
        return o;
    }

    /** Called when a signed-in user opens a product: keeps it in the view history. */
    void viewed(Accounts.User u, JsonObject product) {
        JsonObject h = new JsonObject();
        for (String k : new String[]{"productId", "productName", "logo", "monthRate", "loanAmount", "loanPeroidEx", "productDesc"}) {
            h.add(k, product.get(k));
        }
        records().removeWhere(u, "history", "productId", Accounts.str(product, "productId"));
        records().add(u, "history", h).addProperty("lookTime", Records.now());
    }

    // ---------------------------------------------------------------- questions

    private JsonObject question(Call c) throws Reply {
        return find(c, "questions", c.need("topicId", "问题"));
    }

    private void answer(Accounts.User u, JsonObject q) {
        JsonObject item = new JsonObject();
        item.addProperty("type", "2");
        item.addProperty("content", "您好，关于“" + Accounts.str(q, "topic") + "”，建议先完善资料并查看产品的申请条件。");
        item.addProperty("dateMarker", Records.now());
        q.getAsJsonArray("items").add(item);
        q.addProperty("answerTotal", String.valueOf(q.getAsJsonArray("items").size()));
        q.addProperty("hasNew", "1");
        records().setNewAnswer(u, true);
    }

    private static JsonObject listItem(JsonObject q) {
        JsonObject o = new JsonObject();
        o.addProperty("topicId", Integer.parseInt(Accounts.str(q, "id")));
        o.addProperty("topic", Accounts.str(q, "topic"));
        o.addProperty("answerTotal", Accounts.str(q, "answerTotal"));
        o.addProperty("hasNew", Accounts.str(q, "hasNew"));
        o.addProperty("dateMarker", Accounts.str(q, "createTime"));
        return o;
    }

    private static JsonObject detail(JsonObject q) {
        JsonObject o = q.deepCopy();
        o.addProperty("topicId", Accounts.str(q, "id"));
        o.addProperty("dateMarker", Accounts.str(q, "createTime"));
        o.addProperty("evaluationStatus", "0");
        o.add("tags", new JsonArray());
        return o;
    }

    // ---------------------------------------------------------------- housing fund

    /** The centre stand-in accepts any account whose login fields are filled in and reports its balance. */
    private Object fundLogin(Call c) throws Reply {
        Accounts.User u = c.login();
        String args = c.need("args", "登录信息");
        if (c.str("session_token") == null) {
            throw new Reply(1000, "请先获取图片验证码");
        }
        int seed = Math.abs(args.hashCode());
        JsonObject d = new JsonObject();
        d.addProperty("balance", String.format("%d.%02d", 5000 + seed % 50000, seed % 100));
        d.addProperty("state", "正常缴存");
        d.addProperty("refresh_time", Records.now());
        d.addProperty("cityId", c.str("cityId"));
        records().clear(u, "housingFund");
        records().add(u, "housingFund", d);
        return d;
    }
}
