package com.elmelor.reveiver;

import android.app.Application;
import android.content.Intent;

import com.dranevex.lm.smscrawler.util.AES.AESUtils;
import com.elmelor.activity.AppHost;
import com.elmelor.activity.MainActivityNew;
import com.elmelor.activity.RepaymentNoticeNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import dkhelper.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /** Opening a repayment push (s=1) opens the repayment reminders; the tap is reported and uploaded on the next start. */
    @Test
    public void repaymentPushOpensRemindersAndTheTapIsUploaded() throws Exception {
        StandInServer server = AppHost.server();
        AppHost.runStartedServices();
        String token = AppHost.signIn("13800000526");
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"s\":\"1\",\"k\":\"" + token + "\"}");
        app.sendBroadcast(opened);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = AppHost.openIntent(RepaymentNoticeNewActivity.class);
        assertEquals(token, next.getStringExtra("token"));
        assertTrue(next.getBooleanExtra("isPushMsg", false));

        // the reported tap waits in the event file until the main screen's start sweeps it up
        Thread.sleep(500);
        Robolectric.buildActivity(MainActivityNew.class).setup();
        assertTrue(AppHost.runUntil(() -> server.records().telemetry().stream()
                .anyMatch(t -> t.contains("极光推送弹框") && t.contains("还款提醒")), 10000));
    }
}
