package com.elmelor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.dkhelperpro.R;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.RaidersInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The loan strategy list from the server; a tap opens the article in WebStrategyActivity, whose bridge signs the user in and gives the page the user. */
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
        RaidersListActivity list = Robolectric.buildActivity(RaidersListActivity.class).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.abb);
        // the list has a header row; the server sends the newest article first
        assertTrue(AppHost.runUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 3, 5000));
        // loaded, the list shows without the no-network panel's retry button
        assertFalse(list.findViewById(R.id.er).isShown());

        listView.performItemClick(null, 1, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(WebStrategyActivity.class.getName(), open.getComponent().getClassName());
        RaidersInfo raiders = (RaidersInfo) open.getSerializableExtra("raiders");
        assertEquals("如何提高贷款通过率", raiders.getTitle());

        ActivityController<WebStrategyActivity> opened = Robolectric.buildActivity(WebStrategyActivity.class, open).setup();
        WebStrategyActivity article = opened.get();
        WebView web = (WebView) article.findViewById(R.id.aBt);
        assertEquals(raiders.getRedirectUrl(), shadowOf(web).getLastLoadedUrl());

        // signed out, the page asks its bridge (on a looper thread, as WebView's) for a token: sign-in opens and
        // the bridge waits until the article shows again
        WebStrategyActivity.InJavaScriptLocalObj bridge =
                (WebStrategyActivity.InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface("local_obj");
        FutureTask<String> asked = new FutureTask<>(bridge::getTokenOrLogin);
        HandlerThread bridgeThread = new HandlerThread("JavaBridge");
        bridgeThread.start();
        new Handler(bridgeThread.getLooper()).post(asked);
        AppHost.awaitIntent(LandAndRegisterActivitiy.class);
        String token = AppHost.signIn(PHONE);
        opened.pause().resume();
        assertEquals(token, asked.get(10, TimeUnit.SECONDS));
        assertEquals(token, bridge.getToken());
        assertEquals(token, bridge.getTokenOrLogin());
        assertEquals(PHONE, bridge.getPhoneOrLogin());
    }

    /** Signed in, the article gets the token and phone number through local_obj; a page of another site the user follows a link to gets neither. */
    @Test
    public void articlesBridgeAnswersOnlyPagesOfItsSite() throws Exception {
        String token = AppHost.signIn("13800000223");
        try {
            RaidersListActivity list = Robolectric.buildActivity(RaidersListActivity.class).setup().get();
            ListView listView = (ListView) list.findViewById(R.id.abb);
            assertTrue(AppHost.runUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 3, 5000));
            listView.performItemClick(null, 1, 0);
            Intent open = shadowOf(list).getNextStartedActivity();
            WebStrategyActivity article = Robolectric.buildActivity(WebStrategyActivity.class, open).setup().get();
            WebView web = (WebView) article.findViewById(R.id.aBt);
            String opened = shadowOf(web).getLastLoadedUrl();
            WebStrategyActivity.InJavaScriptLocalObj bridge =
                    (WebStrategyActivity.InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface("local_obj");
            WebViewClient client = shadowOf(web).getWebViewClient();

            // the user follows a link in the article to another site: that page gets neither token nor phone number
            client.onPageStarted(web, "https://news.example.org/article.html", null);
            client.onPageFinished(web, "https://news.example.org/article.html");
            assertEquals("", bridge.getToken());
            assertEquals("", bridge.getTokenOrLogin());
            assertEquals("", bridge.getPhoneOrLogin());

            // back on the article
            client.onPageStarted(web, opened, null);
            client.onPageFinished(web, opened);
            assertEquals(token, bridge.getToken());
            assertEquals(token, bridge.getTokenOrLogin());
            assertEquals("13800000223", bridge.getPhoneOrLogin());
        } finally {
            // signed out again, as the other case starts
            LastingSharedPref.getInstance(RuntimeEnvironment.getApplication()).setLandCredentials(null, null);
        }
    }
}
