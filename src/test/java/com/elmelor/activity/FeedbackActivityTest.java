package com.elmelor.activity;

import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.dkhelperpro.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dkhelper.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static final String PHONE = "13800000401";

    @Test
    public void settingsFeedbackReachesTheServer() throws Exception {
        StandInServer server = AppHost.server();
        AppHost.runStartedServices();
        AppHost.signIn(PHONE);
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((TabLayout) main.findViewById(R.id.Rm)).getTabAt(3).select();
        main.findViewById(R.id.Sk).performClick();
        AppHost.opened(MyPageMoreActivity.class).findViewById(R.id.agx).performClick();
        FeedbackActivity feedback = AppHost.opened(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("还款提醒能否提前三天");
        ((EditText) feedback.findViewById(R.id.feedback_contact)).setText(PHONE);
        feedback.findViewById(R.id.feedback_submit).performClick();
        assertTrue(AppHost.runUntil(feedback::isFinishing, 5000));
        JsonArray kept = server.records().list(server.accounts().user(PHONE), "feedback");
        assertEquals(1, kept.size());
        assertEquals("还款提醒能否提前三天", kept.get(0).getAsJsonObject().get("content").getAsString());
    }
}
