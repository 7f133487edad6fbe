// Stand-in server: the jobs' submissions kept per user and read back (card repayment reminders, repayment
// plans, questions) and the housing-fund centre stand-in.
package dkhelper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Jobs {

    /** The characters of the housing-fund centre's image codes (none that look alike). */
    static final String IMAGE_CODE_CHARS = "23456789abcdefghjkmnpqrstuvwxyz";

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    /** Housing-fund centre sessions: session_token -> city id and the image code it showed. */
    private final Map<String, String[]> fundSessions = new ConcurrentHashMap<>();
    /** The last image code shown to each app account. */
    private final Map<String, String> imageCodes = new ConcurrentHashMap<>();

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

        // repayment plans of loans taken elsewhere: one installment per period, each marked repaid in turn
        server.route("/notice/selectProducts", c -> server.catalog.list("repayProducts"));
        server.route("/notice/saveReplay", this::savePlan);
        server.route("/notice/replayList", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : records().list(c.login(), "plans")) {
                out.add(planSummary(e.getAsJsonObject()));
            }
            JsonObject o = new JsonObject();
            o.add("replayments", out);
            o.addProperty("partitionId", 1);
            o.addProperty("url", server.baseUrl() + "/loan/redirectActivity");
            return o;
        });
        // the plan's unpaid installments, each with its own id and the days left to its due date
        server.route("/notice/replayDetail", c -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : find(c, "plans", c.need("id", "账单")).getAsJsonArray("details")) {
                if ("0".equals(Accounts.str(e.getAsJsonObject(), "status"))) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.addProperty("date", daysTo(Accounts.str(row, "replayDate")));
                    rows.add(row);
                }
            }
            JsonObject o = new JsonObject();
            o.add("details", rows);
            return o;
        });
        server.route("/notice/updateStatus", c -> {
            String id = c.need("id", "账单");
            for (JsonElement e : records().list(c.login(), "plans")) {
                JsonObject plan = records().get(c.user, "plans", Accounts.str(e.getAsJsonObject(), "id"));
                for (JsonElement d : plan.getAsJsonArray("details")) {
                    if (id.equals(Accounts.str(d.getAsJsonObject(), "detailId"))) {
                        d.getAsJsonObject().addProperty("status", "1");
                        return null;
                    }
                }
            }
            throw new Reply(1404, "记录不存在");
        });

        // questions: the answering expert is a stand-in that replies at once; newAnswer flags it until read
        server.route("/questions/hotList", c -> {
            JsonArray all = new JsonArray();
            List<JsonElement> items = new ArrayList<>();
            server.catalog.list("hotQuestions").forEach(items::add);
            if ("1".equals(c.str("sort"))) {
                items.sort((a, b) -> Accounts.str(b.getAsJsonObject(), "dateMarker").compareTo(Accounts.str(a.getAsJsonObject(), "dateMarker")));
            }
            items.forEach(all::add);
            JsonObject o = new JsonObject();
            o.add("results", Catalog.page(all, c));
            return o;
        });
        server.route("/questions/hotQuestionsDetail", c -> Catalog.find(server.catalog.list("hotQuestions"), "topicId", c.need("topicId", "问题")));
        server.route("/questions/labelList", c -> {
            String label = c.need("labelId", "标签");
            JsonArray tagged = Catalog.filter(server.catalog.list("hotQuestions"),
                    q -> q.getAsJsonArray("tags").toString().contains("\"id\":\"" + label + "\""));
            JsonArray page = Catalog.page(tagged, c);
            int pageNo = Math.max(1, c.num("currentPage", 1));
            for (int i = 0; i < page.size(); i++) {
                JsonObject q = page.get(i).getAsJsonObject().deepCopy();
                q.addProperty("isLast", (pageNo - 1) * Catalog.DEFAULT_PAGE_SIZE + i + 1 == tagged.size());
                page.set(i, q);
            }
            JsonObject o = new JsonObject();
            o.add("results", page);
            return o;
        });
        // rating the expert's answers: kept with the question, read back by topic
        server.route("/questions/evaluation", c -> {
            JsonObject q = find(c, "questions", c.need("topicId", "问题"));
            JsonObject e = c.in.deepCopy();
            e.addProperty("evaluationId", Integer.parseInt(Accounts.str(q, "id")));
            q.add("evaluation", e);
            q.addProperty("evaluationStatus", "2");
            JsonObject o = new JsonObject();
            o.addProperty("evaluationStatus", "2");
            return o;
        });
        server.route("/questions/myEvaluationByTopicId", c -> {
            JsonObject q = find(c, "questions", c.need("topicId", "问题"));
            if (!q.has("evaluation")) {
                throw new Reply(1404, "尚未评价");
            }
            return q.get("evaluation");
        });
        server.route("/questions/ask_add", c -> {
            JsonObject q = find(c, "questions", c.need("mainTopicId", "问题"));
            String topic = c.need("topic", "问题");
            q.getAsJsonArray("items").add(item(0, c.user.username, topic));
            answer(c.user, q, topic);
            return detail(q);
        });
        server.route("/questions/ask", c -> {
            JsonObject q = new JsonObject();
            q.addProperty("topic", c.need("topic", "问题"));
            q.addProperty("answerTotal", "0");
            q.addProperty("status", "0");
            // the lists show how long ago it was asked: epoch milliseconds
            q.addProperty("dateMarker", String.valueOf(System.currentTimeMillis()));
            q.add("items", new JsonArray());
            q = records().add(c.login(), "questions", q);
            answer(c.user, q, Accounts.str(q, "topic"));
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
            // evaluationStatus: 0 not resolved, 1 to evaluate, 2 evaluated
            if (!q.has("evaluation")) {
                q.addProperty("evaluationStatus", "1");
            }
            return detail(q);
        });
        server.route("/questions/delete", c -> {
            records().remove(c.login(), "questions", c.need("topicId", "问题"));
            return null;
        });

        // invite campaign: one red packet a month, its amount drawn when opened
        // signed out, the page shows only the month's top three
        server.route("/pick/page", c -> {
            Accounts.User u = c.user;
            JsonObject o = new JsonObject();
            String month = LocalDate.now().toString().substring(0, 7);
            double monthBonus = 0;
            double total = 0;
            for (JsonElement e : u == null ? new JsonArray() : records().list(u, "redPackets")) {
                double amount = Catalog.number(Accounts.str(e.getAsJsonObject(), "amount"), 0);
                total += amount;
                monthBonus += month.equals(Accounts.str(e.getAsJsonObject(), "month")) ? amount : 0;
            }
            o.addProperty("month", month);
            o.addProperty("monthOrder", 0);
            o.addProperty("monthDefeat", 0);
            o.addProperty("monthBonus", String.format("%.2f", monthBonus));
            o.addProperty("totalBonus", String.format("%.2f", total));
            o.addProperty("totalInvite", 0);
            // 0: this month's packet is still unopened
            o.addProperty("status", monthBonus > 0 ? 1 : 0);
            o.add("top3", new JsonArray());
            return o;
        });
        server.route("/pick/open", c -> {
            Accounts.User u = c.login();
            String month = LocalDate.now().toString().substring(0, 7);
            if (records().list(u, "redPackets").toString().contains("\"month\":\"" + month + "\"")) {
                throw new Reply(1301, "本月红包已领取");
            }
            JsonObject r = new JsonObject();
            r.addProperty("month", month);
            r.addProperty("amount", String.format("%.2f", 1 + new java.util.Random().nextInt(400) / 100.0));
            records().add(u, "redPackets", r);
            JsonObject o = new JsonObject();
            o.addProperty("amount", Accounts.str(r, "amount"));
            return o;
        });

        server.route("/pick/record", c -> {
            Accounts.User u = c.login();
            String month = c.str("month") != null ? c.str("month") : LocalDate.now().toString().substring(0, 7);
            JsonArray got = new JsonArray();
            double sum = 0;
            for (JsonElement e : records().list(u, "redPackets")) {
                JsonObject r = e.getAsJsonObject();
                if (month.equals(Accounts.str(r, "month"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("amount", Accounts.str(r, "amount"));
                    item.addProperty("invitees", "");
                    item.addProperty("status", "1");
                    got.add(item);
                    sum += Catalog.number(Accounts.str(r, "amount"), 0);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("startMonth", month);
            o.addProperty("nowMonth", LocalDate.now().toString().substring(0, 7));
            o.addProperty("monthBonus", String.format("%.2f", sum));
            o.addProperty("inviteBonus", "0.00");
            o.addProperty("extBonus", "0.00");
            o.addProperty("monthOrder", 0);
            o.addProperty("monthDefeat", 0);
            o.addProperty("status", got.size() > 0 ? "1" : "0");
            o.add("successList", got);
            return o;
        });
        server.route("/user/redbagUserinfo", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("useinfo", Accounts.str(server.catalog.object("giftRules"), "useinfo"));
            return o;
        });

        // housing-fund centre stand-in: each city's centre with its login forms and fund accounts (data/fund.json)
        server.route("/accumulationfund/getloginparam", c -> {
            JsonObject o = new JsonObject();
            o.add("params", centre(c).get("params"));
            return o;
        });
        // the picture's code is kept with the centre session it opens, logged and readable by lastImageCode; the picture,
        // drawn from the code, is served as files/<session>.png
        server.route("/accumulationfund/imagecode", c -> {
            String cityId = Accounts.str(centre(c), "cityId");
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                code.append(IMAGE_CODE_CHARS.charAt(random.nextInt(IMAGE_CODE_CHARS.length())));
            }
            String session = "fund-" + UUID.randomUUID().toString().replace("-", "");
            fundSessions.put(session, new String[]{cityId, code.toString()});
            if (c.user != null) {
                imageCodes.put(c.user.username, code.toString());
            }
            StandInServer.log("housing-fund image code for " + session + ": " + code);
            JsonObject o = new JsonObject();
            server.files.put(session + ".png", codePicture(code.toString()));
            o.addProperty("codeImageUrl", server.baseUrl() + "/files/" + session + ".png");
            o.addProperty("session_token", session);
            return o;
        });
        server.route("/accumulationfund/login", this::fundLogin);
        server.route("/accumulationfund/isneedlogin", c -> {
            // "1" until the user has bound an account, then its last query
            JsonObject o = new JsonObject();
            JsonArray bound = c.user == null ? new JsonArray() : records().list(c.user, "housingFund");
            o.addProperty("isneed", bound.size() == 0 ? "1" : "0");
            if (bound.size() > 0) {
                o.add("accumulationContent", bound.get(bound.size() - 1));
            }
            return o;
        });
        server.route("/accumulationfund/layout", c -> {
            records().clear(c.login(), "housingFund");
            return null;
        });
    }

    // ---------------------------------------------------------------- reminders

    /** The stored reminder with its bank's name (the reminder screens' banks; a "其它" one's own name) and icon, and the days left to its repayment day. */
    private JsonObject notice(JsonObject r) {
        JsonObject n = r.deepCopy();
        for (JsonElement b : server.catalog.list("remindBanks")) {
            if (String.valueOf(Accounts.str(r, "bankCode")).equals(Accounts.str(b.getAsJsonObject(), "code"))) {
                n.addProperty("cardBank", Accounts.str(b.getAsJsonObject(), "bankName"));
                n.addProperty("bankIcon", server.baseUrl() + "/files/logo.png");
                n.addProperty("bgIcon", server.baseUrl() + "/files/card.png");
            }
        }
        if ("3".equals(Accounts.str(r, "repayType"))) {
            n.addProperty("cardBank", Accounts.str(r, "shortName"));
        }
        long repayDate = (long) Catalog.number(Accounts.str(r, "repayDate"), 1);
        // a house loan sends its repayment date (milliseconds): due each month on that date's day
        int day = repayDate > 31 ? Instant.ofEpochMilli(repayDate).atZone(ZoneId.systemDefault()).getDayOfMonth() : (int) repayDate;
        LocalDate today = LocalDate.now();
        LocalDate due = today.withDayOfMonth(Math.min(day, today.lengthOfMonth()));
        if (Accounts.str(r, "repayDate") == null) {
            // no repay day ("其它"): due on the day of the reminder time the app sends (milliseconds)
            due = Instant.ofEpochMilli((long) Catalog.number(Accounts.str(r, "pushTime"), 0))
                    .atZone(ZoneId.systemDefault()).toLocalDate();
        } else if (due.isBefore(today) || "1".equals(Accounts.str(r, "repayStatus"))) {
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

    // ---------------------------------------------------------------- repayment plans

    /**
     * periodType "0": one repayment on replalyDate; "1", "2", "3": every 1, 3 or 12 months from it, periods in
     * all, the first period - 1 of them already behind.
     */
    private Object savePlan(Call c) throws Reply {
        Accounts.User u = c.login();
        LocalDate first = date(c.need("replalyDate", "还款日期"));
        String type = c.str("periodType") == null ? "0" : c.str("periodType");
        int step = "1".equals(type) ? 1 : "2".equals(type) ? 3 : "3".equals(type) ? 12 : 0;
        int periods = step == 0 ? 1 : Math.max(1, c.num("periods", 1));
        int done = step == 0 ? 0 : Math.max(0, Math.min(periods, c.num("period", 1) - 1));
        JsonObject plan = new JsonObject();
        plan.addProperty("name", c.need("name", "名称"));
        plan.addProperty("amout", c.need("amount", "金额"));
        plan.addProperty("periods", String.valueOf(periods));
        plan.addProperty("productId", c.str("id"));
        plan = records().add(u, "plans", plan);
        JsonArray details = new JsonArray();
        for (int i = 0; i < periods; i++) {
            JsonObject d = new JsonObject();
            int detailId = Integer.parseInt(Accounts.str(plan, "id")) * 1000 + i + 1;
            d.addProperty("id", detailId);
            d.addProperty("detailId", detailId);
            d.addProperty("name", Accounts.str(plan, "name"));
            d.addProperty("amout", Accounts.str(plan, "amout"));
            d.addProperty("period", String.valueOf(i + 1));
            d.addProperty("periods", String.valueOf(periods));
            d.addProperty("replayDate", first.plusMonths((long) step * i).toString());
            d.addProperty("status", i < done ? "1" : "0");
            details.add(d);
        }
        plan.add("details", details);
        return null;
    }

    /** A plan as listed: its first unpaid installment and the days left to it. */
    private static JsonObject planSummary(JsonObject plan) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(Accounts.str(plan, "id")));
        o.addProperty("name", Accounts.str(plan, "name"));
        o.addProperty("amout", Accounts.str(plan, "amout"));
        o.addProperty("periods", Accounts.str(plan, "periods"));
        JsonObject next = null;
        for (JsonElement e : plan.getAsJsonArray("details")) {
            if (next == null && "0".equals(Accounts.str(e.getAsJsonObject(), "status"))) {
                next = e.getAsJsonObject();
            }
        }
        JsonArray details = plan.getAsJsonArray("details");
        JsonObject shown = next != null ? next : details.get(details.size() - 1).getAsJsonObject();
        o.addProperty("period", Accounts.str(shown, "period"));
        o.addProperty("detailId", shown.get("detailId").getAsInt());
        o.addProperty("currentReplalyDate", Accounts.str(shown, "replayDate"));
        o.addProperty("currentStatus", next == null ? "1" : "0");
        o.addProperty("status", next == null ? "1" : "0");
        o.addProperty("date", daysTo(Accounts.str(shown, "replayDate")));
        return o;
    }

    /** Days from today to the date, negative once it is past. */
    private static int daysTo(String date) {
        return (int) (LocalDate.parse(date).toEpochDay() - LocalDate.now().toEpochDay());
    }

    /** The app formats the chosen day with its own pattern: the digits give year, month and day. */
    static LocalDate date(String text) throws Reply {
        String[] parts = text.replaceAll("[^0-9]+", " ").trim().split(" ");
        try {
            if (parts.length == 1 && parts[0].length() == 8) {
                return LocalDate.of(Integer.parseInt(parts[0].substring(0, 4)), Integer.parseInt(parts[0].substring(4, 6)),
                        Integer.parseInt(parts[0].substring(6)));
            }
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            throw new Reply(1000, "还款日期格式不正确");
        }
    }

    // ---------------------------------------------------------------- questions

    private JsonObject question(Call c) throws Reply {
        return find(c, "questions", c.need("topicId", "问题"));
    }

    /** userType 0: the asker (a follow-up); 1: the expert. */
    private static JsonObject item(int userType, String userName, String text) {
        JsonObject item = new JsonObject();
        item.addProperty("userType", userType);
        item.addProperty("userName", userName);
        item.addProperty("applyContent", text);
        item.addProperty("dateMarker", System.currentTimeMillis());
        item.addProperty("showStatus", 1);
        item.addProperty("userImg", "");
        return item;
    }

    /**
     * The expert stand-in: answers what was asked from the hot question sharing most words, else a general pointer.
     * The question, when first answered, takes that hot question's tags.
     */
    private void answer(Accounts.User u, JsonObject q, String topic) {
        String reply = "您好，关于“" + topic + "”，建议先完善资料并查看产品的申请条件。";
        JsonArray tags = new JsonArray();
        int best = 0;
        for (JsonElement e : server.catalog.list("hotQuestions")) {
            String hot = Accounts.str(e.getAsJsonObject(), "topic");
            int common = 0;
            for (int i = 0; i + 1 < hot.length(); i++) {
                common += topic.contains(hot.substring(i, i + 2)) ? 1 : 0;
            }
            if (common > best) {
                best = common;
                reply = Accounts.str(e.getAsJsonObject(), "answer");
                tags = e.getAsJsonObject().getAsJsonArray("tags");
            }
        }
        if (!q.has("tags")) {
            q.add("tags", tags.deepCopy());
        }
        q.getAsJsonArray("items").add(item(1, "贷款专家", reply));
        int answers = 0;
        for (JsonElement e : q.getAsJsonArray("items")) {
            answers += e.getAsJsonObject().get("userType").getAsInt() == 1 ? 1 : 0;
        }
        q.addProperty("answerTotal", String.valueOf(answers));
        q.addProperty("hasNew", "1");
        records().setNewAnswer(u, true);
    }

    private static JsonObject listItem(JsonObject q) {
        JsonObject o = new JsonObject();
        o.addProperty("topicId", Integer.parseInt(Accounts.str(q, "id")));
        o.addProperty("topic", Accounts.str(q, "topic"));
        o.addProperty("answerTotal", Accounts.str(q, "answerTotal"));
        o.addProperty("hasNew", Accounts.str(q, "hasNew"));
        o.addProperty("dateMarker", Accounts.str(q, "dateMarker"));
        return o;
    }

    private static JsonObject detail(JsonObject q) {
        JsonObject o = q.deepCopy();
        o.addProperty("topicId", Accounts.str(q, "id"));
        o.addProperty("dateMarker", Accounts.str(q, "dateMarker"));
        o.addProperty("evaluationStatus", q.has("evaluationStatus") ? Accounts.str(q, "evaluationStatus") : "0");
        o.remove("evaluation");
        return o;
    }

    // ---------------------------------------------------------------- housing fund

    /** The centre of the city sent (cityId), as data/fund.json describes it. */
    private JsonObject centre(Call c) throws Reply {
        String cityId = c.need("cityId", "城市");
        JsonArray found = Catalog.filter(server.catalog.list("fundCentres"), x -> cityId.equals(Accounts.str(x, "cityId")));
        if (found.size() == 0) {
            throw new Reply(3100, "暂不支持该城市的公积金查询");
        }
        return found.get(0).getAsJsonObject();
    }

    /** A plain PNG picture of a code: its characters drawn black on white (headless AWT). */
    public static byte[] codePicture(String code) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(20 * code.length() + 20, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code, 10, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** The code of the last image the centre stand-in sent to this app account, or null. */
    public String lastImageCode(String phone) {
        return imageCodes.get(phone);
    }

    /** Name and value pairs as the fund detail's overview lists them. */
    private static JsonArray briefItems(String... pairs) {
        JsonArray out = new JsonArray();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("briefName", pairs[i]);
            o.addProperty("briefValue", pairs[i + 1]);
            out.add(o);
        }
        return out;
    }

    /**
     * The centre checks the image code of its session (one try each), finds the account by the form's first field,
     * checks the form's other fields and the password, and reports the account: balance, overview and deposits.
     */
    private Object fundLogin(Call c) throws Reply {
        Accounts.User u = c.login();
        JsonObject centre = centre(c);
        String[] session = c.str("session_token") == null ? null : fundSessions.remove(c.str("session_token"));
        if (session == null || !session[0].equals(Accounts.str(centre, "cityId"))) {
            throw new Reply(3101, "验证码已失效，请刷新后重试");
        }
        if (!session[1].equalsIgnoreCase(String.valueOf(c.str("imagecode")).trim())) {
            throw new Reply(3102, "验证码错误");
        }
        JsonObject args = c.in.has("args") && c.in.get("args").isJsonObject() ? c.in.getAsJsonObject("args") : new JsonObject();
        JsonObject form = null;
        for (JsonElement e : centre.getAsJsonArray("params")) {
            if (form == null || e.getAsJsonObject().get("group").getAsString().equals(Accounts.str(args, "group"))) {
                form = e.getAsJsonObject();
            }
        }
        JsonArray items = form.getAsJsonArray("paramItem");
        JsonObject first = items.get(0).getAsJsonObject();
        String key = Accounts.str(first, "paramGroup");
        String id = String.valueOf(Accounts.str(args, key)).trim();
        JsonArray found = Catalog.filter(centre.getAsJsonArray("accounts"), x -> id.equals(Accounts.str(x, key)));
        if (found.size() == 0) {
            throw new Reply(3103, "该" + Accounts.str(first, "label") + "未在本中心开户");
        }
        JsonObject account = found.get(0).getAsJsonObject();
        for (int i = 1; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            String group = Accounts.str(item, "paramGroup");
            String expected = Accounts.str(account, "password".equals(group) || "queryword".equals(group) ? "password" : group);
            if (!String.valueOf(expected).equals(Accounts.str(args, group))) {
                throw new Reply(3104, Accounts.str(item, "label") + "错误，请重新输入");
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("balance", Accounts.str(account, "balance"));
        d.addProperty("state", Accounts.str(account, "state"));
        d.addProperty("refresh_time", Records.now());
        d.addProperty("cityId", Accounts.str(centre, "cityId"));
        JsonObject brief = new JsonObject();
        brief.add("firstContent", briefItems("姓名", Accounts.str(account, "name"), "公积金账号", Accounts.str(account, "account"),
                "月缴存额", Accounts.str(account, "monthly")));
        brief.add("secContent", briefItems("缴存状态", Accounts.str(account, "state"), "缴存中心", Accounts.str(centre, "name")));
        d.add("brief", brief);
        // the deposits, newest first and grouped by year, each with the balance after it
        JsonArray details = new JsonArray();
        JsonObject year = null;
        double balance = Catalog.number(Accounts.str(account, "balance"), 0);
        for (JsonElement e : account.getAsJsonArray("deposits")) {
            JsonObject deposit = e.getAsJsonObject();
            String date = Accounts.str(deposit, "date");
            if (year == null || !date.startsWith(Accounts.str(year, "year"))) {
                year = new JsonObject();
                year.addProperty("year", date.substring(0, 4));
                year.add("yearData", new JsonArray());
                details.add(year);
            }
            JsonObject row = new JsonObject();
            row.addProperty("dateStr", date);
            row.addProperty("opType", Accounts.str(deposit, "opType"));
            row.addProperty("amount", Accounts.str(deposit, "amount"));
            row.addProperty("detailBalance", String.format("%.2f", balance));
            year.getAsJsonArray("yearData").add(row);
            balance -= Catalog.number(Accounts.str(deposit, "amount"), 0);
        }
        d.add("details", details);
        records().clear(u, "housingFund");
        records().add(u, "housingFund", d);
        return d;
    }
}
