package com.lorrenia.quasato.diagnostics;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorrenia.common.R;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.backend.StandinBackend;

import static com.lorrenia.quasato.diagnostics.UpgradePromptTest.offered;
import static com.lorrenia.quasato.diagnostics.UpgradePromptTest.operator;
import static com.lorrenia.quasato.user.login.AccountSecurityScreensTest.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A forced update (the app shows one pop-up a run, so this is a class of its own): "update" opens
 * the link and the dialog stays; back does not close it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpgradeTest {
    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    @Test
    public void aForcedVersionShowsADialogThatStays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        operator("POST", "{\"version\":\"99.0.1\",\"title\":\"Update required\",\"content\":\"This version has ended\",\"link\":\"https://example.com/get-the-app\",\"force\":true}");
        // the splash reads the config in the background (a splash that waits for it offers the
        // update from Retrofit's callback, which runs on the main thread only on a device)
        AppPreferences.INSTANCE.setNeedSyncConfig(false);
        UpgradePromptTest.splash(app);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null
                && QuasaToApplication.getComponent().getCommonComponent().getUpgradeInfo() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitUntil(() -> offered("Update required") != null);
        offered("Update required").findViewById(R.id.btn_positive).performClick();
        offered("Update required").onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull("the forced dialog went away", offered("Update required"));
        boolean linkOpened = false;
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            linkOpened |= "https://example.com/get-the-app".equals(i.getDataString());
        }
        assertTrue(linkOpened);
        operator("DELETE", null);
    }
}
