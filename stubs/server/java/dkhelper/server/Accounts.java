// Stand-in server: accounts, SMS codes, tokens, profiles, real-name check and gifts (/user/*, /account/*).
package dkhelper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Accounts {

    /** How long an issued SMS code stays valid. */
    static final long CODE_TTL_MS = 10 * 60 * 1000L;

    /** The profile fields the app sends (UserProfile); questionnaire ones decide questionStatus. */
    static final String[] PROFILE_FIELDS = {"name", "age", "salary", "estate", "workYears", "address", "email", "sex",
            "idNo", "salaryType", "degreeEducation", "creditScore", "creditOverdue", "creditLimit", "property", "pay",
            "shoppingTaobao", "phoneRealName", "debtState", "job", "carState", "birthday"};
    static final String[] QUESTIONNAIRE_FIELDS = {"birthday", "phoneRealName", "salaryType", "workYears",
            "shoppingTaobao", "property", "degreeEducation", "pay", "creditScore"};

    public static class User {
        final String username;
        final String ucode;
        String passwordHash;
        String nameAuth = "0";
        final JsonObject profile = new JsonObject();
        final JsonArray gifts = new JsonArray();

        User(String username, String ucode) {
            this.username = username;
            this.ucode = ucode;
        }

        public String getUsername() {
            return username;
        }

        public boolean hasPassword() {
            return passwordHash != null;
        }
    }

    private static final class Code {
        final String value;
        final String purpose;
        final long issued;

        Code(String value, String purpose) {
            this.value = value;
            this.purpose = purpose;
            this.issued = System.currentTimeMillis();
        }
    }

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    /** Every token issued and not signed out, to its account; current holds the one in force per account. */
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final Map<String, String> current = new ConcurrentHashMap<>();

    Accounts(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.route("/user/getRandomCode", this::sendCode);
        server.route("/user/validRandomCode", c -> {
            checkCode(c.need("username", "手机号"), c.need("randomCode", "验证码"), false);
            return null;
        });
        server.route("/user/signUp", this::signUp);
        server.route("/user/signIn", this::signIn);
        server.route("/user/quickLogin", this::quickLogin);
        server.route("/user/setPassword", this::setPassword);
        server.route("/user/setNewPwd", this::setNewPassword);
        server.route("/user/signOut", c -> {
            c.login();
            issued.remove(c.token);
            current.remove(c.user.username, c.token);
            return null;
        });
        // a token that is no longer in force answers its session code; no token at all has nothing to check
        server.route("/user/isMultiLogin", c -> {
            if (c.tokenState != 0) {
                c.login();
            }
            return null;
        });
        server.route("/account/profile/showMyInfo", this::showMyInfo);
        server.route("/account/profile/save", this::saveProfile);
        server.route("/account/profile/saveUserAuth", this::realNameAuth);
        server.route("/user/isGift", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("isGift", c.user != null && countEffectiveGifts(c.user) > 0 ? "1" : "0");
            return o;
        });
        server.route("/user/mygift", c -> c.login().gifts);
        // "1" once the account has applied for the loan the coupon is for (productid 0: any), "2" before
        server.route("/user/queryRedBagStatus", c -> {
            User u = c.login();
            JsonObject gift = findGift(u, c.str("redbagrecordId"));
            if (gift == null) {
                throw new Reply(1404, "免息券不存在");
            }
            String product = str(gift, "productid");
            boolean applied = false;
            for (JsonElement a : server.records.list(u, "applications")) {
                applied |= product == null || "0".equals(product) || product.equals(str(a.getAsJsonObject(), "productId"));
            }
            JsonObject o = new JsonObject();
            o.addProperty("status", applied ? "1" : "2");
            return o;
        });
    }

    // ---------------------------------------------------------------- accessors for tests and other parts

    /** The last SMS code issued to this phone number, or null. */
    public String lastCode(String phone) {
        Code c = phone == null ? null : codes.get(phone);
        return c == null ? null : c.value;
    }

    public User user(String phone) {
        return users.get(phone);
    }

    User byToken(String token) {
        String name = token == null ? null : issued.get(token);
        return name == null ? null : users.get(name);
    }

    /** 0 for a token in force or none at all; 1016 for an unknown one; 1026 for one replaced by a later sign-in. */
    int tokenState(String token) {
        if (token == null) {
            return 0;
        }
        String name = issued.get(token);
        if (name == null || !users.containsKey(name)) {
            return Reply.NOT_LOGGED_IN;
        }
        return token.equals(current.get(name)) ? 0 : Reply.SIGNED_IN_ELSEWHERE;
    }

    // ---------------------------------------------------------------- codes

    /** validCode "0" sign-up, "1" password reset, "2" sign-in by code; type "1" asks for a voice call. */
    private Object sendCode(Call c) throws Reply {
        String phone = phone(c);
        String purpose = c.str("validCode") == null ? "2" : c.str("validCode");
        User u = users.get(phone);
        if ("0".equals(purpose) && u != null && u.hasPassword()) {
            throw new Reply(1001, "该手机号已注册，请直接登录");
        }
        if ("1".equals(purpose) && u == null) {
            throw new Reply(1002, "该手机号未注册");
        }
        String value = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new Code(value, purpose));
        StandInServer.log("SMS " + ("1".equals(c.str("type")) ? "(voice) " : "") + "code for " + phone + ": " + value);
        return null;
    }

    private void checkCode(String phone, String code, boolean consume) throws Reply {
        Code c = codes.get(phone);
        if (c == null || System.currentTimeMillis() - c.issued > CODE_TTL_MS) {
            throw new Reply(1003, "验证码已失效，请重新获取");
        }
        if (!c.value.equals(code.trim())) {
            throw new Reply(1004, "验证码错误");
        }
        if (consume) {
            codes.remove(phone, c);
        }
    }

    // ---------------------------------------------------------------- sign-up, sign-in, passwords

    private Object signUp(Call c) throws Reply {
        String phone = phone(c);
        String password = password(c);
        User u = users.get(phone);
        if (u != null && u.hasPassword()) {
            throw new Reply(1001, "该手机号已注册，请直接登录");
        }
        checkCode(phone, c.need("randomCode", "验证码"), true);
        u = u != null ? u : create(phone);
        u.passwordHash = hash(phone, password);
        return land(u, "1");
    }

    private Object signIn(Call c) throws Reply {
        String phone = phone(c);
        String password = c.need("password", "密码");
        User u = users.get(phone);
        if (u == null) {
            throw new Reply(1002, "该手机号未注册");
        }
        if (!u.hasPassword()) {
            throw new Reply(1005, "该账号未设置密码，请使用验证码登录");
        }
        if (!u.passwordHash.equals(hash(phone, password))) {
            throw new Reply(1006, "手机号或密码错误");
        }
        return land(u, "1");
    }

    /** Sign-in by SMS code; a new number gets an account without a password (status "0": set one next). */
    private Object quickLogin(Call c) throws Reply {
        String phone = phone(c);
        checkCode(phone, c.need("randomCode", "验证码"), true);
        User u = users.get(phone);
        if (u == null) {
            u = create(phone);
        }
        return land(u, u.hasPassword() ? "1" : "0");
    }

    /** First password of an account made by code sign-in; an account that has one resets it by code instead. */
    private Object setPassword(Call c) throws Reply {
        String phone = phone(c);
        String password = password(c);
        User u = users.get(phone);
        if (u == null) {
            throw new Reply(1002, "该手机号未注册");
        }
        if (u.hasPassword() && (c.user == null || c.user != u)) {
            throw new Reply(1007, "该账号已设置密码");
        }
        u.passwordHash = hash(phone, password);
        return land(u, "1");
    }

    private Object setNewPassword(Call c) throws Reply {
        String phone = phone(c);
        String password = password(c);
        User u = users.get(phone);
        if (u == null) {
            throw new Reply(1002, "该手机号未注册");
        }
        checkCode(phone, c.need("randomCode", "验证码"), true);
        u.passwordHash = hash(phone, password);
        // a new password ends every other session of the account
        return land(u, "1");
    }

    private User create(String phone) {
        User u = new User(phone, "u" + (10000 + users.size() + 1));
        for (JsonElement g : server.catalog.list("gifts")) {
            JsonObject gift = g.getAsJsonObject().deepCopy();
            gift.addProperty("id", u.gifts.size() + 1);
            u.gifts.add(gift);
        }
        users.put(phone, u);
        server.records.notify(u, "欢迎加入", "您的账号 " + mask(phone) + " 已注册成功。");
        StandInServer.log("account created: " + phone);
        return u;
    }

    /** Issues a fresh token (the previous one of the account now answers 1026) and builds LandInfo. */
    private JsonObject land(User u, String status) {
        String token = UUID.randomUUID().toString().replace("-", "");
        issued.put(token, u.username);
        current.put(u.username, token);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("ucode", u.ucode);
        o.addProperty("username", u.username);
        o.addProperty("loginName", mask(u.username));
        o.addProperty("nameAuth", u.nameAuth);
        o.addProperty("status", status);
        o.add("userProfile", profileOf(u));
        return o;
    }

    // ---------------------------------------------------------------- profile

    private Object showMyInfo(Call c) throws Reply {
        User u = c.login();
        JsonObject o = new JsonObject();
        o.add("userProfile", profileOf(u));
        JsonArray tips = new JsonArray();
        JsonObject labels = server.catalog.object("profileLabels");
        for (String f : QUESTIONNAIRE_FIELDS) {
            if (str(u.profile, f) == null && labels.has(f)) {
                tips.add("完善" + labels.get(f).getAsString() + "信息，匹配更合适的贷款");
            }
        }
        o.add("userProfileContents", tips);
        return o;
    }

    private Object saveProfile(Call c) throws Reply {
        User u = c.login();
        for (String f : PROFILE_FIELDS) {
            JsonElement v = c.in.get(f);
            if (v != null && !v.isJsonNull()) {
                if (v.getAsString().isEmpty()) {
                    u.profile.remove(f);
                } else {
                    u.profile.addProperty(f, v.getAsString());
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("completionRate", completion(u));
        return o;
    }

    /** The identity-check stand-in: "1" passed, "2" name/number invalid, "3" number bound to another account. */
    private Object realNameAuth(Call c) throws Reply {
        User u = c.login();
        String name = c.need("name", "姓名").trim();
        String id = c.need("idNumber", "身份证号").trim().toUpperCase();
        String result;
        if (!validIdNumber(id) || !name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
            result = "2";
        } else {
            result = "1";
            for (User other : users.values()) {
                if (other != u && "1".equals(other.nameAuth) && id.equals(str(other.profile, "idNo"))) {
                    result = "3";
                }
            }
        }
        if ("1".equals(result)) {
            u.nameAuth = "1";
            u.profile.addProperty("name", name);
            u.profile.addProperty("idNo", id);
            u.profile.addProperty("birthday", id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
            u.profile.addProperty("sex", (id.charAt(16) - '0') % 2 == 1 ? "1" : "2");
        }
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", result);
        return o;
    }

    JsonObject profileOf(User u) {
        JsonObject p = u.profile.deepCopy();
        p.addProperty("nameAuth", u.nameAuth);
        p.addProperty("idNoAuth", u.nameAuth);
        p.addProperty("completionRate", completion(u));
        boolean done = true;
        for (String f : QUESTIONNAIRE_FIELDS) {
            done &= str(u.profile, f) != null;
        }
        p.addProperty("questionStatus", done ? "1" : "0");
        return p;
    }

    private String completion(User u) {
        int filled = 0;
        for (String f : PROFILE_FIELDS) {
            if (str(u.profile, f) != null) {
                filled++;
            }
        }
        return String.valueOf(filled * 100 / PROFILE_FIELDS.length);
    }

    // ---------------------------------------------------------------- gifts

    private int countEffectiveGifts(User u) {
        int n = 0;
        for (JsonElement g : u.gifts) {
            if ("1".equals(str(g.getAsJsonObject(), "isEffective"))) {
                n++;
            }
        }
        return n;
    }

    JsonObject findGift(User u, String id) {
        for (JsonElement g : u.gifts) {
            if (String.valueOf(id).equals(str(g.getAsJsonObject(), "id"))) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static String phone(Call c) throws Reply {
        String phone = c.need("username", "手机号").replace(" ", "");
        if (!phone.matches("1\\d{10}")) {
            throw new Reply(1000, "请输入正确的手机号");
        }
        return phone;
    }

    private static String password(Call c) throws Reply {
        String p = c.need("password", "密码");
        if (p.length() < 6 || p.length() > 16) {
            throw new Reply(1000, "密码长度为6-16位");
        }
        return p;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A resident ID number: 18 characters, a valid date and the ISO 7064 check character. */
    static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        char check = "10X98765432".charAt(sum % 11);
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        return check == id.charAt(17) && month >= 1 && month <= 12 && day >= 1 && day <= 31;
    }
}
