package com.elmelor.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dkhelperpro.R;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.AppStartPageInfo;
import com.elmelor.utils.UtilPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash shows the server's ad only inside its time window and only once its image is cached; else it goes on to main. */
@RunWith(RobolectricTestRunner.class)
public class StartPageAdWindowTest {

    @Test
    public void adShownInsideItsWindowWithCachedImage() throws Exception {
        AppHost.server();
        LastingSharedPref pref = LastingSharedPref.getInstance(DkHelperAppaction.getInstance());
        // first launch: no ad yet; the start-page service fetches the ad and caches its image
        StartPageActivity first = launch();
        assertEquals(View.GONE, first.findViewById(R.id.ahV).getVisibility());
        assertTrue(AppHost.runUntil(() -> pref.getStartpageUrl() != null, 10000));
        File image = new File(UtilPhone.getStoragePath(first) + "DKHepler/Record/" + pref.getStartpageUrl());
        assertTrue(image.exists());

        // next launch, inside the window: the cached image shows and counts down its 3 s, then main opens
        StartPageActivity ad = launch();
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ahV).getVisibility());
        assertNotNull(((ImageView) ad.findViewById(R.id.anc)).getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("3s", ((TextView) ad.findViewById(R.id.axv)).getText().toString());
        assertFalse(ad.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(ad.isFinishing());
        assertEquals(MainActivityNew.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

        // a tap on the ad opens its page; back from there, the splash goes on to main
        ActivityController<StartPageActivity> tapped = Robolectric.buildActivity(StartPageActivity.class, AppHost.launcherIntent()).setup();
        tapped.get().findViewById(R.id.anc).performClick();
        assertEquals(WebBrowser.class.getName(), shadowOf(tapped.get()).getNextStartedActivity().getComponent().getClassName());
        tapped.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapped.get().isFinishing());
        assertEquals(MainActivityNew.class.getName(), shadowOf(tapped.get()).getNextStartedActivity().getComponent().getClassName());

        // the window has ended: no ad, main at once
        AppStartPageInfo info = pref.getStartPageInfo();
        long now = System.currentTimeMillis();
        window(pref, info, String.valueOf(now - 60000), String.valueOf(now - 1000));
        skipsToMain(launch());
        assertTrue(image.exists());

        // inside the window again but the image was cleared away: no ad, and the stale name is dropped
        window(pref, info, info.getTimeStart(), info.getTimeEnd());
        assertTrue(image.delete());
        skipsToMain(launch());
        assertNull(pref.getStartpageUrl());
    }

    private static StartPageActivity launch() {
        return Robolectric.buildActivity(StartPageActivity.class, AppHost.launcherIntent()).setup().get();
    }

    private static void skipsToMain(StartPageActivity start) {
        assertEquals(View.GONE, start.findViewById(R.id.ahV).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
    }

    /** The cached start page as the service saved it, with another time window. */
    private static void window(LastingSharedPref pref, AppStartPageInfo info, String start, String end) {
        pref.saveStartPageInfo(info.getLogo(), info.getStatus(), info.getDirectUrl(), start, end, info.getPlayTime(),
                info.getId(), info.getIsShared(), null, null, null, null);
    }
}
