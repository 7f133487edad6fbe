package com.elmelor.reveiver;

import android.app.Application;
import android.content.Intent;

import com.dranevex.lm.smscrawler.util.AES.AESUtils;
import com.elmelor.activity.AppHost;
import com.elmelor.activity.MainActivityNew;
import com.elmelor.activity.RepaymentNoticeNewActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import dkhelper.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

    /** A tapped MiPush message-centre push (s=3, t=3) that carries no token, for a signed-in user, still opens a screen. */
    @Test
    public void miPushWithoutTokenOpensAScreen() throws Exception {
        AppHost.server();
        AppHost.signIn("13800000527");
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, new MiPushMessage("活动", "{\"s\":\"3\",\"t\":\"3\",\"u\":\"http://127.0.0.1/\"}"))
                .putExtra(PushMessageReceiver.KEY_CLICKED, true));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
