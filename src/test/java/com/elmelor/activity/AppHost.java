package com.elmelor.activity;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevex.lm.smscrawler.util.AES.AESUtils;
import com.elmelor.data.LastingSharedPref;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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

    /**
     * Runs the main looper and the started services until the condition holds or the time is up (three times the time
     * given, for a loaded machine).
     */
    public static boolean runUntil(Condition condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + 3 * millis;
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

    /** The intent with which the app last asked to open cls (from any screen). */
    public static Intent openIntent(Class<? extends Activity> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("the app opened no " + cls.getSimpleName());
    }

    /** The screen the app asked to open as cls, started from that intent. */
    public static <T extends Activity> T opened(Class<T> cls) {
        return Robolectric.buildActivity(cls, openIntent(cls)).setup().get();
    }

    /** Runs until the app asks to open cls (from any screen); that intent. */
    public static Intent awaitIntent(Class<? extends Activity> cls) throws Exception {
        Intent[] found = new Intent[1];
        if (!runUntil(() -> {
            Intent intent;
            while (found[0] == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        }, 10000)) {
            throw new AssertionError("the app opened no " + cls.getSimpleName());
        }
        return found[0];
    }

    /** Runs until the app asks to open cls, then starts that screen from the intent. */
    public static <T extends Activity> T awaitOpened(Class<T> cls) throws Exception {
        return Robolectric.buildActivity(cls, awaitIntent(cls)).setup().get();
    }

    /** A photo file as a camera or the gallery hands it back: a small PNG in the app's cache. */
    public static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** A POST in the app's protocol to the stand-in server; the answer with its content decrypted. */
    public static JsonObject post(String path, String token, String content) throws Exception {
        String form = "ase=1&token=" + (token == null ? "" : token) + "&content="
                + URLEncoder.encode(AESUtils.encrypt(content).replace("+", "*"), "UTF-8");
        HttpURLConnection http = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getInputStream()) {
            JsonObject answer = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (answer.has("content")) {
                answer.add("content", new JsonParser().parse(AESUtils.decrypt(answer.get("content").getAsString().replace("*", "+"))));
            }
            return answer;
        }
    }

    /** An account signed in by SMS code at the stand-in, saved in the app as its sign-in screen saves it; the token. */
    public static String signIn(String phone) throws Exception {
        post("/user/getRandomCode", null, "{\"username\":\"" + phone + "\",\"validCode\":\"2\"}");
        JsonObject land = post("/user/quickLogin", null,
                "{\"username\":\"" + phone + "\",\"randomCode\":\"" + server().lastCode(phone) + "\"}");
        String token = land.getAsJsonObject("content").get("token").getAsString();
        LastingSharedPref.getInstance(RuntimeEnvironment.getApplication()).setLandCredentials(token, phone);
        return token;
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
