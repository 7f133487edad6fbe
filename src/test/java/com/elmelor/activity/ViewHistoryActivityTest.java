package com.elmelor.activity;

import android.support.v4.view.ViewPager;

import com.dkhelperpro.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dkhelper.server.Accounts;
import dkhelper.server.StandInServer;

import static org.junit.Assert.assertTrue;

/** Mine tab → browsing history: each record's date header. */
@RunWith(RobolectricTestRunner.class)
public class ViewHistoryActivityTest {

    private static final String PHONE = "13800000444";
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** A product seen yesterday is headed "yesterday", one seen three days ago by its own date. */
    @Test
    public void olderRecordsAreHeadedByTheirOwnDay() throws Exception {
        StandInServer server = AppHost.server();
        AppHost.runStartedServices();
        AppHost.signIn(PHONE);
        Accounts.User user = server.accounts().user(PHONE);
        long now = System.currentTimeMillis();
        seen(server, user, "闪电贷", now - DAY);
        seen(server, user, "安心贷", now - 3 * DAY);

        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((ViewPager) main.findViewById(R.id.Rq)).setCurrentItem(3);
        AppHost.runUntil(() -> false, 300);
        main.findViewById(R.id.agm).performClick();
        ViewHistoryActivity history = AppHost.opened(ViewHistoryActivity.class);

        String yesterday = history.getString(R.string.yesterday);
        String threeDaysAgo = history.getString(R.string.formatted_date,
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(now - 3 * DAY)));
        List<String> shown = new ArrayList<>();
        assertTrue(String.valueOf(shown), AppHost.runUntil(() -> {
            shown.clear();
            AppHost.texts(history, shown);
            return shown.contains("安心贷");
        }, 5000));
        assertTrue(String.valueOf(shown), shown.contains(yesterday));
        assertTrue(String.valueOf(shown), shown.contains(threeDaysAgo));
    }

    private static void seen(StandInServer server, Accounts.User user, String name, long lookTime) {
        JsonObject h = new JsonObject();
        h.addProperty("productId", name.hashCode() & 0xffff);
        h.addProperty("productName", name);
        h.addProperty("monthRate", "0.0098");
        h.addProperty("loanPeroidEx", "3-12个月");
        h.addProperty("lookTime", String.valueOf(lookTime));
        server.records().add(user, "history", h);
    }
}
