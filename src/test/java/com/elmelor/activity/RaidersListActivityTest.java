package com.elmelor.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.dkhelperpro.R;
import com.elmelor.entity.RaidersInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: the loan strategy list from the server; a tap opens the article in WebStrategyActivity, whose bridge gives the page the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class RaidersListActivityTest {

    private static final String PHONE = "13800000222";

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    @Test
    public void listsStrategiesAndOpensTheTappedOne() throws Exception {
        AppHost.runStartedServices();
        String token = AppHost.signIn(PHONE);
        RaidersListActivity list = Robolectric.buildActivity(RaidersListActivity.class).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.abb);
        // the list has a header row; the server sends the newest article first
        assertTrue(AppHost.runUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 3, 5000));

        listView.performItemClick(null, 1, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(WebStrategyActivity.class.getName(), open.getComponent().getClassName());
        RaidersInfo raiders = (RaidersInfo) open.getSerializableExtra("raiders");
        assertEquals("如何提高贷款通过率", raiders.getTitle());

        WebStrategyActivity article = Robolectric.buildActivity(WebStrategyActivity.class, open).setup().get();
        WebView web = (WebView) article.findViewById(R.id.aBt);
        assertEquals(raiders.getRedirectUrl(), shadowOf(web).getLastLoadedUrl());

        // the article's page asks its bridge for the signed-in user's token and phone
        WebStrategyActivity.InJavaScriptLocalObj bridge =
                (WebStrategyActivity.InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface("local_obj");
        assertEquals(token, bridge.getToken());
        assertEquals(token, bridge.getTokenOrLogin());
        assertEquals(PHONE, bridge.getPhoneOrLogin());
    }
}
