package com.elmelor.activity;

import android.app.Application;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.dranevex.android.EmulatorChecker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.server();
    }

    @Test
    public void launcherOpensMainScreenWithFourTabs() throws Exception {
        Intent launch = AppHost.launcherIntent();
        assertEquals(StartPageActivity.class.getName(), launch.getComponent().getClassName());

        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class, launch).setup().get();
        AppHost.runUntil(() -> start.isFinishing(), 5000);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());

        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, next).setup().get();
        AppHost.runStartedServices();
        List<String> texts = new ArrayList<>();
        AppHost.texts(main, texts);
        for (String tab : new String[]{"首页", "贷款", "信用卡", "我的"}) {
            assertTrue(tab + " in " + texts, texts.contains(tab));
        }
    }

    /** The splash pauses the app's image loading while it is stopped; once it is gone, loading runs again. */
    @Test
    public void imageLoadingRunsAfterTheSplashCloses() throws Exception {
        ActivityController<StartPageActivity> splash = Robolectric.buildActivity(StartPageActivity.class, AppHost.launcherIntent()).setup();
        assertTrue(AppHost.runUntil(() -> splash.get().isFinishing(), 5000));
        splash.pause().stop().destroy();
        assertFalse(Glide.with(RuntimeEnvironment.getApplication()).isPaused());
    }

    /** The device check the app's start runs listens for its Wi-Fi scan only while that scan lasts. */
    @Test
    public void deviceCheckStopsListeningForWifiScansOnceItsScanIsOver() throws Exception {
        Robolectric.buildActivity(StartPageActivity.class, AppHost.launcherIntent()).setup();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.runUntil(() -> listensForWifiScans(app), 5000));
        assertTrue(AppHost.runUntil(() -> !listensForWifiScans(app), 10000));
    }

    private static boolean listensForWifiScans(Application app) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() == EmulatorChecker.getInstance()) {
                return true;
            }
        }
        return false;
    }
}
