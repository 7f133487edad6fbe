package com.elmelor.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dkhelperpro.R;
import com.elmelor.entity.requestobject.WLDGetProviencesDetailInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ILoanFormActivityTest {

    /** Wolaidai: the form's first row opens the personal details; saving them stores them and returns to the form. */
    @Test
    public void personalDetailsAreSavedAndTheFormReopens() throws Exception {
        String token = AppHost.signIn("13800000801");
        JsonObject init = AppHost.post("/wolaidai/apply/init", token, "{}");
        String id = init.getAsJsonObject("content").get("id").getAsString();
        // the form as the product page opens it for status -1
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ILoanFormActivity.class)
                .putExtra("productId", "107").putExtra("id", id).putExtra("applyAmount", "10000")
                .putExtra("applyPeriod", "12个月").putExtra("month_Repay", "950").putExtra("productName", "我来贷")
                .putExtra("token", "wld-" + id).putExtra("productCode", "DMP20170510");
        ILoanFormActivity form = Robolectric.buildActivity(ILoanFormActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) form.findViewById(R.id.Dp);
        assertTrue(AppHost.runUntil(() -> rows.findViewHolderForAdapterPosition(0) != null, 10000));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.alV).performClick();

        WLDPerMsgVerifyActivity person = AppHost.opened(WLDPerMsgVerifyActivity.class);
        ((EditText) person.findViewById(R.id.aBP).findViewById(R.id.uv)).setText("张三");
        ((EditText) person.findViewById(R.id.aBM).findViewById(R.id.uv)).setText("11010519491231002X");
        person.onSelected(1, 0); // the marriage pop-up's choice
        WLDGetProviencesDetailInfo province = new WLDGetProviencesDetailInfo();
        province.setCityCode("110000");
        province.setCityName("北京");
        person.onNewIntent(new Intent().putExtra("provience", province)); // as the region picker hands it back
        assertTrue(person.findViewById(R.id.aBK).isEnabled());
        person.findViewById(R.id.aBK).performClick();

        assertTrue(AppHost.runUntil(() -> person.isFinishing(), 5000));
        assertEquals(id, AppHost.openIntent(ILoanFormActivity.class).getStringExtra("keyID"));
        JsonObject main = AppHost.post("/wolaidai/mainPage", token, "{\"id\":" + id + "}");
        assertEquals("2", main.getAsJsonObject("content").get("personStatus").getAsString());
        assertEquals("张三", main.getAsJsonObject("content").getAsJsonObject("personInfo").get("name").getAsString());
    }
}
