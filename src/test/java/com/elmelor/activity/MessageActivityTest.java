package com.elmelor.activity;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.dkhelperpro.R;
import com.elmelor.core.Config;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre lists the loan notices; a refused application opens as its notice with the reasons and other products. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    @Test
    public void loanNoticeShowsTheRefusalAndItsReasons() throws Exception {
        String token = AppHost.signIn("13700000018");
        // an application (the Paipai form's) the lender stand-in refuses (no real-name check)
        AppHost.post("/loan/paipai", token, "{\"productId\":\"102\",\"applyAmount\":\"20000\"}");

        MessageActivity center = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView rows = (ListView) center.findViewById(R.id.SV);
        // header row, notices, activities, loan notices, footer row
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5, 5000));
        rows.performItemClick(null, 3, 0);

        LoanInformListActivity list = AppHost.opened(LoanInformListActivity.class);
        RecyclerView notices = (RecyclerView) list.findViewById(R.id.Nt);
        assertTrue(AppHost.runUntil(() -> notices.getAdapter() != null && notices.getChildCount() == 1, 5000));
        notices.getChildAt(0).performClick();

        LoanInformActivity notice = AppHost.opened(LoanInformActivity.class);
        List<String> texts = new ArrayList<>();
        assertTrue(AppHost.runUntil(() -> {
            texts.clear();
            AppHost.texts(notice, texts);
            return texts.contains("工薪贷产品未通过审核") && texts.contains("闪电贷");
        }, 5000));
        assertTrue(texts.toString(), texts.contains("1.未满足条件：实名认证"));
        // the products it recommends leave out the one refused
        assertFalse(texts.toString(), texts.contains("工薪贷"));
    }

    /** An activity message opens its page, which gets the token and phone number through local_obj; a page of another site the user follows a link to gets neither. */
    @Test
    public void activityPagesBridgeAnswersOnlyPagesOfItsSite() throws Exception {
        String token = AppHost.signIn("13700000019");
        MessageActivity center = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView rows = (ListView) center.findViewById(R.id.SV);
        // header row, notices, activities, ...
        assertTrue(AppHost.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 3, 5000));
        rows.performItemClick(null, 2, 0);

        MessageActionActivity actions = AppHost.opened(MessageActionActivity.class);
        ListView messages = (ListView) actions.findViewById(R.id.SV);
        assertTrue(AppHost.runUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() > 2, 5000));
        messages.performItemClick(null, 1, 0);

        WebBrowserAction page = AppHost.opened(WebBrowserAction.class);
        WebView web = (WebView) page.findViewById(R.id.aBv);
        String opened = shadowOf(web).getLastLoadedUrl();
        assertEquals(Config.getBaseUrl() + "/loan/redirectActivity", opened);
        WebBrowserAction.InJavaScriptLocalObj bridge = (WebBrowserAction.InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface("local_obj");
        WebViewClient client = shadowOf(web).getWebViewClient();

        // the user follows a link to another site in this view
        client.onPageStarted(web, "https://news.example.org/article.html", null);
        client.onPageFinished(web, "https://news.example.org/article.html");
        assertEquals("", bridge.getToken());
        assertEquals("", bridge.getPhoneNumber());
        assertEquals("", bridge.phoneNumber());

        // back on the activity page
        client.onPageStarted(web, opened, null);
        client.onPageFinished(web, opened);
        assertEquals(token, bridge.getToken());
        assertEquals("13700000019", bridge.getPhoneNumber());
        assertEquals("13700000019", bridge.phoneNumber());
    }
}
