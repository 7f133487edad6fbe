package com.elmelor.activity;

import android.app.Dialog;
import android.content.Intent;

import com.dkhelperpro.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserFastmodeTest {

    /** The fast-mode partner page (DMPBJSMS) as the product page opens it: closing it with "filled in" records the application. */
    @Test
    public void closingAsFilledInRecordsTheApplication() throws Exception {
        String token = AppHost.signIn("13800001001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserFastmode.class)
                .putExtra("url", AppHost.server().baseUrl() + "/loan/redirectActivity").putExtra("title", "极速借")
                .putExtra("productId", "107").putExtra("choose", 0).putExtra("is_close", 0).putExtra("from_detail", true);
        WebBrowserFastmode page = Robolectric.buildActivity(WebBrowserFastmode.class, intent).setup().get();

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
}
