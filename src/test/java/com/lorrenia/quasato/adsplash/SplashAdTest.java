package com.lorrenia.quasato.adsplash;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.horadrim.android.sargam.R;
import com.lorrenia.chatlib.ChatTestSupport;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.adsplash.manager.SplashAdManager;
import com.lorrenia.quasato.purchase.activity.google.GooglePruchaseAct;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.backend.StandinBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash ad: a launch ad the operator puts up is fetched at one start and shown at the next,
 * once; tapping it opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private static StandinBackend backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = StandinBackend.startForApp();
    }

    @Test
    public void launchAdShowsOnceAndOpensItsLink() throws Exception {
        ChatTestSupport.signInRegistered(backend, "+91 98444 55667");
        String image = backend.store().putMedia(java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="), "image/png");
        operator(backend, "/standin/launch-ads", "{\"media_url\":\"" + backend.baseUrl() + "/standin/media/" + image
                + "\",\"action\":\"sm://recharge\",\"priority\":5}");

        SplashAdManager.getInstance().preload(); // as an earlier start did
        ChatTestSupport.waitFor(() -> SplashAdManager.getInstance().getCachedAd() != null);

        SplashActivity splash = start(); // shows the ad (and fetches the list again)
        assertEquals(View.VISIBLE, splash.findViewById(R.id.bnv).getVisibility()); // the ad's skip countdown
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) { } // what the starts opened before
        splash.findViewById(R.id.b3r).performClick(); // the launch image
        ChatTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && GooglePruchaseAct.class.getName().equals(next.getComponent().getClassName());
        });

        Thread.sleep(500); // the start's own fetch of the list
        assertNull("the launch ad is offered again", SplashAdManager.getInstance().getCachedAd());
    }

    private static SplashActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return splash;
    }

    /** What the operator does on the backend's /standin/ paths (here: put up an ad). */
    public static JsonObject operator(StandinBackend backend, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
