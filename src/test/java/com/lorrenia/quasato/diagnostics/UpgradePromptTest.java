package com.lorrenia.quasato.diagnostics;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.lorrenia.common.R;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.quasato.AppStartTest;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.activity.SplashActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.StandinBackend;

import static com.lorrenia.quasato.user.login.AccountSecurityScreensTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rate and update, the update half: the config read at the splash carries the app version the
 * server offers; the home screen offers it (UpgradeManager.checkUpgrade) and "update" opens its
 * link (a forced version: ForcedUpgradeTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the first start's language page lists only languages the fonts can show
public class UpgradePromptTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() throws Exception {
        StandinBackend.startForApp();
    }

    /** The operator offers a version (or, with DELETE, withdraws it). */
    static void operator(String method, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("app.baseUrl") + "/standin/upgrade").openConnection();
        http.setRequestMethod(method);
        if (json != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, http.getResponseCode());
    }

    @After
    public void withdraw() throws Exception {
        operator("DELETE", null);
    }

    /** The splash, as the launcher starts it. */
    static void splash(Application app) {
        Intent launch = new Intent(Intent.ACTION_MAIN).setClassName(app, SplashActivity.class.getName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
    }

    /** The update dialog with this title, while it shows. */
    static SMAlertDialog offered(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SMAlertDialog && d.isShowing() && title.contentEquals(((SMAlertDialog) d).getTitleView().getText()) ? (SMAlertDialog) d : null;
    }

    @Test
    public void theHomeScreenOffersTheNewVersionAndUpdateOpensItsLink() throws Exception {
        operator("POST", "{\"version\":\"99.0.0\",\"title\":\"A new version\",\"content\":\"Faster songs\",\"link\":\"https://example.com/get-the-app\",\"force\":false}");
        splash(app);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = AppStartTest.pickContentLanguage(app, shadowOf(app).getNextStartedActivity()); // a first start
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> offered("A new version") != null);
        offered("A new version").findViewById(R.id.btn_positive).performClick();
        Intent open = null;
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null && open == null; i = shadowOf(main).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) open = i;
        }
        assertEquals("https://example.com/get-the-app", open.getDataString());
    }
}
