package com.elmelor.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dkhelper.server.Geinihua;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GnhCreditAuthActivityTest {

    /** The form's credit row: contacts, the Zhima page and the operator check (service password, SMS code) complete it. */
    @Test
    public void formsCreditRowOpensItWhereContactsZhimaAndOperatorComplete() throws Exception {
        String phone = "13800000601";
        String token = AppHost.signIn(phone);
        // the steps before it: the product's access check and the ID photos
        JsonObject access = AppHost.post("/geinihua/access", token, "{\"name\":\"张三\",\"cardId\":\"11010519491231002X\"}");
        int id = access.getAsJsonObject("content").get("id").getAsInt();
        AppHost.post("/geinihua/nameAuth", token, "{\"id\":" + id + ",\"id_positive\":\"a.png\",\"id_negative\":\"b.png\"}");

        // GNHFormActivity as the product page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GNHFormActivity.class)
                .putExtra("productId", "106").putExtra("id", id).putExtra("productCode", "DMP20170613")
                .putExtra("productName", "给你花").putExtra("applyAmount", "5000").putExtra("applyPeriod", "6");
        GNHFormActivity form = Robolectric.buildActivity(GNHFormActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) form.findViewById(R.id.Aq);
        assertTrue(AppHost.runUntil(() -> rows.getChildCount() > 0, 10000));
        rows.scrollToPosition(2);
        assertTrue(AppHost.runUntil(() -> rows.findViewHolderForAdapterPosition(2) != null, 2000));
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.alV).performClick();
        GnhCreditAuthActivity credit = AppHost.opened(GnhCreditAuthActivity.class);

        credit.findViewById(R.id.gnh_credit_mail_list).performClick();
        TextView status = (TextView) credit.findViewById(R.id.gnh_credit_mail_list_status);
        assertTrue(AppHost.runUntil(() -> "已完成".equals(status.getText().toString()), 5000));

        // Zhima: the page the app opens hands its score to the page bridge, the app saves it and returns here
        credit.findViewById(R.id.gnh_credit_score).performClick();
        WebBrowser web = AppHost.opened(WebBrowser.class);
        WebView page = (WebView) web.findViewById(R.id.aBv);
        String html;
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher score = Pattern.compile("zhimaAuthorResult\\('(\\d+)'\\)").matcher(html);
        assertTrue(html, score.find());
        Object bridge = shadowOf(page).getJavascriptInterface("local_obj");
        bridge.getClass().getMethod("zhimaAuthorResult", String.class).invoke(bridge, score.group(1));
        assertTrue(AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        // the screen is already open: the system hands it the new intent
        credit.onNewIntent(AppHost.openIntent(GnhCreditAuthActivity.class));
        assertEquals("已完成", ((TextView) credit.findViewById(R.id.gnh_credit_score_status)).getText().toString());
        assertEquals("未完成", ((TextView) credit.findViewById(R.id.gnh_credit_operator_status)).getText().toString());

        // the operator: the service password, then the SMS code the check asks for; the partner's report follows
        credit.findViewById(R.id.gnh_credit_operator).performClick();
        OperatorAuthActivity operator = AppHost.awaitOpened(OperatorAuthActivity.class);
        ((EditText) operator.findViewById(R.id.tL)).setText("123456");
        operator.findViewById(R.id.fh).performClick();
        AppHost.awaitOpened(VerifyMobileAuthActivity.class);
        Geinihua partner = AppHost.server().geinihua();
        assertTrue(AppHost.runUntil(() -> partner.lastCode(phone) != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.tP)).setText(partner.lastCode(phone));
        popup.findViewById(R.id.eE).performClick();
        assertTrue(AppHost.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.do_) != null;
        }, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.do_).performClick();
        credit.onNewIntent(AppHost.awaitIntent(GnhCreditAuthActivity.class));
        assertEquals("已完成", ((TextView) credit.findViewById(R.id.gnh_credit_operator_status)).getText().toString());
        assertTrue(credit.findViewById(R.id.gnh_credit_done).isEnabled());
        assertEquals("2", AppHost.post("/geinihua/mainPage", token, "{}").getAsJsonObject("content").get("creditStatus").getAsString());
    }
}
