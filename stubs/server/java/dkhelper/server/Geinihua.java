// Stand-in server: the Geinihua partner (/geinihua/*), a plain stand-in: identity, the form (ID photos, basic
// info, operator check with a logged SMS code, credit score), a debit card bound by a logged code, the
// pre-approval and the application; the Zhima credit page (/geinihua/zhimaAuth) is a plain stand-in too.
package dkhelper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

public class Geinihua {

    /** Flow states as the app reads them: identity needed, form, confirmation, under review. */
    static final int IDENTITY = -2;
    static final int FORM = -1;
    static final int CONFIRM = 10;
    static final int REVIEW = 2;

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    Geinihua(StandInServer server) {
        this.server = server;
    }

    /** The last SMS code the partner sent to this phone number. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    void register() {
        // the application the app names (applyInfoId: a my-loans row or the one just submitted), else the user's flow
        server.route("/geinihua/apply", c -> {
            JsonObject f = c.num("applyInfoId", 0) > 0 ? server.records.get(c.login(), "geinihua", c.str("applyInfoId")) : flow(c);
            if (f == null) {
                throw new Reply(1000, "申请不存在");
            }
            JsonObject product = Catalog.find(server.catalog.list("products"), "productCode", "DMP20170613");
            JsonObject o = new JsonObject();
            o.addProperty("status", f.get("status").getAsInt());
            o.addProperty("subStatus", Accounts.str(f, "subStatus"));
            o.addProperty("id", Integer.parseInt(Accounts.str(f, "id")));
            o.addProperty("productName", Accounts.str(product, "productName"));
            o.addProperty("productId", Accounts.str(product, "productId"));
            o.addProperty("applyDate", Accounts.str(f, "applyDate"));
            o.addProperty("consultPhone", "4000000000");
            o.addProperty("geinihuaUserId", Accounts.str(f, "geinihuaUserId"));
            return o;
        });
        server.route("/geinihua/access", c -> {
            JsonObject f = flow(c);
            String name = c.need("name", "姓名");
            String id = c.need("cardId", "身份证号").toUpperCase();
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(Accounts.str(f, "id")));
            if (!Accounts.validIdNumber(id)) {
                o.addProperty("status", 0);
                return o;
            }
            identify(f, name, id);
            o.addProperty("status", 1);
            return o;
        });
        server.route("/geinihua/mainPage", c -> {
            JsonObject f = flow(c);
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(Accounts.str(f, "id")));
            o.addProperty("geinihuaUserId", Accounts.str(f, "geinihuaUserId"));
            o.addProperty("userName", Accounts.str(f, "userName"));
            o.addProperty("userIdcard", Accounts.str(f, "userIdcard"));
            o.addProperty("authNameStatus", f.has("authNameInfo") ? "2" : "0");
            o.addProperty("baseStatus", f.has("baseInfo") ? "2" : "0");
            for (String k : new String[]{"operatorStatus", "mailListStatus", "creditScoreStatus"}) {
                o.addProperty(k, f.has(k) ? "2" : "0");
            }
            o.addProperty("creditStatus", f.has("operatorStatus") && f.has("creditScoreStatus") ? "2" : "0");
            for (String k : new String[]{"authNameInfo", "baseInfo"}) {
                if (f.has(k)) {
                    o.add(k, f.get(k));
                }
            }
            return o;
        });
        server.route("/geinihua/nameAuth", c -> {
            JsonObject f = flow(c);
            JsonObject info = new JsonObject();
            info.addProperty("id_positive", c.need("id_positive", "身份证正面"));
            info.addProperty("id_negative", c.need("id_negative", "身份证反面"));
            JsonElement ocr = c.in.get("ocr_img");
            info.add("ocr_img", ocr != null && ocr.isJsonArray() ? ocr : new JsonArray());
            f.add("authNameInfo", info);
            return null;
        });
        // the face check the app ran (its callback key): the partner fetches its photo from Baidu (a placeholder here)
        server.route("/geinihua/ocr", c -> {
            flow(c, "id");
            JsonObject o = new JsonObject();
            o.addProperty("ocr_img", server.baseUrl() + "/files/baiduOcr.png?check="
                    + URLEncoder.encode(c.need("callbackid", "刷脸结果"), StandardCharsets.UTF_8));
            return o;
        });
        server.route("/geinihua/save", c -> {
            JsonObject f = flow(c);
            JsonElement base = c.in.get("baseInfo");
            if (base != null && base.isJsonPrimitive()) {
                base = StandInServer.parseJson(base.getAsString());
            }
            if (base == null || !base.isJsonObject()) {
                throw new Reply(1000, "请填写基本信息");
            }
            f.add("baseInfo", base);
            return null;
        });
        // the operator check of the account's own number (or the one sent); a service password is six digits
        server.route("/geinihua/mobileAuth", c -> {
            JsonObject f = flow(c, "gnhApplyInfoId");
            String phone = c.str("phone") != null ? c.str("phone") : c.user.getUsername();
            if (!c.need("servePwd", "服务密码").matches("\\d{6}")) {
                throw new Reply(4206, "服务密码错误，请重新输入");
            }
            JsonObject info = new JsonObject();
            info.addProperty("processToken", "gnh-" + Accounts.str(f, "id"));
            info.addProperty("receiver", phone);
            info.addProperty("sendMsg", "1");
            String sms = c.str("smsCode");
            if (sms == null) {
                send(phone);
                throw new Reply(4207, "验证码已发送至" + phone, info);
            }
            if (!sms.equals(codes.get(phone))) {
                throw new Reply(4208, "短信验证码错误", info);
            }
            codes.remove(phone);
            f.addProperty("processToken", "gnh-" + Accounts.str(f, "id"));
            info.addProperty("sendMsg", "0");
            return info;
        });
        server.route("/geinihua/getReportByProcessToken", c -> {
            JsonObject f = flow(c, "gnhApplyInfoId");
            if (!String.valueOf(c.str("process_token")).equals(Accounts.str(f, "processToken"))) {
                throw new Reply(1000, "运营商授权未完成");
            }
            f.addProperty("operatorStatus", "2");
            return null;
        });
        // the score the Zhima page gave this applicant
        server.route("/geinihua/savescore", c -> {
            JsonObject f = flow(c, "id");
            if (!f.has("userIdcard") || c.num("score", -1) != zhimaScore(Accounts.str(f, "userIdcard"))) {
                throw new Reply(1000, "芝麻信用授权结果不符，请重新授权");
            }
            f.addProperty("creditScore", c.num("score", -1));
            f.addProperty("creditScoreStatus", "2");
            return null;
        });
        // the numbers of the phone's contacts, kept without separators and repeats
        server.route("/geinihua/contactsUpload", c -> {
            JsonObject f = flow(c, "id");
            JsonArray phones = new JsonArray();
            JsonElement sent = c.in.get("phonelist");
            if (sent != null && sent.isJsonArray()) {
                for (JsonElement e : sent.getAsJsonArray()) {
                    JsonElement number = new JsonPrimitive(e.getAsString().replaceAll("[^0-9+]", ""));
                    if (!number.getAsString().isEmpty() && !phones.contains(number)) {
                        phones.add(number);
                    }
                }
            }
            f.add("mailList", phones);
            f.addProperty("mailListStatus", "2");
            return null;
        });
        server.route("/geinihua/receivedata", c -> {
            JsonObject f = flow(c);
            if (!f.has("authNameInfo") || !f.has("baseInfo") || !f.has("operatorStatus") || !f.has("creditScoreStatus")) {
                throw new Reply(1000, "请先完善全部资料");
            }
            f.addProperty("status", CONFIRM);
            return null;
        });
        server.route("/geinihua/bankList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : server.catalog.object("partners").getAsJsonArray("banks")) {
                JsonObject b = new JsonObject();
                b.addProperty("bank_code", Accounts.str(e.getAsJsonObject(), "bankCode"));
                b.addProperty("bank_name", Accounts.str(e.getAsJsonObject(), "bankName"));
                b.addProperty("bank_icon", Accounts.str(e.getAsJsonObject(), "icon"));
                b.addProperty("bank_title", Accounts.str(e.getAsJsonObject(), "bankName"));
                out.add(b);
            }
            return out;
        });
        // status 1: card bound, 0: a code is needed (sent, or the one given was wrong)
        server.route("/geinihua/cardCheck", c -> {
            JsonObject f = flow(c);
            String card = c.need("bank_card", "银行卡号").replace(" ", "");
            String phone = c.need("mobile", "预留手机号");
            JsonObject o = new JsonObject();
            if (!card.matches("\\d{12,19}")) {
                throw new Reply(1000, "银行卡号有误");
            }
            JsonObject pending = new JsonObject();
            pending.addProperty("bank_code", c.str("bank_code"));
            pending.addProperty("bank_card", card);
            pending.addProperty("mobile", phone);
            f.add("pendingCard", pending);
            send(phone);
            o.addProperty("status", 0);
            return o;
        });
        server.route("/geinihua/cardBind", c -> {
            JsonObject f = flow(c);
            JsonObject pending = f.has("pendingCard") ? f.getAsJsonObject("pendingCard") : null;
            JsonObject o = new JsonObject();
            if (pending == null || !String.valueOf(c.str("verify_code")).equals(codes.get(Accounts.str(pending, "mobile")))) {
                o.addProperty("status", 0);
                return o;
            }
            codes.remove(Accounts.str(pending, "mobile"));
            f.remove("pendingCard");
            f.add("card", pending);
            o.addProperty("status", 1);
            return o;
        });
        // 0: a card is bound, confirm; 1: the forecast first; the terms and their monthly rates (in percent, paired by
        // position) are the product's own
        server.route("/geinihua/preSubmit", c -> {
            JsonObject f = flow(c);
            JsonObject terms = server.catalog.object("partners").getAsJsonObject("geinihua").deepCopy();
            StringJoiner months = new StringJoiner(","), rates = new StringJoiner(",");
            for (JsonElement e : Catalog.find(server.catalog.list("products"), "productCode", "DMP20170613").getAsJsonArray("loanPeroid")) {
                months.add(Accounts.str(e.getAsJsonObject(), "peroidVal"));
                rates.add(new BigDecimal(Accounts.str(e.getAsJsonObject(), "periodRate")).movePointRight(2).stripTrailingZeros().toPlainString());
            }
            terms.addProperty("loan_term", months.toString());
            terms.addProperty("loan_rate", rates.toString());
            terms.addProperty("status", f.has("card") ? 0 : 1);
            return terms;
        });
        server.route("/geinihua/submit", c -> {
            JsonObject f = flow(c);
            if (f.get("status").getAsInt() != CONFIRM || !f.has("card")) {
                throw new Reply(1000, "请先绑定银行卡");
            }
            f.addProperty("status", REVIEW);
            f.addProperty("subStatus", "0");
            f.addProperty("applyDate", Records.now());
            JsonObject product = Catalog.find(server.catalog.list("products"), "productCode", "DMP20170613");
            JsonObject app = new JsonObject();
            for (String k : new String[]{"productId", "productName", "productCode", "logo"}) {
                app.add(k, product.get(k));
            }
            app.addProperty("status", String.valueOf(REVIEW));
            app.addProperty("statusDesc", "审核中");
            app.addProperty("consultPhone", "4000000000");
            app.addProperty("redirectType", "1");
            // what was asked: the amount (sent as a float) and the term in months
            app.addProperty("applyAmount", String.valueOf(c.num("loan_amount", 0)));
            app.addProperty("applyPeroid", c.num("loan_term", 0) + "个月");
            app = server.records.add(c.user, "applications", app);
            // listed under the partner's application id, which the list hands back to /geinihua/apply
            app.addProperty("id", Accounts.str(f, "id"));
            app.addProperty("applyDate", Accounts.str(app, "createTime"));
            server.records.notify(c.user, "申请已提交", "您在" + Accounts.str(product, "productName") + "的申请已提交，请等待审核。");
            JsonObject o = new JsonObject();
            o.addProperty("applyInfoId", Integer.parseInt(Accounts.str(f, "id")));
            return o;
        });
    }

    /** The user's flow, which the id field, when sent, must name. */
    private JsonObject flow(Call c, String idField) throws Reply {
        JsonObject f = flow(c);
        if (c.str(idField) != null && !c.str(idField).equals(Accounts.str(f, "id"))) {
            throw new Reply(1000, "申请不存在");
        }
        return f;
    }

    /** The Zhima credit stand-in: a score of 550-849 fixed by the applicant's ID number. */
    static int zhimaScore(String idNo) {
        return 550 + Math.floorMod(idNo.hashCode(), 300);
    }

    /** The Zhima authorisation page the app opens with ?token=: its button hands the score to local_obj.zhimaAuthorResult. */
    String zhimaPage(Call c) {
        try {
            JsonObject f = flow(c);
            if (!f.has("userIdcard")) {
                throw new Reply(1000, "请先完成实名认证");
            }
            int score = zhimaScore(Accounts.str(f, "userIdcard"));
            return zhimaPage(Accounts.str(f, "userName"), Accounts.str(f, "userIdcard"), "zhimaAuthorResult('" + score + "')");
        } catch (Reply r) {
            return zhimaHtml("<p>" + r.getMessage() + "</p>");
        }
    }

    /** The Zhima authorisation of this applicant, whose button runs the app's page bridge call (on local_obj). */
    static String zhimaPage(String name, String id, String bridgeCall) {
        return zhimaHtml("<p>" + name.charAt(0) + "** " + id.substring(0, 4) + "**********" + id.substring(14) + "</p><p>芝麻分 "
                + zhimaScore(id) + "</p><button onclick=\"window.local_obj." + bridgeCall + "\">同意授权</button>");
    }

    static String zhimaHtml(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>芝麻信用授权</title></head><body><h3>芝麻信用授权</h3>"
                + body + "</body></html>";
    }

    /** The user's flow (made on first use): identity known from real-name auth goes straight to the form. */
    private JsonObject flow(Call c) throws Reply {
        Accounts.User u = c.login();
        JsonArray all = server.records.list(u, "geinihua");
        JsonObject f = all.size() == 0 ? null : server.records.get(u, "geinihua", Accounts.str(all.get(all.size() - 1).getAsJsonObject(), "id"));
        if (f == null || f.get("status").getAsInt() >= 6 && f.get("status").getAsInt() != CONFIRM) {
            f = new JsonObject();
            f.addProperty("status", IDENTITY);
            f = server.records.add(u, "geinihua", f);
            JsonObject p = server.accounts.profileOf(u);
            if ("1".equals(Accounts.str(p, "nameAuth"))) {
                identify(f, Accounts.str(p, "name"), Accounts.str(p, "idNo"));
            }
        }
        return f;
    }

    private static void identify(JsonObject f, String name, String id) {
        f.addProperty("userName", name);
        f.addProperty("userIdcard", id);
        f.addProperty("geinihuaUserId", "G" + Accounts.str(f, "id"));
        if (f.get("status").getAsInt() == IDENTITY) {
            f.addProperty("status", FORM);
        }
    }

    private void send(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        StandInServer.log("geinihua code for " + phone + ": " + code);
    }
}
