package com.elmelor.activity;

import android.content.Intent;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The invite page offers this month's red packet; opening it shows the amount the server drew, once. */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    @Test
    public void opensTheMonthsRedPacketOnce() throws Exception {
        String token = AppHost.signIn("13700000019");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class)
                .putExtra("pre_page", "我的页").putExtra("source_page", "我的页").putExtra("source_click", "邀请好友赚现金");
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, intent).setup().get();
        assertTrue(AppHost.runUntil(invite::isRedPacketShowing, 5000));

        invite.findViewById(R.id.Ha).performClick();
        // the request goes out once the opening animation has played
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        TextView amount = (TextView) invite.findViewById(R.id.ayg);
        assertTrue(AppHost.runUntil(() -> amount.getText().length() > 0, 5000));
        JsonObject record = AppHost.post("/pick/record", token, "{}").getAsJsonObject("content");
        assertEquals(record.getAsJsonArray("successList").get(0).getAsJsonObject().get("amount").getAsString(), amount.getText().toString());

        // "go earn" reloads the page: the packet is opened for this month and stays hidden
        invite.findViewById(R.id.en).performClick();
        assertTrue(AppHost.runUntil(() -> invite.getStatus() == 1, 5000));
        assertTrue(!invite.isRedPacketShowing());
        assertEquals(record.get("monthBonus").getAsString(), invite.getMonthBonus());
    }
}
