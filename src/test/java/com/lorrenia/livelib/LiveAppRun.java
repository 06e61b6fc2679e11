package com.lorrenia.livelib;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonElement;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import com.google.gson.JsonObject;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.model.LoginRespResult;
import com.lorrenia.quasato.user.model.RegisterModel;
import com.lorrenia.quasato.user.network.ApiServiceHolder;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as a user does for the live tests: splash (guest sign-in) to MainActivity. */
final class LiveAppRun {
    private LiveAppRun() {
    }

    /** Starts the app from its launcher and returns MainActivity, signed in as a guest. */
    static ActivityController<MainActivity> startMain() throws Exception {
        StandinBackend.startForApp();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("SplashActivity started nothing", next[0]);
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup();
    }

    /**
     * Another device goes live, as the host's phone would: it signs in (sm/anonymous), then
     * live/live/pre and live/live/start. Returns {live id, host id}.
     */
    static long[] hostGoesLive(String liveName) throws Exception {
        JsonObject auth = call(null, "POST", "sm/anonymous", "{}").getAsJsonObject("auth");
        String token = auth.get("oauth_key").getAsString();
        JsonObject pre = call(token, "GET", "live/live/pre?live_name=" + liveName.replace(' ', '+'), null);
        long liveId = pre.getAsJsonObject("data").get("live_id").getAsLong();
        call(token, "POST", "live/live/start", "{\"live_id\":" + liveId + ",\"name\":\"" + liveName + "\",\"category_id\":1}");
        return new long[]{liveId, auth.get("user_id").getAsLong()};
    }

    /** The app's user signs up by phone, as the sign-up page does (guests get no room on the gateway); returns the id. */
    static long signUp(String phone) throws Exception {
        // the sign-up calls observe on the main thread; here they are taken where they arrive
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            return signUpNow(phone);
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    private static long signUpNow(String phone) throws Exception {
        ApiServiceHolder.INSTANCE.getService().sendVerifyCode(phone).blockingFirst();
        String code = null;
        for (JsonElement m : get("/standin/outbox").getAsJsonArray()) {
            JsonObject o = m.getAsJsonObject();
            if (o.get("to").getAsString().replace(" ", "").equals(phone.replace(" ", ""))) {
                code = o.get("text").getAsString().replaceAll("\\D+", " ").trim().replaceAll(".* ", "");
            }
        }
        RegisterModel register = new RegisterModel();
        register.mode = "otp_message";
        register.token = phone;
        register.authServiceCode = code;
        LoginRespResult registered = UserHelper.Companion.register2(register).blockingFirst();
        return Long.parseLong(UserHelper.Companion.bindPassword2(registered, "s3cret-pass").blockingFirst().user.userID);
    }

    /** A stand-in state list (e.g. /standin/lives/{id}/members). */
    static JsonElement get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static JsonObject call(String token, String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + "/api/v17/android/sargam/en/phone/xhdpi/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("accessToken", token);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    interface Check {
        boolean ok() throws Exception;
    }

    /** Lets the main looper and the app's background network calls run until the condition holds (or 6 s). */
    static boolean waitFor(Check done) throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            if (done.ok()) return true;
            Thread.sleep(150);
        }
        return false;
    }
}
