// Stand-in server: the Xiaoying card-loan partner (/xiaoying/*), a plain stand-in: one application flow per user
// through identity, basic info, the phone check (an SMS code it logs), card binding (another logged code), the
// plan, the lender's decision (with a call for missing documents), the loan and its repayment.
package dkhelper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Xiaoying {

    /** Flow states as the app reads them: new, filling the form, under review, refused, approved, repaying, documents to supplement, loan paid. */
    static final String NEW = "401";
    static final String FORM = "108";
    static final String REVIEW = "102";
    static final String REFUSED = "103";
    static final String APPROVED = "104";
    static final String REPAYING = "105";
    static final String SUPPLEMENT = "107";
    static final String PAID = "111";
    static final String[] PHOTOS = {"idFrontUrl", "idBackUrl", "idHandUrl"};
    /** Approval limit of the lender stand-in. */
    static final double LIMIT = 50000;

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    Xiaoying(StandInServer server) {
        this.server = server;
    }

    /** The last SMS code the partner sent to this phone number. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    void register() {
        server.route("/xiaoying/apply/init", c -> {
            JsonObject f = flow(c);
            JsonObject o = new JsonObject();
            o.addProperty("flowId", Accounts.str(f, "id"));
            o.addProperty("status", Accounts.str(f, "status"));
            o.addProperty("isAuth", Accounts.str(f, "isAuth"));
            o.addProperty("statusMsg", Accounts.str(f, "statusMsg"));
            return o;
        });
        server.route("/xiaoying/access", c -> {
            JsonObject f = flow(c);
            String name = c.need("name", "姓名");
            String id = c.need("identity", "身份证号").toUpperCase();
            if (!Accounts.validIdNumber(id)) {
                throw new Reply(1000, "身份证号码有误");
            }
            f.addProperty("isAuth", "1");
            f.addProperty("status", FORM);
            JsonObject v = verified(f);
            v.addProperty("name", name);
            v.addProperty("identity", id);
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            o.addProperty("identity", id);
            return o;
        });
        server.route("/xiaoying/mainPage", c -> {
            JsonObject f = flow(c);
            JsonObject o = new JsonObject();
            o.addProperty("id", Accounts.str(f, "id"));
            o.addProperty("cardId", Accounts.str(f, "creditCardId"));
            // "0" a step not open yet, "1" the next step to fill, "2" done
            boolean open = true;
            for (String k : new String[]{"verifiedStatus", "basicInfoStatus", "telStatus", "bindCreditCardStatus"}) {
                String status = f.has(k) ? f.get(k).getAsString() : open ? "1" : "0";
                o.addProperty(k, status);
                open = "2".equals(status);
            }
            o.add("verified", verified(f));
            if (f.has("basic")) {
                o.add("basic", f.get("basic"));
            }
            return o;
        });
        server.route("/xiaoying/nameAuth", c -> {
            JsonObject f = flow(c);
            JsonObject v = verified(f);
            v.addProperty("name", c.need("name", "姓名"));
            v.addProperty("identity", c.need("identity", "身份证号"));
            for (String k : PHOTOS) {
                v.addProperty(k, c.need(k, "身份证照片"));
            }
            f.addProperty("verifiedStatus", "2");
            JsonObject o = new JsonObject();
            o.addProperty("flowId", Accounts.str(f, "id"));
            o.addProperty("id", Accounts.str(f, "id"));
            return o;
        });
        // type "0": the ID photos again; "1": city, address and two contacts (JSON texts)
        server.route("/xiaoying/collect", c -> {
            JsonObject f = flow(c);
            if ("1".equals(c.str("type"))) {
                JsonObject basic = new JsonObject();
                basic.addProperty("address", c.need("address", "地址"));
                for (String k : new String[]{"city", "emergencyContact", "frequentContact"}) {
                    JsonElement e = StandInServer.parseJson(c.need(k, "联系人"));
                    if (e == null || !e.isJsonObject()) {
                        throw new Reply(1000, "资料格式有误");
                    }
                    basic.add(k, e);
                }
                f.add("basic", basic);
                f.addProperty("basicInfoStatus", "2");
            } else {
                JsonObject v = verified(f);
                for (String k : PHOTOS) {
                    if (c.str(k) != null) {
                        v.addProperty(k, c.str(k));
                    }
                }
            }
            return null;
        });
        server.route("/xiaoying/supplement", c -> {
            JsonObject f = flow(c);
            JsonObject v = verified(f);
            for (String k : PHOTOS) {
                v.addProperty(k, c.need(k, "身份证照片"));
            }
            f.addProperty("status", REVIEW);
            decide(c.user, f, true);
            return null;
        });

        // the operator check: "0" nothing needed yet, "3" SMS code sent, "1" done; a wrong code is refused
        server.route("/xiaoying/phoneInfo", c -> phone(flow(c), "0"));
        server.route("/xiaoying/phoneAuth", c -> {
            JsonObject f = flow(c);
            String phone = c.need("phone", "手机号");
            c.need("servicePassword", "服务密码");
            f.addProperty("phone", phone);
            send(phone);
            return phone(f, "3");
        });
        server.route("/xiaoying/flushCode", c -> {
            JsonObject f = flow(c);
            if (Accounts.str(f, "phone") == null) {
                throw new Reply(1000, "请先输入手机号");
            }
            send(Accounts.str(f, "phone"));
            return phone(f, "3");
        });
        server.route("/xiaoying/phoneInfoSub", c -> {
            JsonObject f = flow(c);
            String phone = Accounts.str(f, "phone");
            if (phone == null || !String.valueOf(c.str("smsCode")).equals(codes.get(phone))) {
                throw new Reply(1004, "短信验证码错误");
            }
            codes.remove(phone);
            f.addProperty("telStatus", "2");
            verified(f).addProperty("mobile", phone);
            return phone(f, "1");
        });

        // cards: cardType "1" debit (for the loan), "2" credit (for the check); a code to the card's phone binds it
        server.route("/xiaoying/bankList", c -> {
            JsonObject o = new JsonObject();
            o.add("bankList", server.catalog.object("partners").get("banks"));
            return o;
        });
        server.route("/xiaoying/cardList", c -> {
            JsonObject f = flow(c);
            JsonObject o = new JsonObject();
            o.add("bankList", cards(f, c.str("cardType") == null ? "2" : c.str("cardType")));
            return o;
        });
        server.route("/xiaoying/cardCheck", c -> cardCheck(c, "2"));
        server.route("/xiaoying/debitCardCheck", c -> cardCheck(c, "1"));
        server.route("/xiaoying/cardBind", c -> {
            JsonObject f = flow(c);
            String type = c.str("cardType") == null ? "2" : c.str("cardType");
            JsonObject pending = f.has("pending" + type) ? f.getAsJsonObject("pending" + type) : null;
            if (pending == null || !String.valueOf(c.str("smsCode")).equals(codes.get(Accounts.str(pending, "phone")))) {
                throw new Reply(1004, "验证码错误");
            }
            codes.remove(Accounts.str(pending, "phone"));
            f.remove("pending" + type);
            pending.remove("phone");
            cards(f, type).add(pending);
            if ("2".equals(type)) {
                f.addProperty("bindCreditCardStatus", "2");
                f.addProperty("creditCardId", Accounts.str(pending, "cardId"));
            } else {
                f.add("debitCard", pending);
            }
            return null;
        });
        server.route("/xiaoying/cityInfo", c -> {
            JsonObject o = new JsonObject();
            o.add("allCities", server.catalog.list("cities"));
            o.add("hotCities", Catalog.filter(server.catalog.list("cities"), x -> Catalog.flag(x, "hot")));
            return o;
        });

        // the plan, the confirmation, the decision and the loan
        server.route("/xiaoying/apply/base", c -> {
            JsonObject f = flow(c);
            JsonObject o = plan(f, c.str("amount"), c.num("periods", 0), c.str("cardId"));
            boolean complete = true;
            for (String k : new String[]{"verifiedStatus", "basicInfoStatus", "telStatus", "bindCreditCardStatus"}) {
                complete &= "2".equals(Accounts.str(f, k));
            }
            o.addProperty("status", complete ? "0" : "1011");
            o.addProperty("statusMsg", complete ? "" : "请先完善资料");
            return o;
        });
        server.route("/xiaoying/apply/confirm", c -> {
            JsonObject f = flow(c);
            JsonObject o = new JsonObject();
            if (!f.has("amount")) {
                o.addProperty("status", "1");
                return o;
            }
            f.addProperty("status", REVIEW);
            // the application as my loans lists it; its progress is the flow's state (/xiaoying/apply/init)
            JsonObject product = Catalog.find(server.catalog.list("products"), "productCode", "DMP20170215");
            JsonObject app = new JsonObject();
            for (String k : new String[]{"productId", "productName", "productCode", "logo"}) {
                app.add(k, product.get(k));
            }
            app.addProperty("status", REVIEW);
            app.addProperty("statusDesc", "审核中");
            app.addProperty("consultPhone", "4000000000");
            app.addProperty("redirectType", "1");
            app.addProperty("applyAmount", Accounts.str(f, "amount"));
            app.addProperty("applyPeroid", f.get("periods").getAsInt() + "个月");
            app = server.records.add(c.user, "applications", app);
            app.addProperty("applyDate", Accounts.str(app, "createTime"));
            decide(c.user, f, false);
            o.addProperty("status", "0");
            return o;
        });
        server.route("/xiaoying/apply/query", c -> {
            JsonObject f = flow(c);
            JsonObject o = plan(f, Accounts.str(f, "amount"), f.has("periods") ? f.get("periods").getAsInt() : 0, Accounts.str(f, "creditCardId"));
            o.addProperty("id", Integer.parseInt(Accounts.str(f, "id")));
            o.addProperty("flowId", Accounts.str(f, "id"));
            o.addProperty("createTime", Accounts.str(f, "createTime"));
            o.addProperty("name", Accounts.str(verified(f), "name"));
            o.addProperty("identity", Accounts.str(verified(f), "identity"));
            o.addProperty("approveLoanAmount", APPROVED.equals(Accounts.str(f, "status")) || REPAYING.equals(Accounts.str(f, "status")) ? Accounts.str(f, "amount") : "0");
            o.addProperty("approveLoanPeriods", String.valueOf(o.get("loanPeriods").getAsInt()));
            o.addProperty("applyStatusReason", Accounts.str(f, "statusMsg"));
            if (f.has("debitCard")) {
                o.add("debitCardInfo", f.get("debitCard"));
            }
            return o;
        });
        // the repayment plan of a paid loan: equal instalments, one a month from the month after payment
        server.route("/xiaoying/apply/queryPlan", c -> {
            JsonObject f = flow(c);
            if (!REPAYING.equals(Accounts.str(f, "status"))) {
                throw new Reply(1404, "暂无还款计划");
            }
            JsonObject plan = plan(f, Accounts.str(f, "amount"), f.get("periods").getAsInt(), Accounts.str(f, "creditCardId"));
            int periods = f.get("periods").getAsInt();
            double each = Catalog.number(plan.get("planRepayAmountInMonth").getAsString(), 0);
            double principal = Catalog.number(Accounts.str(f, "amount"), 0);
            LocalDate first = LocalDate.parse(Accounts.str(f, "paidOn")).plusMonths(1).withDayOfMonth(10);
            JsonArray list = new JsonArray();
            for (int i = 0; i < periods; i++) {
                JsonObject p = new JsonObject();
                // no repayment is recorded here: a row is 1 unpaid, or 4 overdue once its day has passed
                p.addProperty("status", first.plusMonths(i).isBefore(LocalDate.now()) ? 4 : 1);
                p.addProperty("planRepayDate", first.plusMonths(i).toString());
                p.addProperty("repayTotal", String.format("%.2f", each));
                list.add(p);
            }
            JsonObject o = new JsonObject();
            o.addProperty("amount", String.format("%.2f", each * periods));
            o.addProperty("periods", "0");
            o.addProperty("surplusPeriods", String.valueOf(periods));
            o.addProperty("noRepayAmount", String.format("%.2f", principal));
            o.addProperty("noRepayAccrual", String.format("%.2f", each * periods - principal));
            o.add("repayPlanList", list);
            return o;
        });
        server.route("/xiaoying/apply/loan", c -> {
            JsonObject f = flow(c);
            JsonObject o = new JsonObject();
            if (!APPROVED.equals(Accounts.str(f, "status"))) {
                o.addProperty("status", "1014");
            } else if (!f.has("debitCard")) {
                o.addProperty("status", "1015");
            } else {
                f.addProperty("status", PAID);
                f.addProperty("statusMsg", "放款成功");
                f.addProperty("paidOn", LocalDate.now().toString());
                server.records.notify(c.user, "借款已发放", "您的小赢卡贷借款" + Accounts.str(f, "amount") + "元已发放至尾号"
                        + tail(Accounts.str(f.getAsJsonObject("debitCard"), "cardNo")) + "的银行卡。");
                o.addProperty("status", "0");
            }
            return o;
        });
    }

    // ---------------------------------------------------------------- state

    /** The user's current flow (made on first use; a paid or refused one is replaced when asked to reapply). */
    private JsonObject flow(Call c) throws Reply {
        Accounts.User u = c.login();
        JsonArray all = server.records.list(u, "xiaoying");
        JsonObject f = all.size() == 0 ? null : server.records.get(u, "xiaoying", Accounts.str(all.get(all.size() - 1).getAsJsonObject(), "id"));
        if (f != null && PAID.equals(Accounts.str(f, "status"))) {
            // the payout has reached the card: from now on the lender runs the loan as repaying
            f.addProperty("status", REPAYING);
            f.addProperty("statusMsg", "还款中");
        }
        boolean over = f != null && (REFUSED.equals(Accounts.str(f, "status")) || REPAYING.equals(Accounts.str(f, "status")));
        if (f == null || (over && "1".equals(c.str("isReapply")))) {
            f = new JsonObject();
            JsonObject p = server.accounts.profileOf(u);
            boolean known = "1".equals(Accounts.str(p, "nameAuth"));
            f.addProperty("status", known ? FORM : NEW);
            f.addProperty("isAuth", known ? "1" : "0");
            f.addProperty("statusMsg", "");
            f = server.records.add(u, "xiaoying", f);
            if (known) {
                verified(f).addProperty("name", Accounts.str(p, "name"));
                verified(f).addProperty("identity", Accounts.str(p, "idNo"));
            }
        }
        return f;
    }

    private static JsonObject verified(JsonObject f) {
        if (!f.has("verified")) {
            f.add("verified", new JsonObject());
        }
        return f.getAsJsonObject("verified");
    }

    private static JsonArray cards(JsonObject f, String type) {
        if (!f.has("cards" + type)) {
            f.add("cards" + type, new JsonArray());
        }
        return f.getAsJsonArray("cards" + type);
    }

    private void send(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        StandInServer.log("xiaoying code for " + phone + ": " + code);
    }

    private static JsonObject phone(JsonObject f, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("picCodeUrl", "");
        o.addProperty("verifyData", Accounts.str(f, "id"));
        return o;
    }

    private Object cardCheck(Call c, String type) throws Reply {
        JsonObject f = flow(c);
        String cardNo = c.need("cardNo", "卡号").replace(" ", "");
        String phone = c.need("phone", "预留手机号");
        if (!cardNo.matches("\\d{12,19}")) {
            throw new Reply(1000, "银行卡号有误");
        }
        JsonObject card = new JsonObject();
        card.addProperty("cardId", Accounts.str(f, "id") + "-" + type + "-" + cards(f, type).size());
        card.addProperty("cardNo", cardNo);
        card.addProperty("cardType", type);
        card.addProperty("bankCode", c.str("bank"));
        for (JsonElement b : server.catalog.object("partners").getAsJsonArray("banks")) {
            if (String.valueOf(c.str("bank")).equals(Accounts.str(b.getAsJsonObject(), "bankCode"))) {
                card.addProperty("bankName", Accounts.str(b.getAsJsonObject(), "bankName"));
                card.addProperty("enName", Accounts.str(b.getAsJsonObject(), "bankCode"));
                card.addProperty("icon", Accounts.str(b.getAsJsonObject(), "icon"));
            }
        }
        card.addProperty("phone", phone);
        f.add("pending" + type, card);
        send(phone);
        return null;
    }

    /** Equal monthly repayments at the lender's monthly rate, the fee taken from the amount paid out. */
    private JsonObject plan(JsonObject f, String amountText, int periods, String cardId) throws Reply {
        double amount = Catalog.number(amountText, 0);
        if (amount <= 0 || periods <= 0) {
            throw new Reply(1000, "请选择借款金额和期限");
        }
        JsonObject terms = server.catalog.object("partners").getAsJsonObject("xiaoying");
        double rate = terms.get("monthRate").getAsDouble();
        double fee = terms.get("feeRate").getAsDouble();
        f.addProperty("amount", amountText);
        f.addProperty("periods", periods);
        if (cardId != null) {
            f.addProperty("creditCardId", cardId);
        }
        JsonObject o = new JsonObject();
        o.addProperty("planLoanAmount", String.format("%.2f", amount));
        o.addProperty("toAccountAmount", String.format("%.2f", amount * (1 - fee)));
        o.addProperty("loanPeriods", periods);
        o.addProperty("repayType", 3);
        o.addProperty("planRepayAmountInMonth", String.format("%.2f", amount * rate / (1 - Math.pow(1 + rate, -periods))));
        o.addProperty("planDateInMonth", 10);
        for (JsonElement e : cards(f, "2")) {
            if (String.valueOf(Accounts.str(f, "creditCardId")).equals(Accounts.str(e.getAsJsonObject(), "cardId"))) {
                o.add("bankCardInfo", e);
            }
        }
        return o;
    }

    /**
     * The lender stand-in: an applicant living outside the city that issued the ID card (the city picked in basic info
     * against the first four digits of the ID number) is asked once for the ID photos again; it approves up to its
     * limit and refuses above it.
     */
    private void decide(Accounts.User u, JsonObject f, boolean supplemented) {
        String city = f.has("basic") ? Accounts.str(f.getAsJsonObject("basic").getAsJsonObject("city"), "code") : null;
        if (!supplemented && !String.valueOf(city).regionMatches(0, String.valueOf(Accounts.str(verified(f), "identity")), 0, 4)) {
            f.addProperty("status", SUPPLEMENT);
            f.addProperty("statusMsg", "常住城市与身份证签发地不符，请补全资料");
            server.records.notify(u, "小赢卡贷需补全资料", Accounts.str(f, "statusMsg"));
            return;
        }
        boolean ok = Catalog.number(Accounts.str(f, "amount"), 0) <= LIMIT;
        f.addProperty("status", ok ? APPROVED : REFUSED);
        f.addProperty("statusMsg", ok ? "审核通过，请确认借款" : "申请金额超出可借额度");
        server.records.notify(u, ok ? "小赢卡贷审核通过" : "小赢卡贷审核未通过", Accounts.str(f, "statusMsg"));
    }

    private static String tail(String cardNo) {
        return cardNo == null || cardNo.length() < 4 ? "" : cardNo.substring(cardNo.length() - 4);
    }
}
