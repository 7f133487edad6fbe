package com.elmelor.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dkhelperpro.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserTest {

    /** The assessment's pay page asks for payment through local_obj; Alipay pays nothing here, so the order stays unpaid. */
    @Test
    public void payPagesPaymentGoesThroughAlipayAndStaysUnpaid() throws Exception {
        AppHost.server();
        AppHost.runStartedServices();
        String token = AppHost.signIn("13800000523");
        String id = AppHost.post("/reportCheck2/mainPage", token, "{}").getAsJsonObject("content").get("id").getAsString();
        // as the home assessment panel opens the pay page (status 2)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowser.class)
                .putExtra("url", "https://www.loanapp.example/20180309pay/pay.html")
                .putExtra("mID", id).putExtra("banner_is", 0);
        WebBrowser page = Robolectric.buildActivity(WebBrowser.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.aBv);
        assertEquals("https://www.loanapp.example/20180309pay/pay.html", shadowOf(web).getLastLoadedUrl());

        Object bridge = shadowOf(web).getJavascriptInterface("local_obj");
        assertNotNull(bridge);
        Method getToken = bridge.getClass().getMethod("getToken");
        getToken.setAccessible(true);
        assertEquals(token, getToken.invoke(bridge));
        Method pay = bridge.getClass().getMethod("jumpToPayment", String.class);
        pay.setAccessible(true);
        pay.invoke(bridge, "{}");

        // Alipay's answer is shown as its status; the assessment stays to be paid
        assertTrue(AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000));
        String status = ShadowToast.getTextOfLatestToast();
        assertTrue(status, status.matches("\\d{4}") && !status.equals("9000"));
        JsonObject order = AppHost.post("/creditCheck/payReq", token, "{}").getAsJsonObject("content");
        assertEquals("0", order.get("isPay").getAsString());
        assertEquals(id, order.get("reportCheckId").getAsString());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** The pay page gets the token and phone number through local_obj; a page of another site the user follows a link to gets neither. */
    @Test
    public void bridgeAnswersOnlyPagesOfTheOpenedSite() throws Exception {
        AppHost.server();
        String token = AppHost.signIn("13800000524");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowser.class)
                .putExtra("url", "https://www.loanapp.example/20180309pay/pay.html").putExtra("banner_is", 0);
        WebBrowser page = Robolectric.buildActivity(WebBrowser.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.aBv);
        Object bridge = shadowOf(web).getJavascriptInterface("local_obj");
        Method getToken = bridge.getClass().getMethod("getToken");
        Method getPhoneNumber = bridge.getClass().getMethod("getPhoneNumber");
        Method phoneNumber = bridge.getClass().getMethod("phoneNumber");
        getToken.setAccessible(true);
        getPhoneNumber.setAccessible(true);
        phoneNumber.setAccessible(true);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // the user follows a link to another site in this view
        client.onPageStarted(web, "https://news.example.org/article.html", null);
        client.onPageFinished(web, "https://news.example.org/article.html");
        assertEquals("", getToken.invoke(bridge));
        assertEquals("", getPhoneNumber.invoke(bridge));
        assertEquals("", phoneNumber.invoke(bridge));

        // back on a page of the pay page's site
        client.onPageStarted(web, "https://www.loanapp.example/20180309pay/result.html", null);
        client.onPageFinished(web, "https://www.loanapp.example/20180309pay/result.html");
        assertEquals(token, getToken.invoke(bridge));
        assertEquals("13800000524", getPhoneNumber.invoke(bridge));
        assertEquals("13800000524", phoneNumber.invoke(bridge));
    }
}
