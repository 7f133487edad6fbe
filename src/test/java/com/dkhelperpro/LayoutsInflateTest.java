package com.dkhelperpro;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        List<String> failures = new ArrayList<>();
        Field[] layouts = R.layout.class.getFields();
        AppCompatActivity activity = null;
        for (Field layout : layouts) {
            // a layout's <fragment> ids stay taken in its activity: the next layout gets a fresh one
            if (activity == null || !activity.getSupportFragmentManager().getFragments().isEmpty()) {
                ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
                activity = controller.get();
                activity.setTheme(R.style.AppTheme);
                controller.create();
            }
            try {
                inflate(activity, layout.getInt(null));
            } catch (Throwable t) {
                Throwable cause = t;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                // a <fragment> that casts its host: the layout inflates in the screen that hosts it
                Matcher host = Pattern.compile("cast to class (com\\.elmelor\\.activity\\.\\w+)").matcher(String.valueOf(cause.getMessage()));
                if (cause instanceof ClassCastException && host.find()) {
                    activity = null;
                    try {
                        Class<? extends AppCompatActivity> screen = Class.forName(host.group(1)).asSubclass(AppCompatActivity.class);
                        AppCompatActivity shown = Robolectric.buildActivity(screen).create().get();
                        for (Fragment fragment : shown.getSupportFragmentManager().getFragments()) {
                            shown.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
                        }
                        inflate(shown, layout.getInt(null));
                        continue;
                    } catch (Throwable again) {
                        cause = again;
                        while (cause.getCause() != null) {
                            cause = cause.getCause();
                        }
                    }
                }
                failures.add(layout.getName() + ": " + cause);
            }
        }
        assertTrue(layouts.length > 400);
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    private static void inflate(AppCompatActivity activity, int layout) {
        // a <merge> root needs a parent to attach to
        LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), true);
    }
}
