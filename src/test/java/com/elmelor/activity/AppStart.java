package com.elmelor.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host (README): the stand-in server, the launcher through the manifest's MAIN/LAUNCHER intent,
 * run until the main screen shows; prints the texts on screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.server();
        Intent launch = AppHost.launcherIntent();
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        android.app.Activity start = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), launch).setup().get();
        System.out.println("== " + launcher.getSimpleName());
        AppHost.runUntil(() -> start.isFinishing(), 10000);
        Intent next = shadowOf(start).getNextStartedActivity();
        android.app.Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().get();
        AppHost.runUntil(() -> false, 5000);
        List<String> texts = new ArrayList<>();
        AppHost.texts(main, texts);
        System.out.println("== " + main.getClass().getSimpleName() + " shows:");
        for (String text : texts) {
            System.out.println(text);
        }
    }
}
