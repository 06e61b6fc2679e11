package com.lorrenia.quasato.online;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrenia.framework.App;
import com.lorrenia.quasato.user.UserHelper;
import com.lorrenia.quasato.user.model.LoginRespResult;
import com.lorrenia.quasato.user.model.RegisterModel;
import com.lorrenia.quasato.user.network.ApiServiceHolder;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.backend.StandinBackend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the party-room tests read from the stand-ins, over their /standin/ paths (the backend and
 * gateway of this JVM may have been started in another Robolectric sandbox).
 */
public final class Standin {
    private Standin() {
    }

    /** A signed-up user (the gateway serves no guests); returns its id. */
    public static long signUp(String phone) throws Exception {
        StandinBackend.startForApp();
        // Robolectric makes an Application per test; the app's static handle keeps the first one
        App.INSTANCE = RuntimeEnvironment.getApplication();
        // the sign-in calls observe on the main thread; here they are taken where they arrive
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ApiServiceHolder.INSTANCE.getService().sendVerifyCode(phone).blockingFirst();
            String code = null;
            String to = phone.replace(" ", "");
            for (JsonElement m : get("/standin/outbox").getAsJsonArray()) {
                JsonObject o = m.getAsJsonObject();
                if (o.get("to").getAsString().replace(" ", "").equals(to)) {
                    code = o.get("text").getAsString().replaceAll("\\D+", " ").trim().replaceAll(".* ", "");
                }
            }
            RegisterModel register = new RegisterModel();
            register.mode = "otp_message";
            register.token = phone;
            register.authServiceCode = code;
            LoginRespResult registered = UserHelper.Companion.register2(register).blockingFirst();
            return Long.parseLong(UserHelper.Companion.bindPassword2(registered, "s3cret-pass").blockingFirst().user.userID);
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    /** Who is in a room on the gateway now. */
    public static List<Long> members(long roomId) throws Exception {
        List<Long> list = new ArrayList<>();
        for (JsonElement e : get("/standin/rooms/" + roomId).getAsJsonObject().getAsJsonArray("members")) {
            list.add(e.getAsLong());
        }
        return list;
    }

    /** Another user takes a seat of a voice-chat room. */
    public static void takeSeat(long roomId, long uid, String nick, int seat) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("uid", uid);
        body.addProperty("nick", nick);
        body.addProperty("seat", seat);
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + "/standin/rooms/" + roomId + "/seat").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertTrue("seat refused", c.getResponseCode() == 200);
    }

    /** Another user enters a room from their own phone. */
    public static void enter(long roomId, long uid, String nick) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + "/standin/rooms/" + roomId + "/enter").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"uid\":" + uid + ",\"nick\":\"" + nick + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertTrue("enter refused", c.getResponseCode() == 200);
    }

    /** Who holds each taken seat of a voice-chat room on the gateway now: seatId -> uid. */
    public static java.util.Map<Integer, Long> seats(long roomId) throws Exception {
        java.util.Map<Integer, Long> seats = new java.util.TreeMap<>();
        get("/standin/rooms/" + roomId).getAsJsonObject().getAsJsonObject("seats").entrySet()
                .forEach(e -> seats.put(Integer.valueOf(e.getKey()), e.getValue().getAsLong()));
        return seats;
    }

    /** What was said in a room, as "uid: text". */
    public static List<String> chat(long roomId) throws Exception {
        List<String> list = new ArrayList<>();
        for (JsonElement e : get("/standin/rooms/" + roomId).getAsJsonObject().getAsJsonArray("chat")) {
            list.add(e.getAsString());
        }
        return list;
    }

    public static int heartbeats(long uid) throws Exception {
        return get("/standin/gateway/users/" + uid).getAsJsonObject().get("heartbeats").getAsInt();
    }

    /** Another member of the room says something. */
    public static void say(long roomId, long uid, String nick, String text) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("uid", uid);
        body.addProperty("nick", nick);
        body.addProperty("text", text);
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + "/standin/rooms/" + roomId + "/say").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertTrue("say refused", c.getResponseCode() == 200);
    }

    /** Waits (about 20 s at most) for a condition, running the main looper meanwhile. */
    public static void await(String what, Check done) throws Exception {
        for (int i = 0; i < 750 && !done.ok(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(what, done.ok());
    }

    public interface Check {
        boolean ok() throws Exception;
    }

    private static JsonElement get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
