package com.lorrenia.livelib;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrenia.livelib.room.LiveRoomActivity;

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

    /**
     * The app's signed-up user goes live from the start-live page (needs the filter processor's
     * shadow): camera, microphone and storage allowed, the live named, category "Music", "go live";
     * returns the room once the broadcaster is in the live's room on the gateway.
     */
    static ActivityController<LiveRoomActivity> goLive(android.app.Activity from, String name, long me) throws Exception {
        ActivityController<LiveRoomActivity> room = startLivePage(from, name);
        room.get().findViewById(R.id.F8).performClick();
        // the room takes the gateway's notices once it has its join's answer, which reaches it after the gateway counts it in
        waitFor(() -> standin.gateway.StandinGateway.current().members(
                com.lorrenia.quasato.livemodule.state.LiveRoomState.INSTANCE.getLiveId()).contains(me)
                && com.lorrenia.quasato.livemodule.state.LiveRoomState.INSTANCE.getSessionToken() != null);
        return room;
    }

    /** The start-live page with the live prepared, named and in category "Music", before "go live". */
    static ActivityController<LiveRoomActivity> startLivePage(android.app.Activity from, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        com.lorrenia.quasato.liveinterfacelib.LiveRouter2.jumpToStartLive(from, "party");
        Intent[] next = new Intent[1];
        // the age check that the app opens after a sign-up may be started first
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null
                && LiveRoomActivity.class.getName().equals(next[0].getComponent().getClassName()));
        ActivityController<LiveRoomActivity> room = Robolectric.buildActivity(LiveRoomActivity.class, next[0]).setup();
        View[] prepare = new View[1];
        waitFor(() -> (prepare[0] = room.get().findViewById(R.id.K8)) != null
                && prepare[0].findViewById(R.id.Nc) != null && ((ViewGroup) prepare[0].findViewById(R.id.Nc)).getChildCount() > 0);
        ((EditText) prepare[0].findViewById(R.id.k0)).setText(name);
        prepare[0].findViewById(R.id.E8).performClick();
        ViewGroup categories = prepare[0].findViewById(R.id.Nc);
        for (int i = 0; i < categories.getChildCount(); i++) {
            if ("#Music".contentEquals(((TextView) categories.getChildAt(i)).getText())) categories.getChildAt(i).performClick();
        }
        prepare[0].findViewById(R.id.F).performClick();
        java.lang.reflect.Field category = prepare[0].getClass().getDeclaredField("category");
        category.setAccessible(true);
        waitFor(() -> category.get(prepare[0]) != null);
        return room;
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
        for (int i = 0; i < 40 * 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            if (done.ok()) return true;
            Thread.sleep(150);
        }
        return false;
    }
}
