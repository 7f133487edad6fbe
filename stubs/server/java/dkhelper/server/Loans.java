// Stand-in server: loan applications and the partner lenders' decisions (a plain stand-in), refusals,
// application drafts, recommendations and the view history.
package dkhelper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Loans {

    private final StandInServer server;

    Loans(StandInServer server) {
        this.server = server;
    }

    private Records records() {
        return server.records;
    }

    void register() {
        server.route("/loan/applyNow", this::applyNow);
        server.route("/loan/myLoanApplyList", this::myApplications);
        server.route("/loan/removeApplyRecord", c -> {
            records().remove(c.login(), "applications", c.need("id", "申请"));
            // the row that moves up into the freed slot of the pages the app has shown
            return applications(c, c.num("cursor", 1) - 1, 1);
        });
        // loans to repay: the user's applications, each with its lender's page
        server.route("/repay/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst(records().list(c.login(), "applications"))) {
                JsonObject a = e.getAsJsonObject();
                JsonObject r = new JsonObject();
                for (String k : new String[]{"productId", "productName", "logo"}) {
                    r.add(k, a.get(k));
                }
                r.add("repayUrl", a.get("redirectUrl"));
                r.add("repayStatusDesc", a.get("statusDesc"));
                out.add(r);
            }
            JsonObject o = new JsonObject();
            o.add("infos", out);
            return o;
        });
        server.route("/refuse/list", c -> {
            JsonArray mine = records().list(c.login(), "refusals");
            JsonObject o = new JsonObject();
            o.add("infos", Catalog.page(newestFirst(mine), c));
            return o;
        });
        server.route("/refuse/detail", c -> {
            JsonObject r = records().get(c.login(), "refusals", c.need("id", "通知"));
            if (r == null) {
                throw new Reply(1404, "记录不存在");
            }
            JsonObject o = new JsonObject();
            o.add("refuesInfo", r);
            return o;
        });
        // the own application form: a draft first (city), then its details; the report check follows
        server.route("/loan/loanApply", c -> {
            JsonObject d = c.in.deepCopy();
            d.addProperty("reportStatus", "0");
            d = records().add(c.login(), "drafts", d);
            return draft(d);
        });
        server.route("/loan/loanInfoSupplement", c -> {
            JsonObject d = records().get(c.login(), "drafts", c.need("loanApplyId", "申请"));
            if (d == null) {
                throw new Reply(1404, "申请不存在");
            }
            for (String k : c.in.keySet()) {
                d.add(k, c.in.get(k));
            }
            // the last step (isEnd "1") hands the form to the product's lender
            if ("1".equals(c.str("isEnd")) && !d.has("applicationId") && c.str("productId") != null) {
                JsonObject app = partnerApplication(c.user, product(c.str("productId")), Accounts.str(d, "applyAmount"),
                        Accounts.str(d, "applyPeroid"));
                d.addProperty("applicationId", Accounts.str(app, "id"));
                refused(app);
            }
            return draft(d);
        });
        server.route("/loan/supportCity", c -> {
            JsonObject p = product(c.need("productId", "产品"));
            String city = c.str("cityCode");
            if (city != null && Catalog.inCity(single(p), city).size() == 0) {
                throw new Reply(3005, "该产品暂不支持您所在的城市");
            }
            return null;
        });
        server.route("/loan/applyNowGetRecommendProducts", c -> {
            JsonObject o = new JsonObject();
            o.add("data", recommend(c));
            return o;
        });
        for (String path : new String[]{"/product/searchRecommendProducts", "/product/progressRecommendProducts", "/product/refuseProducts"}) {
            server.route(path, c -> {
                JsonObject o = new JsonObject();
                o.add("productsInfo", recommend(c));
                return o;
            });
        }
        server.route("/product/recommandLoanProduct", c -> {
            double amount = Catalog.number(c.str("loanAmount"), 0);
            double ceiling = Catalog.number(c.str("loanAmount"), Double.MAX_VALUE);
            JsonObject o = new JsonObject();
            JsonArray fit = Catalog.filter(Catalog.inCity(server.catalog.list("products"), c.str("cityCode")),
                    p -> Catalog.number(Accounts.str(p, "maxAmount"), 0) >= amount && Catalog.number(Accounts.str(p, "minAmount"), 0) <= ceiling);
            o.add("infos", fit);
            o.addProperty("message", fit.size() == 0 ? "暂无符合条件的产品" : "为您推荐" + fit.size() + "款产品");
            return o;
        });
        server.route("/loan/getProductTypeInput", c -> server.catalog.object("loanFormOptions"));
        server.route("/loan/authCreditReport", c -> {
            JsonObject d = records().get(c.login(), "drafts", c.need("loanApplyId", "申请"));
            if (d == null) {
                throw new Reply(1404, "申请不存在");
            }
            d.addProperty("reportId", c.need("reportId", "报告"));
            d.addProperty("reportStatus", "1");
            return null;
        });
        // partner lenders reached by H5 or by their own forms: the application is kept, the lender is a stand-in
        server.route("/loan/loanH5", c -> {
            partnerApplication(c.login(), product(c.need("productId", "产品")), null, null);
            return null;
        });
        server.route("/loan/paipai", c -> {
            refused(partnerApplication(c.login(), product(c.need("productId", "产品")), c.str("applyAmount"), c.str("applyPeroid")));
            JsonObject o = new JsonObject();
            o.addProperty("redirectUrl", server.baseUrl() + "/loan/redirectActivity");
            return o;
        });
        server.route("/loan/gzapply", c -> {
            JsonObject a = partnerApplication(c.login(), product(c.need("productId", "产品")), c.str("applyAmount"), null);
            refused(a);
            JsonObject o = new JsonObject();
            o.addProperty("loanApplyId", Accounts.str(a, "id"));
            return o;
        });
        // the supplementary questions after an H5 application: status "0" shows other products that fit
        server.route("/product/questionnaire", c -> {
            Accounts.User u = c.login();
            JsonObject answer = c.in.deepCopy();
            records().add(u, "questionnaires", answer);
            JsonArray others = recommend(c);
            JsonObject o = new JsonObject();
            o.addProperty("status", others.size() > 0 ? "0" : "1");
            o.add("data", others);
            return o;
        });
        server.route("/product/getProductLookRecords", c -> {
            JsonArray seen = records().list(c.login(), "history");
            JsonObject o = new JsonObject();
            o.add("productsInfo", newestFirst(seen));
            // the times as epoch ms, as the list reads them
            o.addProperty("sysTime", String.valueOf(System.currentTimeMillis()));
            o.addProperty("totalCount", String.valueOf(seen.size()));
            return o;
        });
    }

    private JsonObject product(String id) throws Reply {
        return Catalog.find(server.catalog.list("products"), "productId", id);
    }

    private static JsonArray single(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonArray newestFirst(JsonArray in) {
        JsonArray out = new JsonArray();
        for (int i = in.size() - 1; i >= 0; i--) {
            out.add(in.get(i));
        }
        return out;
    }

    private static JsonObject draft(JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("loanApplyId", Accounts.str(d, "id"));
        o.addProperty("loanInfoId", Accounts.str(d, "id"));
        o.addProperty("reportStatus", Accounts.str(d, "reportStatus"));
        o.addProperty("reportId", Accounts.str(d, "reportId"));
        return o;
    }

    // ---------------------------------------------------------------- applying

    /**
     * Before the product's own application: "2" the questionnaire comes first; "3" an application for it is
     * under review (its progress); "0" the profile misses a condition of the product (products likelier to pass
     * are shown, applying stays open); "1" on to the product's application.
     */
    private Object applyNow(Call c) throws Reply {
        Accounts.User u = c.login();
        JsonObject product = product(c.need("productId", "产品"));
        JsonObject profile = server.accounts.profileOf(u);
        String status = "1";
        if (!"1".equals(Accounts.str(profile, "questionStatus"))) {
            status = "2";
        } else if (Catalog.filter(records().list(u, "applications"), a -> "1".equals(Accounts.str(a, "status"))
                && Accounts.str(product, "productId").equals(Accounts.str(a, "productId"))).size() > 0) {
            status = "3";
        } else if (!unmet(product, profile).isEmpty()) {
            status = "0";
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    /** The product's "requires" fields that the profile has not filled in. */
    private List<String> unmet(JsonObject product, JsonObject profile) {
        List<String> reasons = new ArrayList<>();
        if (product.has("requires")) {
            JsonObject labels = server.catalog.object("profileLabels");
            for (JsonElement f : product.getAsJsonArray("requires")) {
                if (Accounts.str(profile, f.getAsString()) == null || "0".equals(Accounts.str(profile, f.getAsString()))) {
                    reasons.add("未满足条件：" + (labels.has(f.getAsString()) ? labels.get(f.getAsString()).getAsString() : "实名认证"));
                }
            }
        }
        return reasons;
    }

    /**
     * An application the app submitted (its form or the partner step). The lender stand-in decides at once from
     * the profile: a product's "requires" fields must be filled in, and the amount within its range. The period is
     * the form's label ("12个月", "7日"); without one, the product's default.
     */
    private JsonObject partnerApplication(Accounts.User u, JsonObject product, String amount, String period) {
        String applied = amount != null ? amount : Accounts.str(product, "defaultAmount");
        List<String> reasons = unmet(product, server.accounts.profileOf(u));
        double a = Catalog.number(applied, 0);
        if (a < Catalog.number(Accounts.str(product, "minAmount"), 0) || a > Catalog.number(Accounts.str(product, "maxAmount"), 0)) {
            reasons.add(0, "申请金额不在产品额度范围内");
        }
        JsonObject app = new JsonObject();
        for (String k : new String[]{"productId", "productName", "productCode", "logo", "redirectUrl"}) {
            app.add(k, product.get(k));
        }
        app.addProperty("applyAmount", applied);
        app.addProperty("applyPeroid", period != null ? period
                : Accounts.str(product, "defaultLoanPeroid") + ("日".equals(Accounts.str(product, "defaultLoanPeroidEx")) ? "日" : "个月"));
        app.addProperty("status", reasons.isEmpty() ? "1" : "2");
        app.addProperty("statusDesc", reasons.isEmpty() ? "已提交至合作机构" : "未通过");
        app.addProperty("consultPhone", "4000000000");
        app.addProperty("redirectType", "2");
        app.addProperty("isClose", Accounts.str(product, "isClose"));
        app = records().add(u, "applications", app);
        app.addProperty("applyDate", Accounts.str(app, "createTime"));
        String name = Accounts.str(product, "productName");
        if (reasons.isEmpty()) {
            records().notify(u, "申请已提交", "您在" + name + "的申请已提交至合作机构。");
        } else {
            JsonObject r = new JsonObject();
            r.addProperty("productName", name);
            r.addProperty("status", "未通过");
            r.addProperty("content", "很遗憾，您申请的" + name + "未通过审核");
            JsonArray contents = new JsonArray();
            reasons.forEach(contents::add);
            r.add("contents", contents);
            records().add(u, "refusals", r).addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            records().notify(u, "申请未通过", "您申请的" + name + "未通过审核。");
        }
        return app;
    }

    /** The own forms read the lender's refusal as 3003 (submission failed: other products are shown). */
    private static void refused(JsonObject app) throws Reply {
        if ("2".equals(Accounts.str(app, "status"))) {
            throw new Reply(3003, "很遗憾，您的申请未通过审核");
        }
    }

    private Object myApplications(Call c) throws Reply {
        return applications(c, c.num("cursor", 0), Catalog.DEFAULT_PAGE_SIZE);
    }

    private JsonObject applications(Call c, int from, int size) throws Reply {
        JsonArray mine = records().list(c.login(), "applications");
        JsonArray all = newestFirst(mine);
        from = Math.max(0, from);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("infos", page);
        o.addProperty("cursor", from + page.size());
        o.addProperty("total", mine.size());
        return o;
    }

    // ---------------------------------------------------------------- recommending

    /**
     * Other products serving the city within the amount and period ranges asked for, likeliest to pass first (after a
     * refusal, a failed submission, a search); the tailored list's sort "1" (预计放款) puts the highest expected loan first.
     * The refusal notices send only the city: the products the user was refused are left out. The matching list sends
     * the amount asked: it bounds both ends of the range, and the rows show it.
     */
    private JsonArray recommend(Call c) {
        // the progress page names the product applied for as partitionId
        String except = c.str("productId") != null ? c.str("productId") : c.str("partitionId");
        List<String> refused = new ArrayList<>();
        if ("/product/refuseProducts".equals(c.path) && c.user != null) {
            records().list(c.user, "refusals").forEach(r -> refused.add(Accounts.str(r.getAsJsonObject(), "productName")));
        }
        String asked = c.str("amount");
        double low = Catalog.number(asked != null ? asked : c.str("amoutMini"), 0);
        double high = Catalog.number(asked != null ? asked : c.str("amoutMax"), Double.MAX_VALUE);
        List<JsonElement> items = new ArrayList<>();
        Catalog.inRange(Catalog.inCity(server.catalog.list("products"), c.str("cityCode")), c).forEach(items::add);
        items.removeIf(p -> p.getAsJsonObject().get("productId").getAsString().equals(except)
                || refused.contains(Accounts.str(p.getAsJsonObject(), "productName"))
                || Catalog.number(Accounts.str(p.getAsJsonObject(), "minAmount"), 0) > high
                || Catalog.number(Accounts.str(p.getAsJsonObject(), "maxAmount"), 0) < low);
        // the expected loan the rows show: the default amount, kept within the product's range and the range asked
        for (int i = 0; i < items.size(); i++) {
            JsonObject p = items.get(i).getAsJsonObject().deepCopy();
            double amount = Math.max(Catalog.number(Accounts.str(p, "defaultAmount"), 0),
                    Math.max(low, Catalog.number(Accounts.str(p, "minAmount"), 0)));
            amount = Math.min(amount, Math.min(high, Catalog.number(Accounts.str(p, "maxAmount"), 0)));
            p.addProperty("recommendAmount", String.valueOf((long) amount));
            items.set(i, p);
        }
        String by = "1".equals(c.str("sort")) ? "recommendAmount" : "passRate";
        items.sort((a, b) -> Double.compare(Catalog.number(Accounts.str(b.getAsJsonObject(), by), 0),
                Catalog.number(Accounts.str(a.getAsJsonObject(), by), 0)));
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("recommendProbability", Accounts.str(p, "passRate"));
            p.addProperty("productAdvantage", Accounts.str(p, "productDesc"));
            p.addProperty("lendingComment", Accounts.str(p, "label"));
            out.add(p);
        }
        return Catalog.page(out, c);
    }

    /** Called when a signed-in user opens a product: keeps it in the view history. */
    void viewed(Accounts.User u, JsonObject product) {
        JsonObject h = new JsonObject();
        for (String k : new String[]{"productId", "productName", "logo", "monthRate", "loanAmount", "loanPeroidEx", "productDesc"}) {
            h.add(k, product.get(k));
        }
        records().removeWhere(u, "history", "productId", Accounts.str(product, "productId"));
        records().add(u, "history", h).addProperty("lookTime", String.valueOf(System.currentTimeMillis()));
    }
}
