package com.elmelor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dkhelperpro.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GNHFormActivityTest {

    /** Geinihua: the completed form is submitted, a typed debit card is bound by its SMS code and the confirmation opens. */
    @Test
    public void submittedFormBindsTypedDebitCardAndOpensConfirmation() throws Exception {
        String phone = "13800000901";
        String token = AppHost.signIn(phone);
        // the three form steps (identity photos, basic info, operator and Zhima) done at the partner
        int id = AppHost.post("/geinihua/access", token, "{\"name\":\"张三\",\"cardId\":\"11010519491231002X\"}")
                .getAsJsonObject("content").get("id").getAsInt();
        AppHost.post("/geinihua/nameAuth", token, "{\"id\":" + id + ",\"id_positive\":\"a.png\",\"id_negative\":\"b.png\"}");
        AppHost.post("/geinihua/save", token, "{\"id\":" + id + ",\"baseInfo\":{\"companyName\":\"示例公司\"}}");
        AppHost.post("/geinihua/mobileAuth", token, "{\"gnhApplyInfoId\":" + id + ",\"servePwd\":\"123456\"}");
        AppHost.post("/geinihua/mobileAuth", token, "{\"gnhApplyInfoId\":" + id + ",\"servePwd\":\"123456\",\"smsCode\":\""
                + AppHost.server().geinihua().lastCode(phone) + "\"}");
        AppHost.post("/geinihua/getReportByProcessToken", token, "{\"gnhApplyInfoId\":" + id + ",\"process_token\":\"gnh-" + id + "\"}");
        String page;
        try (InputStream in = new URL(AppHost.server().baseUrl() + "/geinihua/zhimaAuth?token=" + token).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher score = Pattern.compile("zhimaAuthorResult\\('(\\d+)'\\)").matcher(page);
        assertTrue(page, score.find());
        AppHost.post("/geinihua/savescore", token, "{\"id\":" + id + ",\"score\":" + score.group(1) + "}");

        // GNHFormActivity as the product page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GNHFormActivity.class)
                .putExtra("productId", "106").putExtra("id", id).putExtra("productCode", "DMP20170613")
                .putExtra("productName", "给你花").putExtra("applyAmount", "5000").putExtra("applyPeriod", "6");
        GNHFormActivity form = Robolectric.buildActivity(GNHFormActivity.class, intent).setup().get();
        assertTrue(AppHost.runUntil(() -> form.findViewById(R.id.An).isShown(), 10000));
        form.findViewById(R.id.An).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(form).peekNextStartedActivity() != null, 5000));
        GNHBindDebitCardActivity bind = AppHost.opened(GNHBindDebitCardActivity.class);

        // the card number is typed (the scan needs the OCR licence); the bank comes back from the bank list
        ((EditText) bind.findViewById(R.id.ty)).setText("6222020200112345678");
        ((EditText) bind.findViewById(R.id.tU)).setText(phone);
        bind.findViewById(R.id.awM).performClick();
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("result_param_bank_name", "工商银行").putExtra("result_param_bank_code", "ICBC"));
        assertTrue(bind.findViewById(R.id.ej).isEnabled());
        bind.findViewById(R.id.ej).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ur) != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.ur)).setText(AppHost.server().geinihua().lastCode(phone));
        sms.findViewById(R.id.eh).performClick();

        assertTrue(AppHost.runUntil(bind::isFinishing, 5000));
        assertEquals(id, AppHost.openIntent(GNHConfirmActivity.class).getIntExtra("ID", 0));
    }

}
