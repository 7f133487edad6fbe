// Stand-in server: a plain stand-in for the credit bureau behind /credit/* (its accounts, sessions and their picture
// codes, the identity questions asked from what it knows of the account, the report code it "texts" and the report
// itself, built from data/credit.json).
package dkhelper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CreditBureau {

    static final long SESSION_TTL_MS = 30 * 60 * 1000L;
    /** queryStatus: signed in, nothing asked yet / answers sent, waiting / report ready, enter the code. */
    static final String NONE = "0";
    static final String WAITING = "10";
    static final String READY = "12";

    private static final class Account {
        String loginName;
        String password;
        String realName;
        String idCard;
        String mobile;
        String status = NONE;
        /** The right answers to the identity questions last asked, one option order per question. */
        String answers;
        String searchCode;
        final JsonArray reports = new JsonArray();
    }

    private static final class Session {
        final long started = System.currentTimeMillis();
        String loginName;
        String realName;
        String idCard;
        String mobile;
        String smsCode;
        /** The code of the last picture the session showed. */
        String picture;
    }

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    /** The code of the last picture shown to each app user. */
    private final Map<String, String> pictures = new ConcurrentHashMap<>();
    /** The bureau account each app user signed in with last (app user name -> login name). */
    private final Map<String, String> bound = new ConcurrentHashMap<>();

    CreditBureau(StandInServer server) {
        this.server = server;
    }

    /** The last code the bureau sent (registration SMS by phone, report code by login name). */
    public String lastCode(String phoneOrLoginName) {
        return lastCodes.get(phoneOrLoginName);
    }

    /** The code of the last picture the bureau showed this app user (signed in to the app), or null. */
    public String lastPicture(String phone) {
        return pictures.get(phone);
    }

    void register() {
        server.route("/credit/getRegisterRegCode", this::newSession);
        server.route("/credit/getSignInVerifyCode", this::newSession);
        server.route("/credit/verifyRegisterInfo", c -> {
            Session s = session(c);
            checkPicture(s, c.str("verifyCode"));
            String idCard = c.need("idCard", "证件号码").toUpperCase();
            if (!Accounts.validIdNumber(idCard)) {
                throw new Reply(2001, "证件号码有误");
            }
            s.realName = c.need("realName", "姓名");
            s.idCard = idCard;
            return sid(c.str("sid"));
        });
        server.route("/credit/getPhVerifyCode", c -> {
            Session s = session(c);
            s.mobile = c.need("mobilePhone", "手机号");
            s.smsCode = String.format("%06d", random.nextInt(1000000));
            send(s.mobile, s.smsCode);
            return sid(c.str("sid"));
        });
        server.route("/credit/saveCreditUserInfo", c -> {
            Session s = session(c);
            if (s.idCard == null || s.smsCode == null || !s.smsCode.equals(c.str("verifyCode"))) {
                throw new Reply(2002, "动态码错误");
            }
            String name = c.need("loginName", "登录名");
            if (accounts.containsKey(name)) {
                throw new Reply(2003, "登录名已存在");
            }
            Account a = new Account();
            a.loginName = name;
            a.password = c.need("password", "密码");
            a.realName = s.realName;
            a.idCard = s.idCard;
            a.mobile = c.str("mobileTel") != null ? c.str("mobileTel") : s.mobile;
            accounts.put(name, a);
            s.loginName = name;
            return sid(c.str("sid"));
        });
        server.route("/credit/signIn", c -> {
            String sid = c.str("sid");
            Session s = sid == null ? null : sessions.get(sid);
            if (s != null && System.currentTimeMillis() - s.started > SESSION_TTL_MS) {
                s = null;
            }
            Account a = accounts.get(c.need("loginName", "登录名"));
            // the picture's code, except when the session is already signed in to this account (signing in again);
            // without one the bureau asks for a new sign-in
            if (s == null || a == null || !a.loginName.equals(s.loginName)) {
                if (c.str("verifyCode") == null) {
                    throw new Reply(Reply.CREDIT_SESSION, "征信登录已过期，请重新登录");
                }
                checkPicture(s, c.str("verifyCode"));
            }
            if (a == null || !a.password.equals(c.str("password"))) {
                throw new Reply(2004, "登录名或密码错误");
            }
            s.loginName = a.loginName;
            if (c.user != null) {
                bound.put(c.user.username, a.loginName);
            }
            JsonObject o = sid(sid);
            o.addProperty("queryStatus", a.status);
            return o;
        });
        server.route("/credit/getQuestions", c -> {
            Account a = signedIn(c);
            JsonObject o = sid(c.str("sid"));
            o.add("creditQuestions", questions(a));
            return o;
        });
        server.route("/credit/submitAnswers", c -> {
            Account a = signedIn(c);
            if (a.answers == null || !a.answers.equals(c.need("answers", "答案"))) {
                a.answers = null;
                throw new Reply(2005, "身份验证未通过，请重新回答问题");
            }
            a.answers = null;
            a.status = READY;
            // six characters: from 36^5 up to below 36^6
            a.searchCode = Long.toString(60466176L + Math.abs(random.nextLong()) % (2176782336L - 60466176L), 36);
            send(a.loginName, a.searchCode);
            JsonObject o = new JsonObject();
            o.addProperty("searchTime", Records.now());
            return o;
        });
        server.route("/credit/verifySmsCode", c -> {
            Account a = signedIn(c);
            if (a.searchCode == null || !a.searchCode.equalsIgnoreCase(String.valueOf(c.str("searchCode")))) {
                throw new Reply(2006, "身份验证码错误");
            }
            JsonObject r = new JsonObject();
            r.addProperty("rptId", String.valueOf(100000 + accounts.size() * 100 + a.reports.size()));
            r.addProperty("realName", a.realName);
            r.addProperty("rptDate", String.valueOf(System.currentTimeMillis()));
            a.reports.add(r);
            JsonObject o = new JsonObject();
            o.addProperty("rptId", r.get("rptId").getAsString());
            return o;
        });
        server.route("/credit/getPdfCode", c -> {
            JsonObject o = sid(c.str("sid"));
            o.addProperty("pdfVerifyCode", picture(c, session(c)));
            return o;
        });
        server.route("/credit/getPdfDoc", c -> {
            Account a = signedIn(c);
            checkPicture(session(c), c.str("pdfVerifyCode"));
            if (a.reports.size() == 0) {
                throw new Reply(2009, "暂无信用报告");
            }
            JsonObject o = new JsonObject();
            o.addProperty("rptId", a.reports.get(a.reports.size() - 1).getAsJsonObject().get("rptId").getAsString());
            return o;
        });
        server.route("/credit/getCreditRptList", c -> summary(signedIn(c), c));
        server.route("/credit/getCreditRptInfo", c -> detail(signedIn(c), c.str("type")));
        server.route("/credit/getCreditRptListHistory", c -> {
            Account a = signedIn(c);
            JsonObject o = new JsonObject();
            o.addProperty("cloginName", a.loginName);
            o.add("historyResults", a.reports);
            return o;
        });
        server.route("/credit/sendEmail", c -> {
            StandInServer.log("credit report " + c.str("rptId") + " mailed to " + c.need("email", "邮箱"));
            return null;
        });
        server.route("/credit/unbindAccount", c -> {
            bound.values().remove(c.need("loginName", "登录名"));
            for (Map.Entry<String, Session> e : sessions.entrySet()) {
                if (c.need("loginName", "登录名").equals(e.getValue().loginName)) {
                    sessions.remove(e.getKey());
                }
            }
            return null;
        });
    }

    private JsonObject newSession(Call c) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        Session s = new Session();
        sessions.put(sid, s);
        JsonObject o = sid(sid);
        o.addProperty("verifyCode", picture(c, s));
        return o;
    }

    /** A new six-character code for the session, logged, and its picture, Base64 as the app decodes it. */
    private String picture(Call c, Session s) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(Jobs.IMAGE_CODE_CHARS.charAt(random.nextInt(Jobs.IMAGE_CODE_CHARS.length())));
        }
        s.picture = code.toString();
        if (c.user != null) {
            pictures.put(c.user.username, s.picture);
        }
        StandInServer.log("credit bureau picture code: " + s.picture);
        return Base64.getEncoder().encodeToString(Jobs.codePicture(s.picture));
    }

    /** 2000 (the app then shows a new picture) unless the code typed is the one the session's picture showed. */
    private static void checkPicture(Session s, String typed) throws Reply {
        if (s == null || s.picture == null || typed == null || !s.picture.equalsIgnoreCase(typed.trim())) {
            throw new Reply(2000, "验证码错误");
        }
    }

    /**
     * The identity questions from data/credit.json, each answered by what the bureau knows of the account (its
     * "fact"): the option that states it, else the last one ("以上都不是"). The right answers are kept to check.
     */
    private JsonArray questions(Account a) {
        JsonObject report = server.catalog.object("creditReport");
        JsonArray out = new JsonArray();
        JsonArray all = server.catalog.list("creditQuestions");
        char[] answers = new char[all.size()];
        for (JsonElement e : all) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            String fact = q.remove("fact").getAsString();
            List<String> truths = new ArrayList<>();
            if ("birthYear".equals(fact)) {
                truths.add(a.idCard.substring(6, 10) + "年");
            } else if ("mobileTail".equals(fact)) {
                truths.add(a.mobile.substring(Math.max(0, a.mobile.length() - 4)));
            } else if ("cardCount".equals(fact)) {
                truths.add(report.getAsJsonArray("cards").size() + "个");
            } else {
                for (JsonElement x : report.getAsJsonArray("cardBank".equals(fact) ? "cards" : "loans")) {
                    truths.add(Accounts.str(x.getAsJsonObject(), "bankName"));
                }
            }
            JsonArray selects = q.getAsJsonArray("selects");
            JsonObject right = selects.get(selects.size() - 1).getAsJsonObject();
            for (int i = selects.size() - 1; i >= 0; i--) {
                if (truths.contains(Accounts.str(selects.get(i).getAsJsonObject(), "text"))) {
                    right = selects.get(i).getAsJsonObject();
                }
            }
            answers[q.get("order").getAsInt()] = Accounts.str(right, "order").charAt(0);
            out.add(q);
        }
        a.answers = new String(answers);
        return out;
    }

    private static JsonObject sid(String sid) {
        JsonObject o = new JsonObject();
        o.addProperty("sid", sid);
        return o;
    }

    private void send(String to, String code) {
        lastCodes.put(to, code);
        StandInServer.log("credit bureau code for " + to + ": " + code);
    }

    /** 2007 once the bureau session is gone or older than its lifetime. */
    private Session session(Call c) throws Reply {
        Session s = c.str("sid") == null ? null : sessions.get(c.str("sid"));
        if (s == null || System.currentTimeMillis() - s.started > SESSION_TTL_MS) {
            throw new Reply(Reply.CREDIT_SESSION, "征信登录已过期，请重新登录");
        }
        return s;
    }

    /**
     * The signed-in bureau account; calls without a sid use the live session of the account named, else of the one
     * the app user signed in with.
     */
    private Account signedIn(Call c) throws Reply {
        String name = c.str("loginName");
        if (name == null && c.str("sid") == null && c.user != null) {
            name = bound.get(c.user.username);
        }
        if (c.str("sid") == null && name != null) {
            for (Session s : sessions.values()) {
                if (name.equals(s.loginName) && System.currentTimeMillis() - s.started <= SESSION_TTL_MS) {
                    return accounts.get(name);
                }
            }
            throw new Reply(Reply.CREDIT_SESSION, "征信登录已过期，请重新登录");
        }
        Session s = session(c);
        if (s.loginName == null) {
            throw new Reply(Reply.CREDIT_SESSION, "征信登录已过期，请重新登录");
        }
        return accounts.get(s.loginName);
    }

    // ---------------------------------------------------------------- the report

    private Object summary(Account a, Call c) throws Reply {
        if (a.reports.size() == 0) {
            throw new Reply(2009, "暂无信用报告");
        }
        JsonObject report = server.catalog.object("creditReport");
        JsonObject o = new JsonObject();
        o.addProperty("rptId", Integer.parseInt(a.reports.get(a.reports.size() - 1).getAsJsonObject().get("rptId").getAsString()));
        JsonObject info = new JsonObject();
        info.addProperty("realName", a.realName);
        info.addProperty("cardId", a.idCard.substring(0, 6) + "********" + a.idCard.substring(14));
        info.addProperty("reportTime", Records.now().replace('-', '.'));
        o.add("creditRptInfo", info);
        JsonObject cards = new JsonObject();
        cards.addProperty("cardCount", String.valueOf(count(report, "cards", null)));
        cards.addProperty("cardOpenCount", String.valueOf(count(report, "cards", "accountStatus", "正常")));
        cards.addProperty("cardOverCount", String.valueOf(count(report, "cards", "isoverdue", "1")));
        cards.addProperty("cardOver90Count", String.valueOf(count(report, "cards", "over90", "1")));
        cards.addProperty("cardGuaranteeCount", "0");
        o.add("creditCardRpt", cards);
        JsonObject loans = new JsonObject();
        loans.addProperty("loanCount", String.valueOf(count(report, "loans", null)));
        loans.addProperty("loanOpenCount", String.valueOf(count(report, "loans", "accountStatus", "正常")));
        loans.addProperty("loanOverCount", String.valueOf(count(report, "loans", "isoverdue", "1")));
        loans.addProperty("loanOver90Count", String.valueOf(count(report, "loans", "over90", "1")));
        loans.addProperty("loanGuaranteeCount", "0");
        o.add("creditLoanRpt", loans);
        JsonObject searches = new JsonObject();
        searches.addProperty("cardApprovelCount", String.valueOf(count(report, "searches", "reason", "信用卡审批")));
        searches.addProperty("approveAfterLoanCount", String.valueOf(count(report, "searches", "reason", "贷款审批")));
        searches.addProperty("manageAfterLoanCount", String.valueOf(count(report, "searches", "reason", "贷后管理")));
        searches.addProperty("singleSearchCount", String.valueOf(count(report, "searches", "reason", "本人查询")));
        searches.addProperty("singleApproveCount", "0");
        searches.addProperty("aurtAccountCount", "0");
        o.add("creditSearchInfo", searches);
        return o;
    }

    /** type 1 cards, 2 loans, 4 searches (as the record screens ask); each list split into overdue and normal, with its totals. */
    private Object detail(Account a, String type) throws Reply {
        if (a.reports.size() == 0) {
            throw new Reply(2009, "暂无信用报告");
        }
        JsonObject report = server.catalog.object("creditReport");
        JsonObject o = new JsonObject();
        if ("4".equals(type)) {
            JsonArray organ = new JsonArray();
            JsonArray single = new JsonArray();
            for (JsonElement e : report.getAsJsonArray("searches")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("bankName", Accounts.str(s, "bankName"));
                item.addProperty("searchCount", "1");
                JsonArray results = new JsonArray();
                JsonObject r = new JsonObject();
                r.addProperty("searchDate", Accounts.str(s, "date"));
                r.addProperty("searchReason", Accounts.str(s, "reason"));
                results.add(r);
                item.add("searchResults", results);
                ("本人查询".equals(Accounts.str(s, "reason")) ? single : organ).add(item);
            }
            JsonObject lists = new JsonObject();
            lists.add("organSearchList", organ);
            lists.add("singleSearchList", single);
            o.add("creditSearchList", lists);
            o.addProperty("agencySearchCount", String.valueOf(organ.size()));
            o.addProperty("singleSearchCount", String.valueOf(single.size()));
            o.addProperty("abortTime", Records.now().replace('-', '.'));
            return o;
        }
        boolean loans = "2".equals(type);
        String key = loans ? "loans" : "cards";
        JsonArray overdue = Catalog.filter(report.getAsJsonArray(key), x -> "1".equals(Accounts.str(x, "isoverdue")));
        JsonArray normal = Catalog.filter(report.getAsJsonArray(key), x -> !"1".equals(Accounts.str(x, "isoverdue")));
        JsonObject lists = new JsonObject();
        lists.add("overdueList", overdue);
        lists.add("normalList", normal);
        double sum = 0;
        for (JsonElement e : report.getAsJsonArray(key)) {
            sum += Catalog.number(Accounts.str(e.getAsJsonObject(), loans ? "loanBalance" : "usedAmount"), 0);
        }
        if (loans) {
            o.add("creditLoanList", lists);
            o.addProperty("loanAmountCount", String.valueOf(report.getAsJsonArray(key).size()));
            o.addProperty("closeCount", String.valueOf(count(report, key, "accountStatus", "结清")));
            o.addProperty("loanAllBanlance", String.valueOf((long) sum));
        } else {
            o.add("creditCardList", lists);
            o.addProperty("cardAccountCount", String.valueOf(report.getAsJsonArray(key).size()));
            o.addProperty("cardOverCount", String.valueOf(overdue.size()));
            o.addProperty("usedAllAmount", String.valueOf((long) sum));
        }
        o.addProperty("overdueCount", String.valueOf(overdue.size()));
        o.addProperty("overdue90Count", String.valueOf(count(report, key, "over90", "1")));
        return o;
    }

    private static int count(JsonObject report, String list, String key, String... value) {
        int n = 0;
        for (JsonElement e : report.getAsJsonArray(list)) {
            if (key == null || value[0].equals(Accounts.str(e.getAsJsonObject(), key))) {
                n++;
            }
        }
        return n;
    }
}
