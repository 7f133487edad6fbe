// Stand-in server: lists and details served from the JSON data files, filtered, searched and paged as asked.
package dkhelper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class Catalog {

    static final int DEFAULT_PAGE_SIZE = 10;

    private final StandInServer server;
    /** Every top-level key of every data file. */
    private final Map<String, JsonElement> data = new TreeMap<>();

    Catalog(StandInServer server, Path dir) {
        this.server = server;
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path f : files) {
                JsonElement e = StandInServer.parseJson(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                if (e == null || !e.isJsonObject()) {
                    throw new IllegalStateException("not a JSON object: " + f);
                }
                for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    data.put(en.getKey(), en.getValue());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server data in " + dir.toAbsolutePath(), e);
        }
    }

    JsonArray list(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    JsonObject object(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    void register() {
        server.route("/init/getAppStartPage", c -> object("startPage"));
        server.route("/init/adTopShow", c -> object("campaign"));
        server.route("/init/initAppDetail", c -> {
            // without a newer version in the data, the version the app runs is the latest
            JsonObject detail = object("appDetail").deepCopy();
            if (!detail.has("appVersion")) {
                detail.addProperty("appVersion", Accounts.str(c.application(), "appCode"));
            }
            JsonObject o = new JsonObject();
            o.add("appDetail", detail);
            return o;
        });
        server.route("/meta/code/getDocumentBykey", c -> object("documents"));
        server.route("/meta/code/getCodes", c -> codes(c, true));
        server.route("/product/getSearch", c -> codes(c, false));
        server.route("/init/getBannerList", c -> {
            JsonObject o = new JsonObject();
            o.add("appBannerList", list("banners"));
            return o;
        });
        server.route("/init/getHomePageFunctions", c -> object("functions"));
        server.route("/product/homepage", c -> {
            JsonObject o = new JsonObject();
            o.add("infos", filter(inCity(list("products"), c.str("cityCode")), p -> flag(p, "hot")));
            return o;
        });
        // the old home's hot loans: the same products as a plain list, each with its advantage line
        server.route("/product/list_hot", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(inCity(list("products"), c.str("cityCode")), p -> flag(p, "hot"))) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("productAdvantage", Accounts.str(p, "productDesc"));
                out.add(p);
            }
            return out;
        });
        server.route("/product/getNewProductList", this::productList);
        server.route("/product/rateAndListNum", this::rateAndListNum);
        server.route("/product/detailpage", c -> {
            JsonObject p = find(list("products"), "productId", c.need("productId", "产品"));
            if (c.user != null) {
                server.loans.viewed(c.user, p);
            }
            return p;
        });
        server.route("/product/getProductsByPartition", c -> {
            String partition = c.need("partitionId", "分类");
            JsonObject o = new JsonObject();
            o.add("infos", page(filter(list("products"), p -> matches(p, "partitions", partition)), c));
            o.addProperty("listImg", Accounts.str(object("loanPage"), "imgUrl"));
            return o;
        });
        server.route("/init/creditCard", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("allUrl", Accounts.str(object("cardPage"), "allUrl"));
            JsonArray cards = inCity(list("cards"), c.str("cityCode"));
            o.add("creditCard", "1".equals(c.str("type")) || c.str("type") == null
                    ? filter(cards, x -> flag(x, "hot")) : cards);
            return o;
        });
        server.route("/creditCard/creditCardTab", c -> {
            JsonObject o = object("cardPage").deepCopy();
            o.add("cardUse", codeItems("59"));
            o.add("creditBank", list("banks"));
            return o;
        });
        server.route("/creditCard/creditCardList", this::cardList);
        server.route("/creditCard/creditCardDetail", c -> {
            // the list filters by the level's code; the detail shows the level's name (dictionary 60)
            JsonObject card = find(list("cards"), "id", c.need("id", "信用卡")).deepCopy();
            card.addProperty("level", Accounts.str(find(codeItems("60"), "code1", Accounts.str(card, "level")), "name"));
            JsonObject o = new JsonObject();
            o.add("creditCard", card);
            return o;
        });
        server.route("/location/getCities", c -> {
            JsonObject o = new JsonObject();
            o.add("allCities", list("cities"));
            o.add("hotCities", filter(list("cities"), x -> flag(x, "hot")));
            return o;
        });
        server.route("/loan/getLoanStrategyList", this::strategies);
        server.route("/loan/rateLoanInfo", c -> object("loanRates"));
        // provinces (superId 0 or none), then the cities or districts under one
        server.route("/location/getAllProvience", c -> areas("proviences", 0));
        server.route("/location/getCityBySuperId", c -> areas("cities", c.num("superId", 0)));
        server.route("/location/getAllCityById", c -> areas("cities", c.num("superId", 0)));
    }

    // ---------------------------------------------------------------- dictionaries

    /** codeTypeIds "53,48,49": the dictionaries by name (getCodes, into Codes) or by id (getSearch). */
    private Object codes(Call c, boolean byName) throws Reply {
        JsonObject all = object("codes");
        JsonObject o = new JsonObject();
        String ids = c.str("codeTypeIds");
        for (String id : ids == null ? all.keySet().toArray(new String[0]) : ids.split(",")) {
            JsonObject type = all.has(id.trim()) ? all.getAsJsonObject(id.trim()) : null;
            if (type != null) {
                o.add(byName ? type.get("key").getAsString() : id.trim(), type.get("items"));
            }
        }
        return (o);
    }

    private JsonArray codeItems(String id) {
        JsonObject type = object("codes").getAsJsonObject(id);
        return type == null ? new JsonArray() : type.getAsJsonArray("items");
    }

    // ---------------------------------------------------------------- loans

    /** POrderSend: amount range, period range (months), tags (product type), sort, cityCode; page/pageSize if sent. */
    private Object productList(Call c) {
        String tag = c.str("tags");
        JsonArray hits = filter(inRange(inCity(list("products"), c.str("cityCode")), c), p ->
                tag == null || ("," + Accounts.str(p, "tags") + ",").contains("," + tag + ","));
        sort(hits, c.str("sort"));
        JsonObject o = new JsonObject();
        o.addProperty("imgUrl", Accounts.str(object("loanPage"), "imgUrl"));
        o.add("infos", page(hits, c));
        return o;
    }

    /** Products whose amount and period ranges meet the ones asked for (amoutMini/amoutMax, peroidMini/peroidMax in months). */
    static JsonArray inRange(JsonArray in, Call c) {
        double amountMin = number(c.str("amoutMini"), 0);
        double amountMax = number(c.str("amoutMax"), Double.MAX_VALUE);
        double periodMin = number(c.str("peroidMini"), 0);
        double periodMax = number(c.str("peroidMax"), Double.MAX_VALUE);
        return filter(in, p ->
                number(Accounts.str(p, "maxAmount"), 0) >= amountMin && number(Accounts.str(p, "minAmount"), 0) <= amountMax
                        && number(Accounts.str(p, "maxPeriod"), 0) >= periodMin && number(Accounts.str(p, "minPeriod"), 0) <= periodMax);
    }

    /** For the home assessment panel: how many products serve the city, the highest amount and pass rate. */
    private Object rateAndListNum(Call c) {
        JsonArray ps = inCity(list("products"), c.str("cityCode"));
        double maxAmount = 0;
        double maxRate = 0;
        for (JsonElement e : ps) {
            maxAmount = Math.max(maxAmount, number(Accounts.str(e.getAsJsonObject(), "maxAmount"), 0));
            maxRate = Math.max(maxRate, number(Accounts.str(e.getAsJsonObject(), "passRate"), 0));
        }
        JsonObject o = new JsonObject();
        o.addProperty("maxExpect", maxAmount);
        o.addProperty("maxRecommendProbability", maxRate);
        o.addProperty("maxSize", ps.size());
        return o;
    }

    /** "1": lowest month rate first, "2": highest amount first, else as listed. */
    private static void sort(JsonArray list, String sort) {
        if (sort == null || list.size() < 2) {
            return;
        }
        List<JsonElement> items = new ArrayList<>();
        list.forEach(items::add);
        if ("1".equals(sort)) {
            items.sort((a, b) -> Double.compare(number(Accounts.str(a.getAsJsonObject(), "monthRate"), 0),
                    number(Accounts.str(b.getAsJsonObject(), "monthRate"), 0)));
        } else if ("2".equals(sort)) {
            items.sort((a, b) -> Double.compare(number(Accounts.str(b.getAsJsonObject(), "maxAmount"), 0),
                    number(Accounts.str(a.getAsJsonObject(), "maxAmount"), 0)));
        }
        while (list.size() > 0) {
            list.remove(0);
        }
        items.forEach(list::add);
    }

    // ---------------------------------------------------------------- credit cards

    private Object cardList(Call c) {
        String use = first(c, "use", "usage", "cardUse");
        String level = first(c, "level", "cardLevel");
        String fee = first(c, "yearFee", "annualFee", "fee");
        String bank = first(c, "bankId", "bank");
        JsonArray hits = filter(inCity(list("cards"), c.str("cityCode")), x ->
                matches(x, "use", use) && matches(x, "level", level) && matches(x, "yearFee", fee) && matches(x, "bankId", bank));
        JsonObject o = new JsonObject();
        o.add("creditCard", page(hits, c));
        return o;
    }

    private static String first(Call c, String... keys) {
        for (String k : keys) {
            if (c.str(k) != null) {
                return c.str(k);
            }
        }
        return null;
    }

    /** An empty, "0" or "-1" choice means "any". */
    private static boolean matches(JsonObject item, String key, String wanted) {
        if (wanted == null || wanted.equals("0") || wanted.equals("-1")) {
            return true;
        }
        return ("," + Accounts.str(item, key) + ",").contains("," + wanted + ",");
    }

    // ---------------------------------------------------------------- articles

    /** Newest first (publishTime in epoch ms); lastPublishTime pages backwards from the last item the client has ("0": the first page). */
    private Object strategies(Call c) {
        String before = "0".equals(c.str("lastPublishTime")) ? null : c.str("lastPublishTime");
        JsonArray all = list("strategies");
        JsonArray older = filter(all, s -> before == null
                || Long.parseLong(Accounts.str(s, "publishTime")) < Long.parseLong(before));
        JsonObject o = new JsonObject();
        o.add("loanStrategyList", page(older, c));
        o.addProperty("total", all.size());
        return o;
    }

    private JsonObject areas(String key, int superId) {
        JsonObject o = new JsonObject();
        o.add(key, filter(list("areas"), a -> a.get("superId").getAsInt() == superId));
        return o;
    }

    // ---------------------------------------------------------------- helpers

    static JsonArray filter(JsonArray in, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }

    /** Items with no "cities" serve everywhere; others only the city codes listed. */
    static JsonArray inCity(JsonArray in, String cityCode) {
        return filter(in, x -> cityCode == null || !x.has("cities")
                || x.getAsJsonArray("cities").size() == 0 || x.getAsJsonArray("cities").toString().contains("\"" + cityCode + "\""));
    }

    /** currentPage/pageNo/page (from 1) and pageSize: one page; without them the first DEFAULT_PAGE_SIZE items. */
    static JsonArray page(JsonArray in, Call c) {
        int page = Math.max(1, c.num("currentPage", c.num("pageNo", c.num("page", 1))));
        int size = Math.max(1, c.num("pageSize", DEFAULT_PAGE_SIZE));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(in.size(), page * size); i++) {
            out.add(in.get(i));
        }
        return out;
    }

    static JsonObject find(JsonArray in, String key, String value) throws Reply {
        for (JsonElement e : in) {
            if (value.equals(Accounts.str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        throw new Reply(1404, "未找到对应信息");
    }

    static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    static double number(String s, double def) {
        try {
            return s == null || s.trim().isEmpty() ? def : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
