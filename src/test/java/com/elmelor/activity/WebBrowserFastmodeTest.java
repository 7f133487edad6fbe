package com.elmelor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.core.Config;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import dkhelper.server.StandInServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserFastmodeTest {

    /** The fast-mode partner page (DMPBJSMS), opened from the product's detail: closing it with "filled in" records the application. */
    @Test
    public void closingAsFilledInRecordsTheApplication() throws Exception {
        AppHost.server();
        String token = AppHost.signIn("13800001001");
        // the questionnaire answered already; the product (enterWay 3) opens its partner page from its detail
        AppHost.post("/account/profile/save", token, "{\"birthday\":\"1990-01-01\",\"phoneRealName\":\"1\",\"salaryType\":\"1\","
                + "\"workYears\":\"2\",\"shoppingTaobao\":\"1\",\"property\":\"1\",\"degreeEducation\":\"1\",\"pay\":\"1\",\"creditScore\":\"1\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FindLoanDetailActivity.class)
                .putExtra("ProductName", "极速借").putExtra("ProductID", 107);
        FindLoanDetailActivity detail = Robolectric.buildActivity(FindLoanDetailActivity.class, open).setup().get();
        assertTrue(AppHost.runUntil(() -> "极速借".contentEquals(((TextView) detail.findViewById(R.id.wZ)).getText()), 5000));
        detail.findViewById(R.id.wL).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
        WebBrowserFastmode page = AppHost.opened(WebBrowserFastmode.class);
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/loan/redirectActivity"));

        page.findViewById(R.id.close_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_completed).performClick();
        assertTrue(page.isFinishing());

        assertTrue(AppHost.runUntil(() -> {
            try {
                return AppHost.post("/loan/myLoanApplyList", token, "{}").toString().contains("\"productCode\":\"DMPBJSMS\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000));
    }

    /** A volume key on the fast-mode page is left to the system: the page neither takes it as back nor closes. */
    @Test
    public void volumeKeyLeavesThePageOpen() throws Exception {
        AppHost.server();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebBrowserFastmode.class)
                .putExtra("url", Config.getBaseUrl() + "/loan/redirectActivity").putExtra("title", "极速借").putExtra("productId", "107");
        WebBrowserFastmode page = Robolectric.buildActivity(WebBrowserFastmode.class, open).setup().get();
        assertFalse(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertFalse(page.isFinishing());
    }

    /** A partner loan page (车主贷, enterWay 3) that ends with a JSON result: the bridge, called on WebView's bridge thread, shows the message and hides the page. */
    @Test
    public void loanPagesJsonResultShowsItsMessageAndHidesThePage() throws Exception {
        AppHost.server();
        String token = AppHost.signIn("13800001002");
        AppHost.post("/account/profile/save", token, "{\"birthday\":\"1990-01-01\",\"phoneRealName\":\"1\",\"salaryType\":\"1\","
                + "\"workYears\":\"2\",\"shoppingTaobao\":\"1\",\"property\":\"1\",\"degreeEducation\":\"1\",\"pay\":\"1\",\"creditScore\":\"1\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FindLoanDetailActivity.class)
                .putExtra("ProductName", "车主贷").putExtra("ProductID", 103);
        FindLoanDetailActivity detail = Robolectric.buildActivity(FindLoanDetailActivity.class, open).setup().get();
        assertTrue(AppHost.runUntil(() -> "车主贷".contentEquals(((TextView) detail.findViewById(R.id.wZ)).getText()), 5000));
        WebView web = (WebView) detail.findViewById(R.id.aBv);
        // applying opens the loan page over the detail
        detail.findViewById(R.id.wL).performClick();
        assertTrue(AppHost.runUntil(web::isShown, 5000));

        // the page finishes with a JSON body and hands it to local_obj on its own thread
        FindLoanDetailActivity.InJavaScriptLocalObj bridge =
                (FindLoanDetailActivity.InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface("local_obj");
        FutureTask<Void> shown = new FutureTask<>(() -> bridge.showSource("{\"resCode\":\"2008\",\"resMsg\":\"该产品今日申请已满\"}"), null);
        HandlerThread bridgeThread = new HandlerThread("JavaBridge");
        bridgeThread.start();
        new Handler(bridgeThread.getLooper()).post(shown);
        shown.get(10, TimeUnit.SECONDS);
        bridgeThread.quit();
        assertTrue(AppHost.runUntil(() -> web.getVisibility() == View.GONE, 5000));
        assertTrue(AppHost.runUntil(() -> "该产品今日申请已满".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** A product whose detail names a default period but lists no periods (极速借 without loanPeroid): the detail loads whole, and its period row opens nothing. */
    @Test
    @SuppressWarnings("unchecked")
    public void detailWithoutPeriodListLoads() throws Exception {
        Field catalogField = StandInServer.class.getDeclaredField("catalog");
        catalogField.setAccessible(true);
        Object catalog = catalogField.get(AppHost.server());
        Field dataField = catalog.getClass().getDeclaredField("data");
        dataField.setAccessible(true);
        JsonObject product = null;
        for (JsonElement p : ((Map<String, JsonElement>) dataField.get(catalog)).get("products").getAsJsonArray()) {
            product = p.getAsJsonObject().get("productId").getAsInt() == 107 ? p.getAsJsonObject() : product;
        }
        JsonElement periods = product.remove("loanPeroid");
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), FindLoanDetailActivity.class)
                    .putExtra("ProductName", "极速借").putExtra("ProductID", 107);
            FindLoanDetailActivity detail = Robolectric.buildActivity(FindLoanDetailActivity.class, open).setup().get();
            assertTrue(AppHost.runUntil(() -> "极速借".contentEquals(((TextView) detail.findViewById(R.id.wZ)).getText()), 5000));
            // the default rate and the repayment of the default amount over the default period are shown
            assertTrue(AppHost.runUntil(() -> "1.20%".contentEquals(((TextView) detail.findViewById(R.id.xd)).getText()), 5000));
            detail.findViewById(R.id.xl).performClick();
            assertFalse(detail.isFinishing());
        } finally {
            product.add("loanPeroid", periods);
        }
    }

    /** A file picker's answer (request 1, cancelled) that comes back to the product's detail when no page asked for a file is let be. */
    @Test
    public void pickerAnswerWithNoPageWaitingIsLetBe() throws Exception {
        AppHost.server();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FindLoanDetailActivity.class)
                .putExtra("ProductName", "极速借").putExtra("ProductID", 107);
        FindLoanDetailActivity detail = Robolectric.buildActivity(FindLoanDetailActivity.class, open).setup().get();
        assertTrue(AppHost.runUntil(() -> "极速借".contentEquals(((TextView) detail.findViewById(R.id.wZ)).getText()), 5000));
        detail.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(detail.isFinishing());
    }
}
