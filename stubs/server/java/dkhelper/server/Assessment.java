// Stand-in server: the paid loan assessment (/reportCheck2/*): its order and payment (the Alipay result is taken
// as the app reports it), four checks run against plain stand-ins of the mobile operator, the e-commerce site and
// the card issuer (each sends a code, logged and readable by lastCode; the site's and the issuer's accounts are in
// data/credit.json), and the report built from what they found; the operator and shop reports take makeSeconds.
package dkhelper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Assessment {

    /** Overall status: sign in first / to pay / checks under way / report ready. */
    static final String SIGN_IN = "1";
    static final String TO_PAY = "2";
    static final String CHECKING = "3";
    static final String READY = "5";
    /** A check's status: locked, can start, running (its report being made), done. */
    static final String LOCKED = "0";
    static final String OPEN = "1";
    static final String RUNNING = "2";
    static final String DONE = "3";
    static final String[] CHECKS = {"realName", "tel", "card", "biz"};
    static final String[] TITLES = {"实名认证", "运营商评测", "信用卡评测", "电商评测"};

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    /** Codes the partner stand-ins sent, by phone number, account or session token. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Card-issuer sessions: token -> assessment owner and id. */
    private final Map<String, String[]> cardSessions = new ConcurrentHashMap<>();

    Assessment(StandInServer server) {
        this.server = server;
    }

    /** The last code a partner stand-in sent to this phone number, shopping account or card session. */
    public String lastCode(String key) {
        return codes.get(key);
    }

    void register() {
        server.route("/reportCheck2/mainPage", this::mainPage);
        server.route("/reportCheck2/getPayOrder", c -> {
            JsonObject a = current(c);
            JsonObject o = new JsonObject();
            String order = "DK" + System.currentTimeMillis() + Accounts.str(a, "id");
            a.addProperty("order", order);
            o.addProperty("alipay", "out_trade_no=" + order + "&subject=贷款评估报告&total_fee=" + Accounts.str(server.catalog.object("assessment"), "price"));
            o.addProperty("id", Accounts.str(a, "id"));
            return o;
        });
        server.route("/reportCheck2/getPayResult", c -> {
            JsonObject a = current(c);
            JsonObject info = c.str("info") == null ? null : asObject(StandInServer.parseJson(c.str("info")));
            String result = info == null ? null : Accounts.str(info, "resultStatus");
            if ("9000".equals(result) && a.has("order")) {
                a.addProperty("status", CHECKING);
            }
            JsonObject o = new JsonObject();
            o.addProperty("alipayStatus", result == null ? "4000" : result);
            o.addProperty("id", Integer.parseInt(Accounts.str(a, "id")));
            return o;
        });
        server.route("/reportCheck2/index", c -> {
            JsonObject a = current(c);
            refresh(c.user, a);
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(Accounts.str(a, "id")));
            JsonArray items = new JsonArray();
            for (int i = 0; i < CHECKS.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("type", String.valueOf(i + 1));
                item.addProperty("status", check(c.user, a, CHECKS[i]));
                item.addProperty("mainTitle", TITLES[i]);
                item.addProperty("subTitle", DONE.equals(check(c.user, a, CHECKS[i])) ? "已完成" : "未完成");
                item.addProperty("statusDesc", DONE.equals(check(c.user, a, CHECKS[i])) ? "查看" : "去评测");
                items.add(item);
            }
            o.add("items", items);
            return o;
        });
        server.route("/reportCheck2/resetStatus", c -> {
            JsonObject a = current(c);
            int type = c.num("type", 0);
            if (type >= 2 && type <= 4) {
                a.addProperty(CHECKS[type - 1], OPEN);
            }
            a.addProperty("telErrorTimes", a.has("telErrorTimes") ? a.get("telErrorTimes").getAsInt() : 0);
            JsonObject o = new JsonObject();
            o.addProperty("telErrorTimes", a.get("telErrorTimes").getAsInt());
            return o;
        });
        server.route("/reportCheck2/telReportCheck", this::operator);
        server.route("/reportCheck2/bizReportCheck", this::shopping);
        server.route("/reportCheck2/bankList", c -> {
            JsonObject o = new JsonObject();
            o.add("bankList", server.catalog.object("assessment").get("banks"));
            return o;
        });
        server.route("/reportCheck2/basicParams", c -> {
            JsonObject o = new JsonObject();
            o.add("loginTypes", server.catalog.object("assessment").get("loginTypes"));
            o.addProperty("bankCode", c.num("bankCode", 0));
            return o;
        });
        server.route("/reportCheck2/submitBasicParams", c -> {
            JsonObject a = current(c);
            String card = c.need("loginId", "账号");
            String password = c.need("password", "密码");
            String personalId = c.str("personalId");
            if (Catalog.filter(server.catalog.object("assessment").getAsJsonArray("cards"), x -> card.equals(Accounts.str(x, "loginId"))
                    && password.equals(Accounts.str(x, "password")) && String.valueOf(c.num("bankCode", 0)).equals(Accounts.str(x, "bankCode"))
                    && (personalId == null || personalId.equalsIgnoreCase(Accounts.str(x, "idNo")))).size() == 0) {
                throw new Reply(4206, "卡号、查询密码或身份证号错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            cardSessions.put(token, new String[]{c.user.username, Accounts.str(a, "id"), card});
            JsonObject o = new JsonObject();
            o.addProperty("sessionToken", token);
            return o;
        });
        server.route("/reportCheck2/fetchStatus", this::cardIssuer);
        server.route("/reportCheck2/refreshDynamicParams", this::cardIssuer);
        server.route("/reportCheck2/getTelReportStatus", c -> making(c, "tel"));
        server.route("/reportCheck2/getBizReportStatus", c -> making(c, "biz"));
        server.route("/reportCheck2/realNameReport", c -> realNameReport(c.login()));
        server.route("/reportCheck2/getTelReport", c -> telReport(c.user, current(c)));
        server.route("/reportCheck2/getBizReport", c -> bizReport(c.user, current(c)));
        server.route("/reportCheck2/cardReport", c -> cardReport(c.user, current(c)));
        // the intelligent check-up: a paid order first, then a risk report read from the profile
        server.route("/creditCheck/payReq", c -> {
            JsonObject a = latest(c.login());
            JsonObject o = new JsonObject();
            o.addProperty("isPay", isPaid(a) ? "1" : "0");
            o.addProperty("reportCheckId", Accounts.str(a, "id"));
            return o;
        });
        server.route("/creditCheck/getReport", c -> checkUp(c));
        server.route("/reportCheck2/getReport", c -> {
            JsonObject a = current(c);
            JsonObject o = new JsonObject();
            o.add("realNameReport", realNameReport(c.user));
            o.add("telReport", telReport(c.user, a));
            o.add("cardReport", cardReport(c.user, a));
            o.add("bizReport", bizReport(c.user, a));
            o.addProperty("limitDay", Accounts.str(server.catalog.object("assessment"), "limitDay"));
            o.add("masterAnswer", server.catalog.object("assessment").get("masterAnswer"));
            return o;
        });
    }

    private static JsonObject asObject(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    // ---------------------------------------------------------------- state

    /** The home panel: sign in first; a signed-in user's assessment starts at "to pay". */
    private Object mainPage(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("show", "1");
        if (c.user == null) {
            o.addProperty("telStatus", 0);
            o.addProperty("commerceStatus", 0);
            o.addProperty("status", SIGN_IN);
            o.addProperty("id", "");
            o.addProperty("info", "登录后获取您的贷款评估报告");
            return o;
        }
        JsonObject a = latest(c.user);
        refresh(c.user, a);
        // a report still being made hands the app its process token to poll
        o.addProperty("telStatus", Integer.parseInt(Accounts.str(a, "tel")));
        o.addProperty("mobileToken", RUNNING.equals(Accounts.str(a, "tel")) ? "tel-" + Accounts.str(a, "id") : "");
        o.addProperty("commerceStatus", Integer.parseInt(Accounts.str(a, "biz")));
        o.addProperty("bussinessToken", RUNNING.equals(Accounts.str(a, "biz")) ? "biz-" + Accounts.str(a, "id") : "");
        o.addProperty("id", Accounts.str(a, "id"));
        o.addProperty("status", Accounts.str(a, "status"));
        o.addProperty("info", READY.equals(Accounts.str(a, "status")) ? "您的评估报告已生成" : "完成授权，获取您的贷款评估报告");
        return o;
    }

    private JsonObject latest(Accounts.User u) {
        JsonArray all = server.records.list(u, "assessment");
        if (all.size() == 0) {
            JsonObject a = new JsonObject();
            a.addProperty("status", TO_PAY);
            for (int i = 1; i < CHECKS.length; i++) {
                a.addProperty(CHECKS[i], i == 1 ? OPEN : LOCKED);
            }
            return server.records.add(u, "assessment", a);
        }
        return server.records.get(u, "assessment", Accounts.str(all.get(all.size() - 1).getAsJsonObject(), "id"));
    }

    /** The signed-in user's assessment (the id sent, else the latest). */
    private JsonObject current(Call c) throws Reply {
        Accounts.User u = c.login();
        String id = c.str("id");
        JsonObject a = id == null ? null : server.records.get(u, "assessment", id);
        return a != null ? a : latest(u);
    }

    private String check(Accounts.User u, JsonObject a, String name) {
        if (name.equals("realName")) {
            return "1".equals(server.accounts.profileOf(u).get("nameAuth").getAsString()) ? DONE : OPEN;
        }
        return Accounts.str(a, name);
    }

    /** Reports whose making time is up are done; the operator check opens the other two; all four done makes the report. */
    private void refresh(Accounts.User u, JsonObject a) {
        for (String k : new String[]{"tel", "biz"}) {
            if (RUNNING.equals(a.get(k).getAsString()) && System.currentTimeMillis() >= a.get(k + "Made").getAsLong()) {
                a.addProperty(k, DONE);
            }
        }
        if (RUNNING.equals(a.get("tel").getAsString()) || DONE.equals(a.get("tel").getAsString())) {
            for (String k : new String[]{"card", "biz"}) {
                if (LOCKED.equals(a.get(k).getAsString())) {
                    a.addProperty(k, OPEN);
                }
            }
        }
        boolean all = true;
        for (String k : CHECKS) {
            all &= DONE.equals(check(u, a, k));
        }
        if (all && CHECKING.equals(Accounts.str(a, "status"))) {
            a.addProperty("status", READY);
            server.records.notify(u, "评估报告已生成", "您的贷款评估报告已生成，请前往查看。");
        }
    }

    /** The report of a check starts being made; it is done makeSeconds later. */
    private void make(JsonObject a, String check) {
        a.addProperty(check, RUNNING);
        a.addProperty(check + "Made", System.currentTimeMillis() + 1000L * server.catalog.object("assessment").get("makeSeconds").getAsInt());
    }

    /** The poll of a report being made: 4211 until it is, then done. */
    private Object making(Call c, String check) throws Reply {
        JsonObject a = current(c);
        refresh(c.user, a);
        if (RUNNING.equals(Accounts.str(a, check))) {
            throw new Reply(4211, "报告生成中");
        }
        return new JsonObject();
    }

    private String send(String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(to, code);
        StandInServer.log("partner code for " + to + ": " + code);
        return code;
    }

    // ---------------------------------------------------------------- partner stand-ins

    /** Mobile operator: service password, then the SMS code it sends (4207 asks for it, 4208 when wrong). */
    private Object operator(Call c) throws Reply {
        JsonObject a = current(c);
        if (!isPaid(a)) {
            throw new Reply(6040, "请先支付评估费用");
        }
        String phone = c.need("phone", "手机号");
        c.need("servePwd", "服务密码");
        JsonObject info = new JsonObject();
        info.addProperty("processToken", "tel-" + Accounts.str(a, "id"));
        info.addProperty("receiver", phone);
        info.addProperty("sendMsg", "1");
        String sms = c.str("smsCode");
        if (sms == null) {
            send(phone);
            throw new Reply(4207, "验证码已发送至" + phone, info);
        }
        if (!sms.equals(codes.get(phone))) {
            a.addProperty("telErrorTimes", (a.has("telErrorTimes") ? a.get("telErrorTimes").getAsInt() : 0) + 1);
            throw new Reply(4208, "短信验证码错误", info);
        }
        codes.remove(phone);
        make(a, "tel");
        a.addProperty("phone", phone);
        refresh(c.user, a);
        info.addProperty("sendMsg", "0");
        return info;
    }

    /** E-commerce site: account and password (4206 when wrong), then its SMS code (4203 asks for it, 4212 when wrong). */
    private Object shopping(Call c) throws Reply {
        JsonObject a = current(c);
        if (!RUNNING.equals(Accounts.str(a, "tel")) && !DONE.equals(Accounts.str(a, "tel"))) {
            throw new Reply(4210, "请先完成运营商评测");
        }
        String account = c.need("userAccount", "账号");
        String password = c.need("userPwd", "密码");
        if (!password.equals(Accounts.str(shop(account), "userPwd"))) {
            throw new Reply(4206, "账号或密码错误");
        }
        String sms = c.str("smsCode");
        if (sms == null) {
            send(account);
            throw new Reply(4203, "请输入短信验证码");
        }
        if (!sms.equals(codes.get(account))) {
            throw new Reply(4212, "短信验证码错误");
        }
        codes.remove(account);
        make(a, "biz");
        a.addProperty("shopAccount", account);
        refresh(c.user, a);
        JsonObject o = new JsonObject();
        o.addProperty("processToken", "biz-" + Accounts.str(a, "id"));
        o.addProperty("checkInputId", account);
        return o;
    }

    /** Card issuer: "002" asks for the SMS code it sent, "000" is done; a refresh sends a new code. */
    private Object cardIssuer(Call c) throws Reply {
        String token = c.need("sessionToken", "会话");
        String[] owner = cardSessions.get(token);
        if (owner == null) {
            throw new Reply(4213, "会话已失效，请重新登录");
        }
        Accounts.User u = c.login();
        JsonObject a = server.records.get(u, "assessment", owner[1]);
        JsonObject o = new JsonObject();
        o.addProperty("sessionToken", token);
        o.addProperty("imageCode", "");
        String sms = c.str("smsCode");
        if (c.path.endsWith("refreshDynamicParams") || sms == null) {
            send(token);
            o.addProperty("status", "002");
            o.addProperty("showInfo", "短信验证码已发送");
            return o;
        }
        if (!sms.equals(codes.get(token))) {
            o.addProperty("status", "002");
            o.addProperty("showInfo", "短信验证码错误");
            return o;
        }
        codes.remove(token);
        cardSessions.remove(token);
        a.addProperty("card", DONE);
        a.addProperty("cardNo", owner[2]);
        refresh(u, a);
        o.addProperty("status", "000");
        o.addProperty("showInfo", "信用卡评测完成");
        return o;
    }

    private static boolean isPaid(JsonObject a) {
        return !TO_PAY.equals(Accounts.str(a, "status"));
    }

    // ---------------------------------------------------------------- the report

    /** One section per risk the profile shows: identity, overdue record, income; riskLevel 1 low, 2 medium, 3 high. */
    private Object checkUp(Call c) throws Reply {
        JsonObject p = server.accounts.profileOf(c.login());
        JsonArray report = new JsonArray();
        report.add(section("1", "身份核验", "1".equals(Accounts.str(p, "nameAuth")), 2, "已实名认证", "未实名认证", "完成实名认证"));
        report.add(section("2", "逾期记录", !"2".equals(Accounts.str(p, "creditOverdue")), 3, "无逾期记录", "存在逾期记录", "按时还款，逐步修复信用"));
        report.add(section("3", "收入情况", Accounts.str(p, "pay") != null, 2, "已提供收入信息", "未提供收入信息", "完善收入信息"));
        JsonObject o = new JsonObject();
        o.addProperty("price", Accounts.str(server.catalog.object("assessment"), "price"));
        o.add("report", report);
        JsonArray products = new JsonArray();
        Catalog.filter(server.catalog.list("products"), x -> Catalog.number(Accounts.str(x, "passRate"), 0) >= 0.6).forEach(products::add);
        o.add("productsInfo", products);
        o.addProperty("promptInfo", "暂无适合您的产品，完善资料后再试");
        return o;
    }

    /** A passed check is low risk (1); a failed one carries the level given. */
    private static JsonObject section(String type, String name, boolean ok, int failedLevel, String good, String bad, String advice) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.addProperty("typeName", name);
        s.addProperty("riskLevel", String.valueOf(ok ? 1 : failedLevel));
        s.addProperty("result", ok ? good : bad);
        s.addProperty("suggest", ok ? "" : advice);
        JsonArray hits = new JsonArray();
        if (!ok) {
            JsonObject h = new JsonObject();
            h.addProperty("result", bad);
            h.addProperty("suggest", advice);
            hits.add(h);
        }
        s.add("hitResult", hits);
        return s;
    }

    private JsonObject realNameReport(Accounts.User u) {
        JsonObject p = server.accounts.profileOf(u);
        JsonObject o = new JsonObject();
        String id = Accounts.str(p, "idNo");
        o.addProperty("name", Accounts.str(p, "name"));
        o.addProperty("idNo", id == null ? null : id.substring(0, 6) + "********" + id.substring(14));
        // shown as sent in the section header (NameAuthenticationView.setStatusStr)
        o.addProperty("authStatus", "1".equals(Accounts.str(p, "nameAuth")) ? "已完成" : "未完成");
        if (id != null) {
            int age = LocalDate.now().getYear() - Integer.parseInt(id.substring(6, 10));
            o.addProperty("ageDesc", age + "岁");
        }
        return o;
    }

    /** Sections from data/assessment: each shows once its check is done; a phone not the user's own has its own. */
    private JsonObject telReport(Accounts.User u, JsonObject a) {
        JsonObject o = new JsonObject();
        JsonObject sections = server.catalog.object("assessment").getAsJsonObject("telReport");
        JsonObject notOwn = u.username.equals(Accounts.str(a, "phone")) ? new JsonObject()
                : server.catalog.object("assessment").getAsJsonObject("telReportNotOwnPhone");
        for (String k : sections.keySet()) {
            JsonObject s = new JsonObject();
            // the section's header shows its status as sent (PeratorVerificationView.setStatusStr)
            s.addProperty("status", DONE.equals(Accounts.str(a, "tel")) ? "已完成" : "未完成");
            s.add("data", !DONE.equals(Accounts.str(a, "tel")) ? new JsonArray() : notOwn.has(k) ? notOwn.get(k) : sections.get(k));
            o.add(k, s);
        }
        return o;
    }

    /** The e-commerce site's account (data/assessment shops), or null. */
    private JsonObject shop(String account) {
        JsonArray found = Catalog.filter(server.catalog.object("assessment").getAsJsonArray("shops"), x -> account.equals(Accounts.str(x, "userAccount")));
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** One section: its title from data/assessment, what was found and the rating. */
    private JsonObject item(String report, String key, String found, String rating) {
        JsonObject s = new JsonObject();
        s.addProperty("title", Accounts.str(server.catalog.object("assessment").getAsJsonObject(report), key));
        s.addProperty("frontView", found);
        s.addProperty("resultDesc", rating);
        return s;
    }

    /** Read from the shop account the user signed in with: its age, real name, orders, addresses and phone. */
    private JsonObject bizReport(Accounts.User u, JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("status", DONE.equals(Accounts.str(a, "biz")) ? 1 : 0);
        if (!DONE.equals(Accounts.str(a, "biz"))) {
            return o;
        }
        JsonObject shop = shop(Accounts.str(a, "shopAccount"));
        JsonObject p = server.accounts.profileOf(u);
        int years = LocalDate.now().getYear() - Integer.parseInt(Accounts.str(shop, "registered").substring(0, 4));
        String shopName = Accounts.str(shop, "shopName");
        o.add("ebusinessInfo", item("bizReport", "ebusinessInfo", "账号" + Accounts.str(shop, "userAccount") + "，注册于" + Accounts.str(shop, "registered")
                + (shopName == null ? "，未开设网店" : "，网店" + shopName), years >= 2 ? "注册" + years + "年，账号稳定" : "注册时间较短"));
        boolean same = Accounts.str(shop, "idNo").equalsIgnoreCase(String.valueOf(Accounts.str(p, "idNo")))
                && Accounts.str(shop, "name").equals(Accounts.str(p, "name"));
        o.add("businessRealName", item("bizReport", "businessRealName", "实名认证：" + Accounts.str(shop, "name").charAt(0) + "**",
                same ? "实名信息与本人一致" : "实名信息与本人不一致"));
        int goods = 0, virtual = 0;
        Set<String> addresses = new HashSet<>();
        for (JsonElement e : shop.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("virtual").getAsBoolean()) {
                virtual++;
            } else {
                goods++;
                addresses.add(Accounts.str(order, "address"));
            }
        }
        o.add("virtualBuying", item("bizReport", "virtualBuying", "实物交易" + goods + "笔，虚拟物品交易" + virtual + "笔",
                virtual > goods ? "虚拟物品交易偏多" : "以实物交易为主"));
        o.add("personAddrChanged", item("bizReport", "personAddrChanged", "收货地址" + addresses.size() + "个",
                addresses.size() > 2 ? "地址多头，常用地址变更频繁" : "常用地址稳定"));
        String phone = Accounts.str(shop, "phone");
        o.add("personEbusinessInfo", item("bizReport", "personEbusinessInfo", "绑定手机" + phone.substring(0, 3) + "****" + phone.substring(7),
                phone.equals(Accounts.str(a, "phone")) ? "与运营商评测手机号一致，无关联风险" : "与运营商评测手机号不一致，存在关联风险"));
        return o;
    }

    /** Read from the bills of the card the user signed in with: holder, limit, use, repayment, cash and swings. */
    private JsonObject cardReport(Accounts.User u, JsonObject a) {
        JsonObject o = new JsonObject();
        if (!DONE.equals(Accounts.str(a, "card"))) {
            return o;
        }
        JsonObject data = server.catalog.object("assessment");
        String no = Accounts.str(a, "cardNo");
        JsonObject card = Catalog.filter(data.getAsJsonArray("cards"), x -> no.equals(Accounts.str(x, "loginId"))).get(0).getAsJsonObject();
        JsonObject bank = Catalog.filter(data.getAsJsonArray("banks"), x -> Accounts.str(card, "bankCode").equals(Accounts.str(x, "bankCode"))).get(0).getAsJsonObject();
        JsonArray bills = card.getAsJsonArray("bills");
        double limit = card.get("limit").getAsDouble(), spent = 0, cash = 0, most = 0, least = Double.MAX_VALUE;
        int overdue = 0;
        for (JsonElement e : bills) {
            JsonObject bill = e.getAsJsonObject();
            double amount = bill.get("amount").getAsDouble();
            spent += amount;
            cash += bill.get("cash").getAsDouble();
            most = Math.max(most, amount);
            least = Math.min(least, amount);
            overdue += bill.get("repaid").getAsDouble() < amount ? 1 : 0;
        }
        int months = bills.size();
        long rate = Math.round(100 * spent / months / limit);
        JsonObject p = server.accounts.profileOf(u);
        boolean same = Accounts.str(card, "idNo").equalsIgnoreCase(String.valueOf(Accounts.str(p, "idNo")))
                && Accounts.str(card, "name").equals(Accounts.str(p, "name"));
        o.add("cardBaseInfo", item("cardReport", "cardBaseInfo", Accounts.str(bank, "bankName") + " 尾号" + no.substring(no.length() - 4)
                + "，持卡人" + Accounts.str(card, "name"), same ? "资料正常" : "资料异常"));
        o.add("cardLimit", item("cardReport", "cardLimit", "授信总额" + Math.round(limit) + "元", limit > 100000 ? "较高" : "合理"));
        o.add("cardUseRate", item("cardReport", "cardUseRate", "近" + months + "个月平均用卡率" + rate + "%",
                rate < 10 ? "轻度用卡" : rate <= 50 ? "正常用卡" : "重度用卡"));
        o.add("cardRepayment", item("cardReport", "cardRepayment", "近" + months + "个月逾期" + overdue + "次", overdue == 0 ? "按时还款" : "存在逾期"));
        o.add("cardTakeMoney", item("cardReport", "cardTakeMoney", "近" + months + "个月取现" + Math.round(cash) + "元",
                cash == 0 ? "无取现" : cash < limit / 10 ? "少量取现" : "频繁取现"));
        o.add("periodMoney", item("cardReport", "periodMoney", "月账单" + Math.round(least) + "~" + Math.round(most) + "元",
                most > 2 * least ? "额度使用波动较大" : "授信额度合理，基本上不存在大额度波动"));
        return o;
    }
}
