package com.elmelor.core;

import android.app.Dialog;
import android.view.KeyEvent;

import com.elmelor.activity.AppHost;
import com.elmelor.activity.MainActivityNew;
import com.elmelor.activity.StartPageActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.net.util.UtilsFile;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main screen's update prompt from /init/initAppDetail, fetched at the start: optional at most 3 times a version, forced always. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Test
    public void newerReleaseOfferedAtLaunchOptionalThreeTimesForcedAlways() throws Exception {
        DkHelperAppaction app = DkHelperAppaction.getInstance();
        int running = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // the stand-in names a release newer than the app: a fresh install is offered it at launch
        System.setProperty("dkhelper.server.data", dataWithRelease(running + 10).toString());
        AppHost.server();
        AppHost.runStartedServices();
        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class, AppHost.launcherIntent()).setup().get();
        assertTrue(AppHost.runUntil(start::isFinishing, 5000));
        Dialog atLaunch = openMain();
        assertNotNull(atLaunch);
        List<String> launchTexts = new ArrayList<>();
        AppHost.texts(atLaunch.getWindow().getDecorView(), launchTexts);
        assertTrue(launchTexts.toString(), launchTexts.contains("修复已知问题") && launchTexts.contains("立即更新"));

        // the version the app runs: no prompt
        cacheDetail(running, "false");
        assertNull(openMain());

        // a newer optional version: offered on three starts, "later" closes it; not on the fourth
        cacheDetail(running + 1, "false");
        for (int i = 0; i < 3; i++) {
            List<String> texts = new ArrayList<>();
            Dialog prompt = openMain();
            assertNotNull("start " + (i + 1), prompt);
            AppHost.texts(prompt.getWindow().getDecorView(), texts);
            assertTrue(texts.toString(), texts.contains("修复已知问题") && texts.contains("以后再说") && texts.contains("立即更新"));
            prompt.findViewById(com.dkhelperpro.R.id.dm).performClick();
            assertFalse(prompt.isShowing());
        }
        assertNull(openMain());

        // the same version made forced: shown although offered three times, with no "later", and back keeps it open
        cacheDetail(running + 1, "true");
        Dialog forced = openMain();
        assertNotNull(forced);
        List<String> texts = new ArrayList<>();
        AppHost.texts(forced.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("立即更新") && !texts.contains("以后再说"));
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(forced.isShowing());

        // a later optional version has its own count: offered again
        cacheDetail(running + 2, "false");
        assertNotNull(openMain());
    }

    /** The answer of /init/initAppDetail as the settings screen caches it. */
    private static void cacheDetail(int version, String strategy) throws Exception {
        UtilsFile.setAppVersion(DkHelperAppaction.getInstance(), "{\"resCode\":0,\"content\":{\"appDetail\":{\"appVersion\":\""
                + version + "\",\"strategy\":\"" + strategy + "\",\"title\":\"发现新版本\",\"declares\":\"修复已知问题\","
                + "\"downloadUrl\":\"" + AppHost.server().baseUrl() + "/files/app.apk\"}}}");
    }

    /** The stand-in's data, its version details naming the given release. */
    private static Path dataWithRelease(int version) throws Exception {
        Path from = Paths.get("stubs/server/data");
        Path to = Files.createTempDirectory("stand-in-data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, to.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        JsonObject init = new JsonParser().parse(new String(Files.readAllBytes(to.resolve("init.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        init.getAsJsonObject("appDetail").addProperty("appVersion", String.valueOf(version));
        Files.write(to.resolve("init.json"), init.toString().getBytes(StandardCharsets.UTF_8));
        return to;
    }

    /** Opens the main screen as the splash does; the update prompt it shows, or null. */
    private static Dialog openMain() throws Exception {
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivityNew.class).setup();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            List<String> texts = new ArrayList<>();
            AppHost.texts(d.getWindow().getDecorView(), texts);
            if (d.isShowing() && texts.contains("发现新版本")) {
                return d;
            }
        }
        return null;
    }
}
