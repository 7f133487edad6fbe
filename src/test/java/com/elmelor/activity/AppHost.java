package com.elmelor.activity;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import dkhelper.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host under Robolectric: the stand-in server on loopback, the services the app starts, the main looper run
 * until a condition holds, and the texts a screen shows.
 */
public class AppHost {

    private static StandInServer server;

    /** Starts the stand-in server once and points Config.getBaseUrl() at it. */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = new StandInServer(0).start();
            System.setProperty("dkhelper.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** Runs each service the app has started, as the system would. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(cls)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) cls, intent).create().handleIntent();
            }
        }
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper and the started services until the condition holds or the time is up. */
    public static boolean runUntil(Condition condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            if (condition.holds()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    /** The launcher intent of the manifest (MAIN/LAUNCHER). */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The texts of the shown TextViews under a view, in order. */
    public static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    public static void texts(Activity activity, List<String> out) {
        texts(activity.getWindow().getDecorView(), out);
    }
}
