// Stand-in server: the calculations each account saves from the loan calculators (我的收藏), listed and deleted.
package dkhelper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class Calculator {

    /** Saved kinds as the collection list reads them: 1 common calculator, 2 house, 3 car. */
    static final int COMMON = 1;
    static final int HOUSE = 2;
    static final int CAR = 3;

    private final StandInServer server;

    Calculator(StandInServer server) {
        this.server = server;
    }

    void register() {
        // the common and the house calculator post to one path; a house calculation names its collectionType
        server.route("/calculator/houseCalCollection", c -> save(c, c.str("collectionType") == null ? COMMON : HOUSE));
        server.route("/calculator/carCalCollection", c -> save(c, CAR));
        server.route("/calculator/myFavorites", c -> {
            JsonArray all = server.records.list(c.login(), "calculations");
            JsonArray newestFirst = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                newestFirst.add(all.get(i));
            }
            return newestFirst;
        });
        server.route("/calculator/CollectionCalDel", c -> {
            Accounts.User u = c.login();
            String id = c.need("genId", "收藏编号");
            JsonObject saved = server.records.get(u, "calculations", id);
            if (saved == null || saved.get("type").getAsInt() != c.num("type", 0)) {
                throw new Reply(1404, "记录不存在");
            }
            server.records.remove(u, "calculations", id);
            return null;
        });
    }

    /** Keeps the calculation as sent, with its kind and the time saved (ms, as the list shows it). */
    private Object save(Call c, int type) throws Reply {
        Accounts.User u = c.login();
        c.need("name", "收藏名称");
        JsonObject saved = c.in.deepCopy();
        saved.addProperty("type", type);
        saved.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        server.records.add(u, "calculations", saved);
        return null;
    }
}
