package com.elmelor.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GnhCreditAuthActivityTest {

    @Test
    public void formsCreditRowOpensItAndTheContactsUploadCompletes() throws Exception {
        String token = AppHost.signIn("13800000601");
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
        assertEquals("未完成", ((TextView) credit.findViewById(R.id.gnh_credit_operator_status)).getText().toString());
    }
}
